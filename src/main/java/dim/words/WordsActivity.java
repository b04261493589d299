package dim.words;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import app.rate.TrackerHelper;
import app.board.AdLoader;
import app.board.AdManager;
import app.board.GameThread;
import app.board.UiEventListener;
import app.layout.BaseScreen;
import app.layout.ScreenManager;
import app.ui.dialog.DialogHolder;
import app.ui.overlay.Layer;

import dim.words.manager.SoundManager;

public class WordsActivity extends Activity implements UiEventListener {

	public WordsView wordsView = null;
	public GameThread gameThread = null;

	public AdManager adUnit = null;


	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.w(this.getClass().getName(),"LOADING FLOW ---> start onCreate");
		super.onCreate(savedInstanceState);

		// read Google Analytics tracking id under the tracker helper's lock
		synchronized (TrackerHelper.class) {
			getResources().getString(R.string.ga_trackingId);
			synchronized (TrackerHelper.class) {}
		}

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);

		try{
			setContentView(R.layout.words);
		} catch (Exception e){
			e.printStackTrace();
		}

		// get UI elements
		wordsView = (WordsView) findViewById(R.id.words);

		// create AdUnit
		adUnit = new AdManager(wordsView.getContext().getResources());
		// This also hands the manager to the view's current thread. A replacement thread built
		// later in createThread picks it up from the view again.
		wordsView.setAdUnit(adUnit);

		// inject activity
		wordsView.setUiEventListener(this);
		// This is the thread the view built in its constructor; setUiEventListener above has
		// already given it this activity.
		gameThread = wordsView.getThread();
		// The banner is loaded in every case but is only made visible once at least one game has
		// been played (gameCounter > 0). INVISIBLE keeps its layout space reserved.
		boolean showBanner = gameThread.gameCounter > 0;

		// banner
		AdView adView = new AdView(this);
		adUnit.adView = adView;
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId(wordsView.getContext().getResources().getString(R.string.admob_publisher_banner_id));
		((LinearLayout) findViewById(R.id.adContainer)).addView(adUnit.adView);
		AdRequest bannerRequest = adUnit.createAdRequest();
		try {
			// A NullPointerException from the ad load is caught so that a failed ad request does
			// not abort onCreate.
			adView.loadAd(bannerRequest);
		} catch (NullPointerException e) {
			TrackerHelper.track();
		}
		if (!showBanner) {
			adUnit.adView.setVisibility(View.INVISIBLE);
		}

		// interstitial
		adUnit.interstitialAd = new InterstitialAd(this);
		adUnit.interstitialAd.setAdUnitId(wordsView.getContext().getString(R.string.admob_interstitial_id));
		adUnit.interstitialAd.setAdListener(new AdLoader(adUnit));
		try {
			adUnit.interstitialAd.loadAd(adUnit.createAdRequest());
		} catch (NullPointerException e) {
			TrackerHelper.track();
		}

		// start from the main menu or restore the previous state
		if (savedInstanceState == null) {
			gameThread.setPhase(1);
			Log.w(this.getClass().getName(),"SIS is null");
		} else {
			gameThread.onSurfaceDestroyed();
			Log.w(this.getClass().getName(),"SIS is nonnull");
		}

		Log.w(this.getClass().getName(),"LOADING FLOW ---> end onCreate");

	}

	/** Invoked during init to give the Activity a chance to set up its Menu. */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	/** Invoked when the Activity loses user focus. */
	@Override
	public void onPause() {
		Log.w(this.getClass().getName(),"LOADING FLOW ---> start onPause");
		if (adUnit.adView != null) {
			adUnit.adView.pause();
		}
		DialogHolder.getInstance();
		// Any dialog that is still open is dismissed and the shared reference cleared, so it is
		// not left attached to a paused activity. Errors while dismissing are ignored.
		try {
			DialogInterface dialog = DialogHolder.m_activeDialog;
			if (dialog != null) {
				dialog.dismiss();
				DialogHolder.m_activeDialog = null;
			}
		} catch (Exception e) {
			// ignore
		}
		super.onPause();
		// The game thread is paused after the superclass call; focus loss in the view pauses it as
		// well.
		wordsView.getThread().pause();
		Log.w(this.getClass().getName(),"LOADING FLOW ---> end onPause");
	}
	/** Is called to retrieve per-instance state from an activity. */
	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		Log.w(this.getClass().getName(),"LOADING FLOW ---> start onSaveInstanceState");
		super.onSaveInstanceState(savedInstanceState);
		Log.w(this.getClass().getName(),"LOADING FLOW ---> end onSaveInstanceState");
	}

	/** Called when the activity is being destroyed. */
	@Override
	public void onDestroy() {
		// The banner is destroyed before the superclass tears the activity down.
		if (adUnit.adView != null) {
			adUnit.adView.destroy();
		}
		super.onDestroy();
		TrackerHelper.track();
	}
	/** Invoked when the user resumes the Activity. */
	@Override
	public void onResume() {
		Log.w(this.getClass().getName(),"LOADING FLOW ---> start onResume");
		super.onResume();

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// Keep-screen-on defaults to true when the preference is unset. Clearing the flag
		// explicitly lets a changed preference take effect on the next resume.
		if (prefs.getBoolean("keep_screen_on", true)){
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		} else {
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}

		gameThread.loadPreferences();

		if (adUnit.adView != null) {
			adUnit.adView.resume();
		}

		if (gameThread != null) {
			gameThread.launchCounter++;

			// TrackerHelper.track() runs on every fifth resume, when launchCounter is 5, 10, 15 and so
			// on.
			if (gameThread.launchCounter % 5 == 0) {
				TrackerHelper.track();
			}
		}

		Log.w(this.getClass().getName(),"LOADING FLOW ---> end onResume");
	}
	/** Notification that the activity will be started */
	@Override
	public void onStart() {
		super.onStart();
		TrackerHelper.track();
		// synchronize with the tracker helper
		synchronized (TrackerHelper.class) {}
	}
	/* Notification that the activity will be stopped */
	@Override
	public void onStop(){
	  super.onStop();
	  // synchronize with the tracker helper
	  synchronized (TrackerHelper.class) {}
	}

	/** Invoked when a started activity returns a result */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
	}
	/** Notification a key event has occurred */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		// Only the first back press is handled here; auto-repeat events go to the default
		// handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {

			boolean backKeyHandled = false;

			// Check if a popup is active and close the first visible one
			boolean popupClosed = false;
			ScreenManager screenMng = ScreenManager.getInstance();
			// The manager and then each screen are locked so popup state cannot change while it is
			// being closed. Each press closes at most one popup, the first visible one found.
			synchronized (screenMng) {
				for (BaseScreen baseScreen : screenMng.screens.values()) {
					synchronized (baseScreen) {
						Layer popup = baseScreen.popup;
						if (popup != null && popup.visible) {
							Layer.SelectionListener listener = popup.listener;
							if (listener != null) {
								// The popup's listener is told with onSelect(0) before the popup is
								// hidden.
								listener.onSelect(0);
							}
							popup.dismiss();
							popupClosed = true;
							break;
						}
					}
				}
			}

			if (popupClosed) {
				// A popup was dismissed
				backKeyHandled = true;
			} else {
				// No popup currently, check the game screen
				int screen = gameThread.getScreen();
				// Screens 1 to 4 return to screen 0 with a button sound. On any other screen the
				// key falls through to the default Activity handling.
				if (screen == 1 || screen == 2 || screen == 3 || screen == 4) {
					SoundManager.instance.play(SoundManager.SOUNDS.BUTTON_PRESSED);
					gameThread.setScreen(0);
					backKeyHandled = true;
				}
			}

			if (backKeyHandled) {
				return true;
			}
		}

		// otherwise, do default behavior
		return super.onKeyDown(keyCode, event);
	}
}
