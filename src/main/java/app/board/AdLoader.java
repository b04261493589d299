package app.board;

import app.rate.TrackerHelper;

public class AdLoader extends com.google.android.gms.ads.AdListener {
	public final AdManager adManager;

	@Override
	public void onAdLoaded() {
	}

	@Override
	public void onAdClosed() {
		// Request the next ad; a missing ad object is ignored
		try {
			// Any NullPointerException here, such as one from a null interstitialAd, is swallowed.
			adManager.interstitialAd.loadAd(adManager.createAdRequest());
		} catch (NullPointerException se) {
			TrackerHelper.track();
		}
	}

	public AdLoader(AdManager adManager) {
		super();
		this.adManager = adManager;
	}

}
