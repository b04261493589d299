/*
 * Builds the main menu. Four buttons sit in an ItemLayout column, a sound toggle in the lower
 * right, and a score panel with the player's rank name appears once there is a score. Touches go
 * to the base screen first. Only if it declines are they passed to every group button, the sound
 * toggle and each extra button, and the event is consumed either way. getButton searches the group
 * first and extraButtons second.
 */
package dim.words.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;

import app.board.FaintCaptionStyle;
import app.board.GameHelpers;
import app.board.TitleStyle;
import app.ui.dialog.FontHolder;
import app.layout.BaseScreen;
import dim.words.selection.WordSelector;
import app.ui.widget.Button;
import app.ui.widget.ImageToggle;
import app.ui.widget.ItemLayout;

import dim.words.R;
import dim.words.manager.ResourceManager;

import java.util.HashMap;
import java.util.Map;

public class MenuLayout extends BaseScreen {
	public static enum BUTTONS implements ButtonKey {
		START_BUTTON, RESUME_BUTTON, RANK_BUTTON, HELP_BUTTON, SOUND_BUTTON, VK_BUTTON,
		PURCHASE_BUTTON, ACHIEVEMENT_BUTTON, LEADERBOARD_BUTTON,
	}
	
	/**
	 * Created empty in the constructor. dispatchTouch and getButton consult it after buttonGroup.
	 */
	public HashMap<BUTTONS, Button> extraButtons;
	public ItemLayout buttonGroup;
	public ImageToggle soundToggle;
	
	public WordSelector scoreState = null;
	
	public MenuLayout(Context context, int width, int height, WordSelector scoreState) {
		super(null, 0, 0, width, height);
		
		{
			this.scoreState = scoreState;
		}
		
		{
			// Create buttons
			
			int x = width / 2;
			// The group is centred and half the screen wide. ySpacing serves as the bottom edge.
			// With a 480x700 screen the box runs from x 120 to 360 and from y 233 to 500.
			int w = x / 2;
			int yStart = (int) (height / 3);
			int ySpacing = height * 5 / 7;
			
			Rect bounds = new Rect(x - w, yStart, x + w, ySpacing);
			buttonGroup = new ItemLayout(bounds);
			extraButtons = new HashMap<MenuLayout.BUTTONS, Button>();
			
			Button h;
			
			h = new Button(this);
			h.text = context.getString(R.string.rank_btn);
			buttonGroup.entries.put(BUTTONS.RANK_BUTTON, h);
			buttonGroup.layoutEntries();

			h = new Button(this);
			h.text = context.getString(R.string.resume_btn);
			// Starts disabled. draw paints only enabled group buttons, so Resume stays hidden
			// until something enables it.
			h.enabled = false;
			buttonGroup.entries.put(BUTTONS.RESUME_BUTTON, h);
			buttonGroup.layoutEntries();

			h = new Button(this);
			h.text = context.getString(R.string.newgame_btn);
			buttonGroup.entries.put(BUTTONS.START_BUTTON, h);
			buttonGroup.layoutEntries();

			h = new Button(this);
			h.text = context.getString(R.string.rules_btn);
			buttonGroup.entries.put(BUTTONS.HELP_BUTTON, h);
			buttonGroup.layoutEntries();

			TitleStyle tStyle = new TitleStyle();
			
			// Runs after all four buttons are added, so every group button gets the title style.
			for (Map.Entry<BaseScreen.ButtonKey, Button> entry : buttonGroup.entries.entrySet()) {
				tStyle.applyTo(entry.getValue().textPaint);
			}
		}
		
		{
			// Create check boxes
			
			BitmapDrawable soundImageOn = ResourceManager.instance.drawables.get(ResourceManager.DRAWABLE.SOUNDS_ON);
			BitmapDrawable soundImageOff = ResourceManager.instance.drawables.get(ResourceManager.DRAWABLE.SOUNDS_OFF);
			soundToggle = new ImageToggle(this, soundImageOn, soundImageOff, true);

			// A square whose side is a tenth of the width, because the height also uses cbw. On a
			// 480x800 screen it is 48 px, with its corner at (336, 656).
			int cbw = this.width / 10;
			int cbx = (int) (this.width * 0.7);
			int cby = (int) (this.height * 0.82);
			soundToggle.bounds = new RectF(cbx, cby, cbx + cbw, cby + cbw);

			soundToggle.setChecked(true);
			
			new FaintCaptionStyle().applyTo(soundToggle.textPaint);
		}
	}

	@Override
	public void draw(Canvas canvas) {
		drawDrawable(canvas, ResourceManager.DRAWABLE.BACKGROUND);
		GameHelpers.drawCentred(
				canvas,
				ResourceManager.DRAWABLE.MENU_CAPTION,
				this,
				new PointF(0.5f, 0.2f),
				0.75f);
		
		// The score panel and rank name appear only once totalScore is above zero.
		if (scoreState.statistics.totalScore > 0) {
			PointF basePoint = new PointF(0.5f, 0.28f);
			
			GameHelpers.drawCentred(
						canvas,
						ResourceManager.DRAWABLE.SCORE_PANEL,
						this,
						basePoint,
						0.4f);
			
			int rankIndex = scoreState.currentRankIndex();
			// Picks the rank by its position in rankNames.values() iteration order, so
			// currentRankIndex must count in that same order.
			String rankName = (String) (scoreState.rankNames.values().toArray())[rankIndex];
			
			Paint textPaint = new Paint();
			textPaint.setTypeface(FontHolder.getInstance().angryFont);
			textPaint.setColor(Color.parseColor("#604c3c"));
			textPaint.setAntiAlias(true);
			textPaint.setTextSize(FontHolder.getInstance().scale(11));
			
			GameHelpers.drawTextCentred(canvas, rankName, textPaint, this, basePoint);
		}
		
		// Group buttons are painted here, and only when enabled. super.draw runs afterwards and
		// paints over them.
		for (Map.Entry<BaseScreen.ButtonKey, Button> entry : buttonGroup.entries.entrySet()) {
			if (entry.getValue().enabled) {
				entry.getValue().drawButton(canvas);
			}
		}
		
		soundToggle.drawButton(canvas);
		
		super.draw(canvas);
	}


	@Override
	public boolean dispatchTouch(MotionEvent event) {
		if (super.dispatchTouch(event)) {
			return true;
		}
		
		for (Button c : buttonGroup.entries.values()) {
			c.onTouch(event);
		}
		
		soundToggle.onTouch(event);
		
		for (Button button : extraButtons.values()) {
			button.onTouch(event);
		}
		
		return true;
	}
	
	/**
	 * Returns null when the key is in neither map.
	 */
	public Button getButton(BaseScreen.ButtonKey key) {
		Button x = buttonGroup.entries.get(key);
		if (x == null) {
			x = extraButtons.get(key);
		}
		
		return x;
	}
}
