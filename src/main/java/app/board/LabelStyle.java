/*
 * Caption style, same values as HintStyle, but it extends TextStyle directly, so it is not a
 * ColorTextStyle.
 */
package app.board;

import android.graphics.Color;
import android.graphics.Typeface;

import app.ui.dialog.FontHolder;

//Small caption text
public class LabelStyle extends TextStyle {
	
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
