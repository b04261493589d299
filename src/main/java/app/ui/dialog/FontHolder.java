/*
 * Loads the game's typefaces once into static fields and converts sizes given for a 480-pixel
 * screen to the current screen. The static context must be set before the first getInstance call,
 * because the constructor reads its assets and fonts.
 */
package app.ui.dialog;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;

import dim.words.R;

public class FontHolder {

	static public FontHolder instance;
	static public Context context;
	static public Typeface angryFont;
	static public Typeface brushFont;
	static public int screenSize;
	
	public FontHolder() {
		Typeface.createFromAsset(context.getAssets(),
				"fonts/verdana.ttf");
		
		Typeface.createFromAsset(context.getAssets(),
				"fonts/comic.ttf");
		
		angryFont = ResourcesCompat.getFont(context, R.font.angry_birds);
		brushFont = ResourcesCompat.getFont(context, R.font.brushsemi);
	}
	
	static synchronized public FontHolder getInstance()	{
		if (FontHolder.instance == null) {
			FontHolder.instance = new FontHolder();
		}
		return FontHolder.instance;
	}

	public int textHeight(Paint aPaint) {
		Rect aBounds = new Rect();
		// Measures a fixed five-character sample, so every caller gets the same height for the
		// same paint.
		aPaint.getTextBounds("лесок", 0, 5, aBounds);
		return aBounds.height();
	}
	
	// Scales a size given for a 480 pixel screen to the current screen
	public float scale(int aPixels) {
		// E.g. screenSize 1080: scale(20) = 20 * 1080 / 480 = 45.
		return aPixels * screenSize / 480.0f;
	}
	
	public static float scaleDp(int aPixels) {
		return aPixels * screenSize / 480.0f;
	}
}
