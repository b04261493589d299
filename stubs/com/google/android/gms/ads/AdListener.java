// Stand-in for Google Mobile Ads' AdListener: A() is told when an ad has loaded, f() when it was closed.
package com.google.android.gms.ads;

public abstract class AdListener {

	public void A() {
	}

	public void f() {
	}
}
