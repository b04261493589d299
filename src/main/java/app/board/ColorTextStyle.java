/*
 * Adds nothing to TextStyle; LabelStyle skips it and extends TextStyle directly.
 */
package app.board;

public abstract class ColorTextStyle extends TextStyle {

}
