/*
 * Selection listener that does nothing on select and ignores its GameThread argument.
 */
package app.board;

import app.ui.overlay.Layer;

public class EmptyListener implements Layer.SelectionListener{

	public EmptyListener(GameThread p) {
	}

	@Override
	public void onSelect(int index) {
		//Empty
	}

}
