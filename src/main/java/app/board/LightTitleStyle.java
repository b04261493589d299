/*
 * Title style with light color #f4f3e9, size 25 through FontHolder.scaleDp, and
 * FontHolder.brushFont.
 */
package app.board;

import android.graphics.Color;
import android.graphics.Typeface;

import app.ui.dialog.FontHolder;

public class LightTitleStyle extends ColorTextStyle {

	@Override
	public int getColor() {
		return Color.parseColor("#f4f3e9");
	}

	@Override
	public float getTextSize() {
		return FontHolder.scaleDp(25);
	}

	@Override
	public Typeface getTypeface() {
		FontHolder.getInstance();
		return FontHolder.brushFont;
	}
}
