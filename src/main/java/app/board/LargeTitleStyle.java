package app.board;

import android.graphics.Typeface;

import app.ui.dialog.FontHolder;

import c.b.b.a.b.j.e;

public class LargeTitleStyle extends TitleStyle {

	@Override
	public float getTextSize() {
		// Despite the name, 20 is smaller than TitleStyle's 25.
		return e.r(20);
	}

	@Override
	public Typeface getTypeface() {
		FontHolder.getInstance();
		return FontHolder.brush;
	}

}
