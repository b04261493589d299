/*
 * Draws a clickable widget with an optional stretched image and centred text, and turns touch
 * events inside its absolute bounds into clicks. A click fires only when the finger goes down and
 * comes up inside the bounds without leaving them in between.
 */
package app.ui.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;

import app.ui.dialog.FontHolder;

public class Button extends BoundedWidget {
	
	static public interface ClickListener {
		void onClick();
	}
	
	public String text = null;
	public Paint textPaint = new Paint();
	public ClickListener clickListener = null;
	public boolean pressed = false;
	public BitmapDrawable icon = null;
	public boolean underlined = false;

	public Button(Node aParent) {
		super(aParent);
		textPaint.setTextSize(FontHolder.getInstance().scale(20));
	}

	public void drawButton(Canvas aCanvas) {
		if (icon != null) {
			Rect aRect = new Rect();
			getBounds().round(aRect);
			icon.setBounds(aRect);
			icon.draw(aCanvas);
		}
		
		textPaint.setUnderlineText(underlined);
		Paint aPaint = textPaint;
		
		if (text != null) {
			// measureTextBounds shifts the bounds so that their left and bottom give the origin of
			// the centred text.
			RectF aBounds = measureTextBounds(aPaint, text, getBounds());
			aCanvas.drawText(text,
					(int) aBounds.left,
					(int) aBounds.bottom,
					aPaint);
		}
		
		// Outline a pressed button that has no image
		if(pressed && enabled && icon == null) {
			textPaint.setStyle(Paint.Style.STROKE);
			aCanvas.drawRoundRect(getBounds(), 15.0f, 15.0f, textPaint);
			// Restores a filling style so that later text draws are not outlined.
			textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		}
	}
	
	public boolean onTouch(MotionEvent aMsg) {
		if(!enabled)
			return false;
		float x = aMsg.getX();
		float y = aMsg.getY();
		
		// Leaving the bounds clears pressed, so a later release does not click, even after the
		// finger comes back inside.
		if(!getBounds().contains(x, y)) {
			pressed = false;
			return false;
		}
			
		
		switch (aMsg.getAction()) {
		case MotionEvent.ACTION_CANCEL:
			pressed = false;
			break;
			
		case MotionEvent.ACTION_DOWN:
			pressed = true;
			break;
			
		case MotionEvent.ACTION_UP:
			if(pressed && clickListener != null)
				clickListener.onClick();
			pressed = false;
			break;
		}
		
		// Any event inside the bounds, moves included, counts as handled.
		return true;
	}
}
