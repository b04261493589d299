// Stand-in for the platform library's library-version record: a() is the library's name, b() its version.
package c.b.d.q;

public abstract class e {

	public abstract String a();

	public abstract String b();
}
