/*
 * Holds the interstitial and banner ad objects and a tablet flag that the constructor sets once
 * from the display width. showOrLoadAd shows the interstitial when the result read through its
 * client field says so, and otherwise asks for a new ad built by createAdRequest.
 */
package app.board;

import android.content.res.Resources;
import android.os.RemoteException;
import android.util.DisplayMetrics;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import c.b.b.a.e.a.gh2;
import c.b.b.a.e.a.of2;

public class AdManager {
	public InterstitialAd interstitialAd;
	public boolean isTablet = false;
	public AdView adView = null;

	/**
	 * Marks screens that are at least 728 dp wide as tablets.
	 * @param resources the resources to read the display metrics from
	 */
	public AdManager(Resources resources)
	{
		DisplayMetrics metrics = resources.getDisplayMetrics();

		// Converts pixels to density-independent width, with the float cast keeping fractional
		// densities: 1536 px at 320 dpi gives 1536/(320/160) = 768, so tablet; 1080 px at 240 dpi
		// gives 1080/1.5 = 720, so not.
		float screenWidth = (float) metrics.widthPixels / (metrics.densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT);
		if (screenWidth >= 728)
		{
			isTablet = true;
		}
	}

	/**
	 * Builds a request with no extra options, and each call returns a new object.
	 */
	public final AdRequest createAdRequest()
	{
		AdRequest.Builder builder = new AdRequest.Builder();
		return new AdRequest(builder);
	}

	public void showOrLoadAd()
	{
		if (interstitialAd != null)
		{
			gh2 client = interstitialAd.a;
			boolean isLoaded = false;
			try {
				// A null e_2 or a RemoteException leaves isLoaded false, so control falls through
				// to a reload instead of show.
				of2 service = client.e_2;
				if (service != null) isLoaded = service.N();
			} catch (RemoteException re) {
				GameHelpers.logWarning("#007 Could not call remote method.", re);
			}
			if (isLoaded)
			{
				interstitialAd.show();
				return;
			}
			// Reached only when the check did not report true, so a new request replaces showing;
			// a null interstitialAd skips the whole method.
			interstitialAd.loadAd(createAdRequest()); //Reload ad
		}
	}
	
}
