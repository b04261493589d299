/*
 * Overrides nothing, so it draws exactly like TitleStyle.
 */
package app.board;

public class TitleVariantStyle extends TitleStyle {
	
}
