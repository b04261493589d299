/*
 * A single shared instance that builds a c_2 from the set of e values found in a container and one
 * shared d_2.
 */
package c.b.d.q;

import c.b.d.j.z;

import java.util.Set;

public final class b_2 implements c.b.d.j.g {

  public static final b_2 a = new b_2();

  @Override
  public Object a(c.b.d.j.e container) {
    // Throws ClassCastException if the container is not a z.
    Set<e> versions = ((z) container).c(e.class);
    // Lazily create the shared instance
    d_2 versionExtractor = d_2.b;
    // Double-checked creation of the shared d_2.b under a lock on d_2.class, so concurrent first
    // calls create one instance.
    if (versionExtractor == null) {
      synchronized (d_2.class) {
        versionExtractor = d_2.b;
        if (versionExtractor == null) {
          versionExtractor = new d_2();
          d_2.b = versionExtractor;
        }
      }
    }

    return new c_2(versions, versionExtractor);
  }
}
