// Stand-in for the ad service's inner interstitial client: it holds the service e_2.
package c.b.b.a.e.a;

public class gh2 {

	public of2 e_2 = new of2();
}
