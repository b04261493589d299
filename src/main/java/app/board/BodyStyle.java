package app.board;

import android.graphics.Color;
import android.graphics.Typeface;

import app.ui.dialog.FontHolder;

import c.b.b.a.b.j.e;

/**
 * SmallBodyStyle changes only the size, so color and font changes here apply to both.
 */
public class BodyStyle extends ColorTextStyle {
	
	@Override
	public int getColor() {
		return Color.parseColor("#807345");
	}

	@Override
	public float getTextSize() {
		return e.r(18);
	}

	@Override
	public Typeface getTypeface() {
		FontHolder.getInstance();
		return FontHolder.angry;
	}
}
