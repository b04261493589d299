/*
 * Shows a single tutorial page: the FTUE1 bitmap stretched over the whole screen, the base
 * screen's widgets drawn on top, and one Next button in the lower right. Touches go to the base
 * screen first, and this screen consumes every touch.
 */
package dim.words.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;

import app.board.LightTitleStyle;
import app.layout.BaseScreen;
import app.ui.widget.Button;

import dim.words.R;
import dim.words.manager.ResourceManager;

public class FtueLayout extends BaseScreen {

	public static enum BUTTONS implements BaseScreen.ButtonKey { NEXT_BUTTON, };
	public Button nextButton = null;
	
	public FtueLayout(Context context, int width, int height) {
		super(null, 0, 0, width, height);
		
		nextButton = new Button(this);

		nextButton.text = context.getString(R.string.ftue_next_btn);
		nextButton.enabled = true;
		// Spans 60% to 85% of the width and 87% to 97% of the height. On a 1000x2000 screen that
		// is the rectangle from (600,1740) to (850,1940).
		nextButton.bounds = new RectF(this.width * 0.6f, this.height * 0.87f,
										this.width * 0.85f, (float) (this.height * (double) 0.97f));
		
		LightTitleStyle s = new LightTitleStyle();
		s.applyTo(nextButton.textPaint);
		
		buttons.put(FtueLayout.BUTTONS.NEXT_BUTTON, nextButton);
	}
	
	@Override
	public void draw(Canvas canvas) {
		// The background is drawn before super.draw so that the button paints over it.
		BitmapDrawable backgroundImage = ResourceManager.instance.drawables.get(ResourceManager.DRAWABLE.FTUE1);
		backgroundImage.setBounds(0, 0, width, height);
		backgroundImage.draw(canvas);
		
		super.draw(canvas);
	}

	@Override
	public boolean dispatchTouch(MotionEvent event) {
		// Any touch the base screen does not consume ends in a Next click when it is lifted, so
		// nextButton.clickListener must be set before the first touch.
		if (super.dispatchTouch(event)) {
			return true;
		}
		
		if (event.getAction() == MotionEvent.ACTION_UP) nextButton.clickListener.onClick();
		
		// Returns true even when nothing handled the event, so no touch passes through this
		// screen.
		return true;
	}
}
