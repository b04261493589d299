/*
 * Shows a help screen: a full-screen background, the help image scaled to fit from the top-left
 * corner, and a back button drawn over both. The button goes into the inherited buttons map, so
 * the base class's touch and draw handling cover it.
 */
package app.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;

import app.board.TitleVariantStyle;
import app.ui.widget.Button;

import dim.words.R;
import dim.words.layout.GamePrepareLayout;
import dim.words.manager.ResourceManager;

public class HelpLayout extends BaseScreen {

	public Button backButton = null;

	public HelpLayout(Context context, int w, int h) {
		super(null, 0, 0, w, h);
		backButton = new Button(this);
		backButton.text = context.getString(R.string.back_btn);
		backButton.enabled = true;
		// The button runs from a twentieth of the width to its middle, and from 80% to 90% of the
		// height.
		backButton.bounds = new RectF(width / 20, height * 4/5, width / 2, (int)(height * 0.9));
		new TitleVariantStyle().applyTo(backButton.textPaint);
		buttons.put(GamePrepareLayout.BUTTONS.BACK_BUTTON, backButton);
	}

	@Override
	public void draw(Canvas canvas) {
		ResourceManager.DRAWABLE target = ResourceManager.DRAWABLE.BACKGROUND;
		BitmapDrawable bg = ResourceManager.instance.drawables.get(target);
		bg.setBounds(0, 0, width, height);
		bg.draw(canvas);

		target = ResourceManager.DRAWABLE.HELP_PAGE;
		BitmapDrawable helpPage = ResourceManager.instance.drawables.get(target);

		float imageWidth = helpPage.getIntrinsicWidth();
		float imageHeight = helpPage.getIntrinsicHeight();

		int newHeight;
		int newWidth;

		// Scale the help page to fit the screen, keeping its aspect ratio
		float widthRatio = imageWidth / width;
		float heightRatio = imageHeight / height;
		// The larger ratio decides which side limits the fit. Example: a 1000x2000 image on a
		// 480x800 screen gives 2.08 against 2.5, so the height fills and the width is
		// 800*1000/2000 = 400.
		if (widthRatio > heightRatio) {
			newHeight = (int) (width * imageHeight / imageWidth);
			newWidth = width;
		} else {
			newWidth = (int) (height * imageWidth / imageHeight);
			newHeight = height;
		}

		helpPage.setBounds(0,0,newWidth, newHeight);
		helpPage.draw(canvas);

		// Called last so the back button is painted on top of both images.
		super.draw(canvas);
	}
}
