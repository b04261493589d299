/*
 * Body text style: color #807345, size 18 passed through FontHolder.scaleDp, and
 * FontHolder.angryFont as the typeface.
 */
package app.board;

import android.graphics.Color;
import android.graphics.Typeface;

import app.ui.dialog.FontHolder;

public class BodyStyle extends ColorTextStyle {
	
	@Override
	public int getColor() {
		return Color.parseColor("#807345");
	}

	@Override
	public float getTextSize() {
		return FontHolder.scaleDp(18);
	}

	@Override
	public Typeface getTypeface() {
		FontHolder.getInstance();
		return FontHolder.angryFont;
	}
}
