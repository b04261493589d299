/*
 * Checks when the rate prompt appears and what each answer stores. The first test drives the app
 * through a launch and a tap on the dialog. The second calls RatePrompt.shouldShowRate and
 * RateDialogListener directly. Both tests share the preferences read by prefs(), where
 * "game_counter" and "rate_user_choice" are kept between calls.
 */
package dim.words;

import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import app.layout.ScreenManager;
import app.rate.RateDialogListener;
import app.rate.RatePrompt;
import app.ui.overlay.Layer;
import dim.words.window.RateDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The rate prompt: after more than 60 games, again 30 games after Later, never after Rate or Later twice. */
public class RateTest extends Play {

	@Test
	public void after60GamesRateOpensTheStorePageAndIsRemembered() throws Exception {
		// 61 is the first count past the threshold, so the launch that follows should open the
		// dialog.
		prefs().edit().putInt("game_counter", 61).commit();
		launch();
		Layer rate = panel();
		assertTrue(rate instanceof RateDialog);
		tap(button(rate, RateDialog.BUTTONS.YES_BUTTON));
		Intent store = Shadows.shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertTrue(store.getDataString().endsWith("?id=dim.words"));
		assertEquals(RatePrompt.USER_CHOICE_RATE_APP, prefs().getInt("rate_user_choice", -1));

		// Clearing the static flag means that the blocked second launch comes from the stored
		// choice alone.
		RatePrompt.optedOut = false;
		prefs().edit().putInt("game_counter", 200).commit();
		launch();
		assertNull(ScreenManager.getInstance().getCurrentScreen().popup);
	}

	@Test
	public void laterAsksAgain30GamesOnAndNeverAfterTheSecondLater() {
		Context context = RuntimeEnvironment.getApplication();
		// 60 is not shown and 61 is, so the threshold is strictly greater than 60.
		assertFalse(RatePrompt.shouldShowRate(context, 60));
		assertTrue(RatePrompt.shouldShowRate(context, 61));
		RatePrompt.optedOut = true;
		assertFalse(RatePrompt.shouldShowRate(context, 61));

		// Choosing option 2 at game 61 defers the prompt: 61 + 30 = 91 stays hidden and 92 shows
		// it again.
		new RateDialogListener(context, 61).onSelect(2);
		assertFalse(RatePrompt.shouldShowRate(context, 91));
		assertTrue(RatePrompt.shouldShowRate(context, 92));

		// A second Later at 92 stores USER_CHOICE_NO_NOT_AGAIN, so even 1000 games stay hidden.
		new RateDialogListener(context, 92).onSelect(2);
		assertEquals(RatePrompt.USER_CHOICE_NO_NOT_AGAIN, prefs().getInt("rate_user_choice", -1));
		assertFalse(RatePrompt.shouldShowRate(context, 1000));
	}
}
