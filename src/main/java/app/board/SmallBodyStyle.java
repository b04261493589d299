/*
 * Takes color and font from BodyStyle and only lowers the size from 18 to 16.
 */
package app.board;

import app.ui.dialog.FontHolder;

//Small text
public class SmallBodyStyle extends BodyStyle {

	@Override
	public float getTextSize() {
		return FontHolder.scaleDp(16);
	}
}
