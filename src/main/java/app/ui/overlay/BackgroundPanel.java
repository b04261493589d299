/*
 * Draws a panel layer as a roll-paper bitmap stretched over its bounds. Layer.draw calls drawPanel
 * after dimming the host, so the paper sits over the dimmed screen.
 */
package app.ui.overlay;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;

import app.layout.BaseScreen;

import dim.words.manager.ResourceManager;

public class BackgroundPanel extends Layer {
	
	public BackgroundPanel(BaseScreen aHost) {
		super(aHost);
	}

	public void drawRollPaper(Canvas aCanvas, RectF aPos) {
		BitmapDrawable aBackground = ResourceManager.instance.drawables.get(ResourceManager.DRAWABLE.ROLL_PAPER);
		
		RectF aClippedBackgroundRect = aPos;
		Rect aRect = new Rect();
		// Drawable bounds take integer pixels, so the float rectangle is rounded.
		aClippedBackgroundRect.round(aRect);
		aBackground.setBounds(aRect);
		aBackground.draw(aCanvas);
	}

	public void drawPanel(Canvas aCanvas) {
		if (dismissed)
			return;

		if(bounds==null)
			return;

		drawRollPaper(aCanvas, bounds);
	}

}
