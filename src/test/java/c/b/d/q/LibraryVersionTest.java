/*
 * Tests two things about a_2 and the object built by b_2.a. The record side covers equality with
 * any e that returns the same pair, a hash that depends on field order, the text form, and refusal
 * of a null first argument. The publisher side builds from a z container and is expected to keep
 * only the records and share one registrar.
 */
package c.b.d.q;

import org.junit.Test;

import java.util.HashSet;
import java.util.Set;

import c.b.d.j.z;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

/** The library pieces: the version record and the user-agent publisher's factory. */
public class LibraryVersionTest {

	@Test
	public void versionEqualsAnyRecordWithTheSameNameAndVersion() {
		a_2 version = new a_2("words", "1.0");
		// The anonymous e is not an a_2, yet the test expects equality, so equality is judged on
		// the two returned strings and not on the class.
		e same = new e() {
			public String a() { return "words"; }
			public String b() { return "1.0"; }
		};
		assertEquals(version, same);
		assertNotEquals(version, new a_2("words", "1.1"));
		assertEquals(new a_2("words", "1.0").hashCode(), version.hashCode());
		// Swapping the two strings must change the hash, so each string's slot counts, not only
		// the pair of values.
		assertNotEquals(new a_2("1.0", "words").hashCode(), version.hashCode());
		assertEquals("LibraryVersion{libraryName=words, version=1.0}", version.toString());
	}

	@Test(expected = NullPointerException.class)
	public void versionRefusesAMissingName() {
		new a_2(null, "1.0");
	}

	@Test
	public void publisherTakesTheContainersVersionsAndTheSharedRegistrar() {
		a_2 words = new a_2("words", "1.0");
		a_2 ads = new a_2("ads", "2.0");
		// The container mixes a plain string in with the two records, and the expected set below
		// holds only the records, so entries that are not e are expected to be dropped.
		c_2 publisher = (c_2) b_2.a.a(new z(words, "not a version", ads));
		Set<e> expected = new HashSet<>();
		expected.add(words);
		expected.add(ads);
		assertEquals(expected, publisher.versions);
		assertSame(d_2.b, publisher.registrar);
		// A publisher built from an empty container must hold the very same registrar object.
		assertSame(publisher.registrar, ((c_2) b_2.a.a(new z())).registrar);
	}
}
