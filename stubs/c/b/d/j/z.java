// Stand-in for the platform library's component runtime: a container built from its components,
// whose c(type) gives the set of those that are of that type.
package c.b.d.j;

import java.util.HashSet;
import java.util.Set;

public class z implements e {

	private final Object[] components;

	public z(Object... components) {
		this.components = components;
	}

	public <T> Set<T> c(Class<T> type) {
		Set<T> set = new HashSet<>();
		for (Object component : components) {
			if (type.isInstance(component)) {
				set.add(type.cast(component));
			}
		}
		return set;
	}
}
