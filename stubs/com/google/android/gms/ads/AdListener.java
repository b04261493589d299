// Stand-in for Google Mobile Ads' AdListener: onAdLoaded() is told when an ad has loaded, onAdClosed() when it was closed.
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdLoaded() {
	}

	public void onAdClosed() {
	}
}
