// Stand-in for the platform library's global library-version registrar; b holds the shared instance.
package c.b.d.q;

public class d_2 {

	public static volatile d_2 b;
}
