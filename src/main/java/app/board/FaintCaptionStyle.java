/*
 * Faint caption style: color #807345, size 12, angryFont, fake bold, and alpha 120 instead of the
 * default 255.
 */
package app.board;

import android.graphics.Color;
import android.graphics.Typeface;

import app.ui.dialog.FontHolder;

public class FaintCaptionStyle extends ColorTextStyle {

	@Override
	public int getColor() {
		return Color.parseColor("#807345");
	}

	@Override
	public float getTextSize() {
		return FontHolder.scaleDp(12);
	}

	@Override
	public Typeface getTypeface() {
		FontHolder.getInstance();
		return FontHolder.angryFont;
	}

	@Override
	public boolean isBold()
	{
		return true;
	}

	/**
	 * 120 of 255 is about 47 percent opacity; applyTo sets it after the color so it is kept.
	 */
	@Override
	public int getAlpha() {
		return 120;
	}


}
