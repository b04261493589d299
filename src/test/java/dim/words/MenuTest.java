/*
 * Drives the menu through real launches and taps, with screen indices 0 for the menu, 1 for the
 * board, 3 for the rules and 4 for the ranks. It checks the first menu, leaving and resuming a
 * board, the ranks list, the rules page, the sound toggle kept across launches, the back key's
 * order of duties, and the keep-screen-on flag.
 */
package dim.words;

import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import org.junit.Test;

import app.layout.ScreenManager;
import app.ui.widget.Button;
import dim.words.layout.MenuLayout;
import dim.words.layout.RankLayout;
import dim.words.manager.ResourceManager;
import dim.words.manager.SoundManager;
import dim.words.window.RateDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The jobs around the menu: start, resume, ranks, rules, sound, back key, keep screen on. */
public class MenuTest extends Play {

	@Test
	public void startOpensTheMenuWithItsButtonsAndAHiddenBanner() {
		launch();
		assertEquals(0, thread.getScreen());
		assertTrue(draw().texts.containsAll(java.util.Arrays.asList("Новая игра", "Звания", "Правила")));
		// With no game under way, resume is disabled.
		assertFalse(thread.menuLayout.getButton(MenuLayout.BUTTONS.RESUME_BUTTON).enabled);
		assertSame(thread.menuLayout.soundToggle.onImage, thread.menuLayout.soundToggle.icon);
		// The banner view sits inside the layout's ad container but stays invisible until a game
		// is played.
		assertSame(activity.findViewById(R.id.adContainer), activity.adUnit.adView.getParent());
		assertEquals(View.INVISIBLE, activity.adUnit.adView.getVisibility());
	}

	@Test
	public void boardMenuButtonLeavesAndResumeReturns() {
		tutorial();
		// On the board screen the panel's bounds act as the menu button.
		tap(thread.gridScreen.getPanelBounds());
		assertEquals(0, thread.getScreen());
		Button resume = thread.menuLayout.getButton(MenuLayout.BUTTONS.RESUME_BUTTON);
		assertTrue(resume.enabled);
		tap(resume);
		assertEquals(1, thread.getScreen());
		// Resume returns to the same tutorial board, still with its three chains.
		assertEquals(3, thread.game.board.getRootCount());
	}

	@Test
	public void ranksScreenListsEveryRankFramesTheCurrentOneAndShowsTheScore() {
		launch();
		tapMenu(MenuLayout.BUTTONS.RANK_BUTTON);
		assertEquals(4, thread.getScreen());
		Drawn drawn = draw();
		// Every rank name and the 1500 threshold are drawn, the score reads 0, and exactly one
		// stroked box frames the current rank.
		assertTrue(drawn.texts.containsAll(thread.game.rankNames.values()));
		assertTrue(drawn.texts.contains("1500"));
		assertTrue(drawn.texts.contains("Ваши очки: 0"));
		assertEquals(1, drawn.frames);
		tap(thread.rankLayout.buttons.get(RankLayout.BUTTONS.BACK_BUTTON));
		assertEquals(0, thread.getScreen());
	}

	@Test
	public void rulesScreenShowsTheHelpPageAndGoesBack() {
		launch();
		tapMenu(MenuLayout.BUTTONS.HELP_BUTTON);
		assertEquals(3, thread.getScreen());
		assertTrue(draw().bitmaps.contains(ResourceManager.instance.drawables.get(ResourceManager.DRAWABLE.HELP_PAGE).getBitmap()));
		// The rules screen's first button is taken as its way back.
		tap(ScreenManager.getInstance().getScreenByIndex(3).buttons.values().iterator().next());
		assertEquals(0, thread.getScreen());
	}

	@Test
	public void soundToggleSwitchesSoundsAndIsRemembered() {
		launch();
		tap(thread.menuLayout.soundToggle);
		assertFalse(SoundManager.instance.enabled);
		assertSame(thread.menuLayout.soundToggle.offImage, thread.menuLayout.soundToggle.icon);
		// Pausing and launching a new activity still shows sound off, so the setting is stored and
		// read again at start.
		controller.pause();
		launch();
		assertFalse(SoundManager.instance.enabled);
		assertSame(thread.menuLayout.soundToggle.offImage, thread.menuLayout.soundToggle.icon);
	}

	private boolean back() {
		return activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void backKeyClosesAPanelThenLeavesAScreenThenDoesTheDefault() {
		// A game counter of 61 is expected to open the rate panel at launch.
		prefs().edit().putInt("game_counter", 61).commit();
		launch();
		assertTrue(ScreenManager.getInstance().getCurrentScreen().popup instanceof RateDialog);
		// Back first closes the panel and records choice 2.
		assertTrue(back());
		assertNull(ScreenManager.getInstance().getCurrentScreen().popup);
		assertEquals(2, prefs().getInt("rate_user_choice", -1));

		tapMenu(MenuLayout.BUTTONS.HELP_BUTTON);
		// Back then leaves the rules screen for the menu.
		assertTrue(back());
		assertEquals(0, thread.getScreen());

		// On the menu with no panel, the key goes through default dispatch, and the down and up
		// pair finishes the activity.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void keepScreenOnFollowsThePreferenceOnResume() {
		launch();
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		prefs().edit().putBoolean("keep_screen_on", false).commit();
		// The flag is read again on resume: set by default, cleared once the preference is false.
		controller.pause().resume();
		assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}
}
