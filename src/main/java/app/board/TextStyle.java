/*
 * Base for text styles: subclasses supply color, size and typeface and may override the bold flag
 * and alpha. applyTo copies all of them onto a Paint in one call.
 */
package app.board;

import android.graphics.Paint;
import android.graphics.Typeface;

public abstract class TextStyle {
	public abstract int getColor();
	public abstract float getTextSize();
	public boolean isBold()
	{
		return false;
	}
	public abstract Typeface getTypeface();
	public int getAlpha()
	{
		return 255;
	}

	public void applyTo(Paint paint)
	{
		paint.setAntiAlias(true);
		paint.setTypeface(getTypeface());
		paint.setTextSize(getTextSize());
		paint.setColor(getColor());
		paint.setFakeBoldText(isBold());
		// Must follow setColor, because setColor also sets the paint's alpha from the color, which
		// would undo an earlier setAlpha.
		paint.setAlpha(getAlpha());
	}
}
