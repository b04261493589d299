/*
 * Shows one of two images as a circle button's icon, picked by the checked flag given at
 * construction and later by setChecked.
 */
package app.ui.widget;

import android.graphics.drawable.BitmapDrawable;

public class ImageToggle extends CircleButton {
	
	public BitmapDrawable onImage = null;
	public BitmapDrawable offImage = null;
	
	public void setChecked(boolean aFlag) {
		icon = aFlag ? onImage : offImage;
	}
	
	public ImageToggle(Node aParent, BitmapDrawable anOnImage,
			BitmapDrawable anOffImage, boolean anInitState) {
		super(aParent);
		onImage = anOnImage;
		offImage = anOffImage;
		setChecked(anInitState);
	}
	
}
