/*
 * Holds a library name and a version, both required to be non-null. They are exposed through a()
 * and b(), and the class defines value equality, a hash and a readable string.
 */
package c.b.d.q;

import javax.annotation.Nonnull;

public final class a_2 extends e {
  public final String libraryName;
  public final String version;

  /**
   * A null name or version throws NullPointerException with a message naming the field.
   */
  public a_2(String libraryName, String version) {
    if (libraryName == null) {
      throw new NullPointerException("Null libraryName");
    }
    this.libraryName = libraryName;
    if (version == null) {
      throw new NullPointerException("Null version");
    }
    this.version = version;
  }

  @Nonnull
  @Override
  public String a() {
    return libraryName;
  }

  @Nonnull
  @Override
  public String b() {
    return version;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Equality covers any e whose a() and b() match, not only other a_2 instances.
    if (o instanceof e) {
      e that = (e) o;
      return (this.libraryName.equals(that.a()))
          && (this.version.equals(that.b()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Result is ((1000003 ^ nameHash) * 1000003) ^ versionHash, with int overflow wrapping
    // silently.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= libraryName.hashCode();
    h$ *= 1000003;
    h$ ^= version.hashCode();
    return h$;
  }

  @Override
  public String toString() {
    return "LibraryVersion{" + "libraryName=" + libraryName + ", version=" + version + "}";
  }
}
