package app.board;

import android.graphics.Color;
import android.graphics.Typeface;

import app.ui.dialog.FontHolder;

import c.b.b.a.b.j.e;

public class FaintCaptionStyle extends ColorTextStyle {

	@Override
	public int getColor() {
		return Color.parseColor("#807345");
	}

	@Override
	public float getTextSize() {
		return e.r(12);
	}

	@Override
	public Typeface getTypeface() {
		FontHolder.getInstance();
		return FontHolder.angry;
	}

	@Override
	public boolean isBold()
	{
		return true;
	}

	@Override
	public int getAlpha() {
		// 120 of 255 makes this text about half transparent.
		return 120;
	}


}
