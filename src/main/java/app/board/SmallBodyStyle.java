package app.board;

import c.b.b.a.b.j.e;

//Small text
public class SmallBodyStyle extends BodyStyle {

	@Override
	public float getTextSize() {
		// Differs from BodyStyle only in text size, 16 instead of 18.
		return e.r(16);
	}
}
