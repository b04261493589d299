/*
 * Hint text style with color #807345, size 14 through FontHolder.scaleDp, and
 * FontHolder.angryFont.
 */
package app.board;

import android.graphics.Color;
import android.graphics.Typeface;

import app.ui.dialog.FontHolder;

//Hint text
public class HintStyle extends ColorTextStyle {

	@Override
	public int getColor() {
		return Color.parseColor("#807345");
	}

	@Override
	public float getTextSize() {
		return FontHolder.scaleDp(14);
	}

	@Override
	public Typeface getTypeface() {
		FontHolder.getInstance();
		return FontHolder.angryFont;
	}
}
