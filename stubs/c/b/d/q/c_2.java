// Stand-in for the platform library's user-agent publisher: it keeps the library versions and the registrar.
package c.b.d.q;

import java.util.Set;

public class c_2 {

	public final Set<e> versions;
	public final d_2 registrar;

	public c_2(Set<e> versions, d_2 registrar) {
		this.versions = versions;
		this.registrar = registrar;
	}
}
