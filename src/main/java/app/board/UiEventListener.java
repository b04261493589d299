/*
 * A marker type that declares no methods.
 */
package app.board;

public interface UiEventListener {

}
