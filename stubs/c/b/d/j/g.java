// Stand-in for the platform library's component factory: a(container) builds a component.
package c.b.d.j;

public interface g {

	Object a(e container);
}
