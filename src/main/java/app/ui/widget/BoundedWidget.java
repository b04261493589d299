package app.ui.widget;

import android.graphics.Paint;
import android.graphics.RectF;

public class BoundedWidget extends Node {
	
	public boolean enabled = true;
	public int topOffset = 0;
	public int rightPadding = 0;
	public int baseOffset = 0;
	public int leftPadding = 0;

	public BoundedWidget(Node aParent) {
		super(aParent);
	}
	
	// Shifts aRect so that text drawn at its left/bottom is centred horizontally
	// between the paddings, with the baseline raised by 30% of the height
	public RectF measureTextBounds(Paint aPaint, String aText, RectF aRect) {
        float widthVal = aPaint.measureText(aText);
        // E.g. width 200, text 80, no padding: shift 60, so the text spans 60..140. Height 50
        // lifts the baseline by 15. aRect is not changed.
        double aFreeWidth = aRect.width() - widthVal + leftPadding - rightPadding;
        int aLift = (int) (aRect.height() * 0.3) - topOffset + baseOffset;

        RectF aRes = new RectF(aRect);
        aRes.offset((int) (aFreeWidth * 0.5), -aLift);
        return aRes;
	}
	
}
