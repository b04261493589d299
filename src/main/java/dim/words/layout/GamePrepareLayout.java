/*
 * Builds the pre-game setup screen. Two OptionSelectors, for dictionary and board size, go into
 * panels, and Start and Back buttons go into buttons. Each selector reports choices through a
 * listener that is given this screen. Drawing puts the background bitmap first and then lets the
 * base screen paint these widgets.
 */
package dim.words.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;

import app.board.BoardSizeOptions;
import app.board.DictionaryManager;
import app.board.LargeTitleStyle;
import app.board.TextStyle;
import app.board.TitleVariantStyle;
import app.layout.BaseScreen;
import app.layout.DictionarySelectListener;
import app.layout.BoardSizeSelectListener;
import app.ui.widget.Button;
import app.ui.widget.OptionSelector;

import dim.words.R;
import dim.words.manager.ResourceManager;

import java.util.Vector;

public class GamePrepareLayout extends BaseScreen {
	public static enum BUTTONS implements BaseScreen.ButtonKey {
		START_BUTTON, BACK_BUTTON, DICTIONARY_BUTTON,
	}

	public static enum BOXES {
		SIZE_BOX, DICTIONARY_BOX
	}

	public Button startButton = null;
	public Button backButton = null;

	public OptionSelector dictionaryBox = null;
	public OptionSelector sizeBox = null;

	public DictionaryManager dictionaries = null;
	public BoardSizeOptions boardChoices = null;

	public GamePrepareLayout(Context context, int viewWidth, int viewHeight, DictionaryManager manager, BoardSizeOptions options) {
		super(null, 0, 0, viewWidth, viewHeight);
		
		// Both fields must be set before the selectors below are built, because those constructors
		// read the dictionary names, the current header and the size options.
		this.dictionaries = manager;
		this.boardChoices = options;
		
		{
			// Create combo boxes
			
			dictionaryBox = new OptionSelector(this, context.getString(R.string.dict_label),
					context.getString(R.string.dict_label),
					dictionaries.availableNames, dictionaries.getCurrentDictionary().header,
					context, new DictionarySelectListener(this));
			// Integer division sets the edges. With width 480 and height 800, the box runs from x
			// 24 to 468 and from y 320 to 373.
			dictionaryBox.layout(new RectF(width * 1 / 20, height * 2 / 5, width
					* 39 / 40, height * 7 / 15));
			dictionaryBox.enabled = true;

			panels.put(BOXES.DICTIONARY_BOX, dictionaryBox);

			// Size names in their display order
			Vector<String> sizeNames = new Vector<String>();
			// Lists the names in display order: slot i takes the name whose sizeValues value is i.
			// With sizeValues [2, 0, 1], the order is name 1, name 2, name 0. Every value from 0 to
			// size-1 must appear in sizeValues, or indexOf gives -1 and elementAt throws.
			for (int i = 0; i < boardChoices.sizeNames.size(); i++) {
				sizeNames.add(boardChoices.sizeNames.elementAt(boardChoices.sizeValues.indexOf(Integer.valueOf(i))));
			}

			sizeBox = new OptionSelector(this,
					context.getString(R.string.gameboard_label),
					context.getString(R.string.gameboard_caption),
					sizeNames,
					boardChoices.sizeNames.get(boardChoices.selectedIndex),
					context, new BoardSizeSelectListener(this));

			// The same edge rules with height 800 place this box from y 200 (400 - 200) to y 253
			// (453 - 200), above the dictionary box.
			sizeBox.layout(new RectF(width * 1 / 20, height / 2 - height / 4,
					width * 39 / 40, height * 17 / 30 - height / 4));
			sizeBox.enabled = true;

			panels.put(BOXES.SIZE_BOX, sizeBox);
		}

		{
			// Create buttons

			startButton = new Button(this);
			startButton.text = context.getString(R.string.start_btn);
			startButton.enabled = true;
			// Start fills the right half and Back the left half of one row. Both span 3/5 to 0.7
			// of the height, which is y 480 to 560 for a height of 800. Only Start is underlined.
			startButton.bounds = new RectF(width / 2, height * 3 / 5,
					width * 19 / 20, (int) (height * 0.7));
			startButton.underlined = true;
			buttons.put(BUTTONS.START_BUTTON, startButton);

			backButton = new Button(this);
			backButton.text = context.getString(R.string.back_btn);
			backButton.enabled = true;
			backButton.bounds = new RectF(width / 20, height * 3 / 5, width / 2,
					(int) (height * 0.7));
			buttons.put(BUTTONS.BACK_BUTTON, backButton);
			
		}
		
		// Each selector gets its own style instance, and the style is applied to both its label
		// paint and its option button's text paint.
		TextStyle dictionaryStyle = new LargeTitleStyle();
		dictionaryStyle.applyTo(dictionaryBox.paint);
		dictionaryStyle.applyTo(dictionaryBox.optionButton.textPaint);
		
		TextStyle sizeStyle = new LargeTitleStyle();
		sizeStyle.applyTo(sizeBox.paint);
		sizeStyle.applyTo(sizeBox.optionButton.textPaint);
		
		new TitleVariantStyle().applyTo(startButton.textPaint);
		new TitleVariantStyle().applyTo(backButton.textPaint);
	}

	@Override
	public void draw(Canvas canvas) {
		// The background is drawn before super.draw so that the selectors and buttons paint over
		// it.
		final BitmapDrawable backgroundImage = ResourceManager.instance.drawables.get(ResourceManager.DRAWABLE.BACKGROUND);
		backgroundImage.setBounds(0, 0, width, height);
		backgroundImage.draw(canvas);

		super.draw(canvas);
	}
}
