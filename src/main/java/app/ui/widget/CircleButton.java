package app.ui.widget;

import android.graphics.Canvas;
import android.graphics.Paint;

import app.ui.dialog.FontHolder;

public class CircleButton extends Button {
	
	public CircleButton(Node aParent) {
		super(aParent);
        textPaint.setStrokeWidth(FontHolder.scaleDp(1));
	}
	
	@Override
	public void drawButton(Canvas aCanvas) {
		super.drawButton(aCanvas);

		// The circle uses the parent-offset bounds with the width as its diameter, and is drawn
		// over the text and icon.
		float centre_x = getBounds().centerX();
		float centre_y = getBounds().centerY();
        float radius = bounds.width() / 2.0f;
        
        textPaint.setStyle(Paint.Style.STROKE);
        aCanvas.drawCircle(centre_x, centre_y, radius, textPaint);
        textPaint.setStyle(Paint.Style.FILL);
	}
}
