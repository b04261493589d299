/*
 * Reacts to a dictionary choice on the game-prepare layout by playing a sound, selecting the
 * dictionary and calling the tracker.
 */
package app.layout;

import app.rate.TrackerHelper;
import app.ui.widget.OptionSelector;

import dim.words.layout.GamePrepareLayout;
import dim.words.manager.SoundManager;

public class DictionarySelectListener extends OptionSelector.SelectionCallback {

	public final GamePrepareLayout layout;

	public DictionarySelectListener(GamePrepareLayout l) {
		layout = l;
	}

	@Override
	public void onChoose(int value) {
		SoundManager.instance.play(SoundManager.SOUNDS.SETTING_CHANGED);
		// value is used as the index into availableNames, and the name found there, not the index,
		// is passed to selectDictionary.
		layout.dictionaries.selectDictionary(layout.dictionaries.availableNames.get(value));

		TrackerHelper.track();
	}
}
