// Stand-in for Google Mobile Ads' AdSize: only the banner size, whose height b is 50.
package com.google.android.gms.ads;

public class AdSize {

	public static final AdSize f = new AdSize(50);

	public final int b;

	public AdSize(int height) {
		b = height;
	}
}
