package app.board;

import android.graphics.Color;
import android.graphics.Typeface;

import app.ui.dialog.FontHolder;

import c.b.b.a.b.j.e;

//Hint text
public class HintStyle extends ColorTextStyle {

	/**
	 * Color, size and font match LabelStyle; only the parent class differs.
	 */
	@Override
	public int getColor() {
		return Color.parseColor("#807345");
	}

	@Override
	public float getTextSize() {
		return e.r(14);
	}

	@Override
	public Typeface getTypeface() {
		FontHolder.getInstance();
		return FontHolder.angry;
	}
}
