package app.board;

import app.rate.RateHelper;

public class AdLoader extends c.b.b.a.a.b_2 {
	public final AdManager adManager;

	@Override
	public void A() {
	}

	@Override
	public void f() {
		// Request the next ad; a missing ad object is ignored
		try {
			// Any NullPointerException here, such as one from a null adProvider, is swallowed.
			adManager.adProvider.a(adManager.buildAdRequest());
		} catch (NullPointerException se) {
			RateHelper.init();
		}
	}

	public AdLoader(AdManager adManager) {
		super();
		this.adManager = adManager;
	}

}
