/*
 * Checks the ads across a real session: the interstitial is loaded at launch and the banner
 * hidden; the first solved word shows the banner; and only the second win in a row closes an
 * interstitial, which is then loaded again.
 */
package dim.words;

import android.view.View;

import org.junit.Test;

import app.board.AdLoader;
import app.board.AdManager;
import dim.words.window.WinDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The ad stand-in: banner once a game was played, interstitial loaded at start and shown every second game. */
public class AdsTest extends Play {

	@Test
	public void bannerShowsAfterAWordAndTheInterstitialAfterEverySecondGame() throws Exception {
		tutorial();
		new AdManager(activity.getResources()).showOrLoadAd();
		AdManager ads = activity.adUnit;
		assertTrue(ads.interstitialAd.a.e_2.N());
		assertEquals(View.INVISIBLE, ads.adView.getVisibility());
		int[] closed = {0};
		// The subclass counts closes and still calls super, so AdLoader's own close handling keeps
		// running while the test watches.
		ads.interstitialAd.setAdListener(new AdLoader(ads) {
			@Override
			public void onAdClosed() {
				closed[0]++;
				super.onAdClosed();
			}
		});

		swipe(2, 3, 1, 3, 0, 3, 0, 2);
		assertEquals(View.VISIBLE, ads.adView.getVisibility());
		solveAll();
		tap(button(panel(), WinDialog.BUTTONS.GAME_BUTTON));
		// No interstitial has closed after the first win, and exactly one has after the second.
		assertEquals(0, closed[0]);
		solveAll();
		tap(button(panel(), WinDialog.BUTTONS.GAME_BUTTON));
		assertEquals(1, closed[0]);
		assertTrue(ads.interstitialAd.a.e_2.N());

		controller.pause();
		launch();
		// On a fresh launch after pause the banner is expected visible at once, so having played
		// carries over to the new activity.
		assertEquals(View.VISIBLE, activity.adUnit.adView.getVisibility());
	}
}
