package app.board;

import android.graphics.Color;
import android.graphics.Typeface;

import app.ui.dialog.FontHolder;

import c.b.b.a.b.j.e;

//Small caption text
public class LabelStyle extends TextStyle {
	
	/**
	 * Same values as HintStyle, but this class extends TextStyle directly.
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
