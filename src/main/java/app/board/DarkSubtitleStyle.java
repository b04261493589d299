package app.board;

import android.graphics.Color;
import android.graphics.Typeface;

import app.ui.dialog.FontHolder;

import c.b.b.a.b.j.e;

/**
 * Same color as TitleStyle, but smaller and in the angry font.
 */
public class DarkSubtitleStyle extends ColorTextStyle {

	@Override
	public int getColor() {
		return Color.parseColor("#807345");
	}

	@Override
	public float getTextSize() {
		return e.r(20);
	}

	@Override
	public Typeface getTypeface() {
		FontHolder.getInstance();
		return FontHolder.angry;
	}
}
