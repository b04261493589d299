// Stand-in for the ad service's interstitial service: N() tells whether an ad is loaded.
package c.b.b.a.e.a;

import android.os.RemoteException;

public class of2 {

	public boolean loaded = false;

	public boolean N() throws RemoteException {
		return loaded;
	}
}
