/*
 * Keeps TitleStyle's color but drops the size from 25 to 20; the font stays brushFont.
 */
package app.board;

import android.graphics.Typeface;

import app.ui.dialog.FontHolder;

public class LargeTitleStyle extends TitleStyle {

	@Override
	public float getTextSize() {
		return FontHolder.scaleDp(20);
	}

	@Override
	public Typeface getTypeface() {
		FontHolder.getInstance();
		return FontHolder.brushFont;
	}

}
