/*
 * Handles a board size choice on the setup screen: it plays the setting sound, stores the position
 * of the chosen size within the layout's size list as the selected index, and then calls the
 * tracker.
 */
package app.layout;

import app.rate.TrackerHelper;
import app.ui.widget.OptionSelector;

import dim.words.layout.GamePrepareLayout;
import dim.words.manager.SoundManager;

public class BoardSizeSelectListener extends OptionSelector.SelectionCallback {

	public final GamePrepareLayout layout;

	public BoardSizeSelectListener(GamePrepareLayout l) {
		layout = l;
	}

	@Override
	public void onChoose(int value) {
		SoundManager.instance.play(SoundManager.SOUNDS.SETTING_CHANGED);
		// If value is not in sizeValues, indexOf returns -1 and selectedIndex becomes -1.
		layout.boardChoices.selectedIndex = layout.boardChoices.sizeValues.indexOf(Integer.valueOf(value));

		TrackerHelper.track();
	}
}
