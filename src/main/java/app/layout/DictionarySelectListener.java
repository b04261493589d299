package app.layout;

import app.rate.TrackerHelper;
import app.ui.widget.OptionSelector;

import dim.words.layout.GamePrepareLayout;
import dim.words.manager.SoundManager;

public class PopupSelectListener extends OptionSelector.SelectionCallback {

	public final GamePrepareLayout layout;

	public PopupSelectListener(GamePrepareLayout l) {
		layout = l;
	}

	@Override
	public void onChoose(int value) {
		SoundManager.instance.play(SoundManager.SOUNDS.SETTING_CHANGED);
		// value is used as an index into availableNames, so it must be within its range.
		layout.config.selectDictionary(layout.config.availableNames.get(value));

		TrackerHelper.track();
	}
}
