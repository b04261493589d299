// Stand-in for Google Mobile Ads' InterstitialAd: loading makes it loaded at once, and showing a
// loaded one closes it at once; its listener is told both. No ad is fetched or drawn.
package com.google.android.gms.ads;

import android.content.Context;

import c.b.b.a.e.a.gh2;

public class InterstitialAd {

	public final gh2 a = new gh2();

	private AdListener listener;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String id) {
	}

	public void setAdListener(AdListener adListener) {
		listener = adListener;
	}

	public void loadAd(AdRequest request) {
		a.e_2.loaded = true;
		if (listener != null) {
			listener.onAdLoaded();
		}
	}

	public void show() {
		if (!a.e_2.loaded) {
			return;
		}
		a.e_2.loaded = false;
		if (listener != null) {
			listener.onAdClosed();
		}
	}
}
