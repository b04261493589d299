package app.board;

import android.graphics.Color;
import android.graphics.Typeface;

import app.ui.dialog.FontHolder;

import c.b.b.a.b.j.e;

public class LightTitleStyle extends ColorTextStyle {

	@Override
	public int getColor() {
		// The only light color here; the other styles use #807345.
		return Color.parseColor("#f4f3e9");
	}

	@Override
	public float getTextSize() {
		return e.r(25);
	}

	@Override
	public Typeface getTypeface() {
		// getInstance is called only for its effect; brush is then read statically.
		FontHolder.getInstance();
		return FontHolder.brush;
	}
}
