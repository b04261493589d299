// Stand-in for Google Mobile Ads' AdRequest (the ad service is not rebuilt here): a request with no options.
package com.google.android.gms.ads;

public class AdRequest {

	public AdRequest(Builder builder) {
	}

	public static class Builder {
	}
}
