// Stand-in for the platform library's component container.
package c.b.d.j;

public interface e {
}
