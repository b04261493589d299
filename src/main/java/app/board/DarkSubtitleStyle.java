/*
 * Subtitle style: color #807345, size 20 passed through FontHolder.scaleDp, and the angryFont
 * typeface read from FontHolder.
 */
package app.board;

import android.graphics.Color;
import android.graphics.Typeface;

import app.ui.dialog.FontHolder;

public class DarkSubtitleStyle extends ColorTextStyle {

	@Override
	public int getColor() {
		return Color.parseColor("#807345");
	}

	@Override
	public float getTextSize() {
		return FontHolder.scaleDp(20);
	}

	@Override
	public Typeface getTypeface() {
		FontHolder.getInstance();
		return FontHolder.angryFont;
	}
}
