package lib.ui.text.util;

import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Text placement helpers for the board's header.
 */
public class TextPlacement {

	/**
	 * The x at which the text starts: left plus the room the text leaves in width, divided by
	 * divisor (2 centres it).
	 */
	public static float startX(Paint paint, String text, float width, float divisor, float left) {
		return left + (width - paint.measureText(text)) / divisor;
	}

	/**
	 * base less the rect's height divided by divisor.
	 */
	public static int raisedBaseline(Rect rect, int divisor, int base) {
		return base - rect.height() / divisor;
	}
}
