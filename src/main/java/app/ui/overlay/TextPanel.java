/*
 * Shows a message on an old-paper panel centred on the host. The constructor wraps the text into
 * lines, sizes the panel to 85% of the host width using the bitmap's aspect ratio, and adds a
 * sub-screen overlay of the same size and place. Drawing runs through Layer.draw to drawPanel and
 * then to the overridden drawRollPaper, which paints the paper and the lines.
 */
package app.ui.overlay;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;

import app.board.DarkSubtitleStyle;
import app.layout.BaseScreen;
import app.ui.dialog.FontHolder;

import dim.words.manager.ResourceManager;

import java.util.HashMap;

public class TextPanel extends BackgroundPanel {

	public String[] lines = null;
	public String label = null;

	public HashMap<String, Paint> paints = null;

	public int margin() {
		return getWidth() / 10;
	}

	public int topMargin() {
		return margin();
	}

	public int textAreaHeight() {
		return (int) (getHeight() * 0.72);
	}

	public void drawLine(Canvas aCanvas, String aText, RectF aArea) {
		Paint paint = paints.get("main");
		float textWidth = paint.measureText(aText);
		// Centres the text horizontally in aArea and puts the baseline at the area's vertical
		// middle.
		aCanvas.drawText(aText, aArea.left + (aArea.width() - textWidth) / 2.0f,
				aArea.top + aArea.height() / 2.0f, paint);
	}

	@Override
	public void drawRollPaper(Canvas aCanvas, RectF aPos) {
		if (dismissed)
			return;

		BitmapDrawable aBackground = ResourceManager.instance.drawables.get(ResourceManager.DRAWABLE.OLD_PAPER);
		Rect aRect = new Rect();
		aPos.round(aRect);
		aBackground.setBounds(aRect);
		aBackground.draw(aCanvas);

		// E.g. width 408 gives a margin of 40, so text spans from left+40 to right-40, and from
		// top+40 down to 72% of the height.
		RectF aTextArea = new RectF(getBounds().left + margin(),
				getBounds().top + topMargin(), getBounds().right - margin(),
				getBounds().top + textAreaHeight());

		for (String it : lines) {
			drawLine(aCanvas, it, aTextArea);
			// Each following line is drawn two sample text heights lower.
			aTextArea.offset(0, FontHolder.getInstance().textHeight(paints.get("main"))*2);
		}
	}

	public TextPanel(BaseScreen aHost, String aMessage) {
		super(aHost);

		label = "Ok";

		// Break the message into lines of about 25 characters at spaces
		StringBuilder aText = new StringBuilder(aMessage);
		final int kLen = 25;
		int aLengthLimit = kLen;
		// Each pass either turns one space into a newline or stops, so the loop ends. E.g. 40
		// chars with a space at 22: limit 25 breaks at 22, then limit 47 ends the loop. A run with
		// no space between the last break and the limit stays one long line.
		while (aLengthLimit < aText.length()) {
			int aSpace = aText.lastIndexOf(" ", aLengthLimit);
			if (aSpace < aLengthLimit - kLen)
				break;
			aLengthLimit = aSpace;

			aText.replace(aLengthLimit, aLengthLimit + 1, "\n");
			aLengthLimit += kLen;
		}

		// substring(0) turns the wrapped text into a String, which is then split into the lines to
		// draw.
		lines = aText.substring(0).split("\n");

		ResourceManager resourceManager = ResourceManager.instance;
		BitmapDrawable aBackground = resourceManager.drawables
				.get(ResourceManager.DRAWABLE.OLD_PAPER);

		int aWidth = aBackground.getIntrinsicWidth();
		int aHeight = aBackground.getIntrinsicHeight();

		int aTargetWidth = (int)(host.width*0.85);
		// Height follows the bitmap's aspect ratio: e.g. host width 480 gives a target width of
		// 408, and a 600x400 bitmap then gives a height of 272.
		int aTargetHeight = (int) ((float) aHeight / aWidth * aTargetWidth);
		// Centres the panel; with those numbers x is (480 - 408) / 2 = 36.
		setPosition(new Point((host.width - aTargetWidth) / 2,
				(host.height - aTargetHeight) / 2));
		
		// Bounds are still zero-sized after setPosition, so these two steps stretch them first to
		// the target width and then to the target height.
		bounds.set(bounds.left, bounds.top, bounds.left + aTargetWidth, bounds.bottom);
		bounds.set(bounds.left, bounds.top, bounds.right, bounds.top + aTargetHeight);
		
		// The overlay sub-screen shares the panel's origin and size, now that bounds hold the
		// target size.
		BaseScreen aSubScreen = new BaseScreen(aHost, (host.width - aTargetWidth) / 2,
				(host.height - aTargetHeight) / 2, getWidth(), getHeight());

		float aButtonX = (float)(getWidth() * 0.55);
		
		float aButtonY = (float)(getHeight() * 0.8);
		float aButtonHeight = (float)(getHeight() / 7);
		float aButtonWidth = (float)(getWidth() * 0.2);
		
		
		Paint aButtonPaint = new Paint();
		aButtonPaint.setTextSize(FontHolder.getInstance().scale(20));
		
		RectF aButtonRect = new RectF(aButtonX, aButtonY, aButtonX + aButtonWidth,
				aButtonY + aButtonHeight);
		
		new DarkSubtitleStyle().applyTo(aButtonPaint);

		overlay = aSubScreen;
		
		paints = new HashMap<String, Paint>();
		Paint aTextPaint = new Paint();
		aTextPaint.setTypeface(FontHolder.getInstance().brushFont);
		aTextPaint.setColor(Color.parseColor("#1ec022"));
		aTextPaint.setTextSize(FontHolder.getInstance().scale(20));
		aTextPaint.setAntiAlias(true);
		paints.put("main", aTextPaint);
	}
}
