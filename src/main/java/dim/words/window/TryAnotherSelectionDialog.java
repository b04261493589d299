package dim.words.window;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;

import app.board.DarkSubtitleStyle;
import app.layout.BaseScreen;
import app.ui.overlay.TextPanel;
import app.ui.widget.Button;

import dim.words.R;

/**
 * TryAnotherSelectionDialog: диалоговое окно с кнопкой ДА.
 */
public class TryAnotherSelectionDialog extends TextPanel {

    /**
     * Имя уникальное (в пределах экрана), чтобы не путать кнопки
     */
    public enum BUTTONS implements BaseScreen.ButtonKey {
        /**
         * Кнопка ДА
         */
        YES_BUTTON,
        /**
         * Кнопка НЕТ
         */
        NO_BUTTON,
    }

    /**
     * Что будет написано на кнопке
     */
    public String yesText = null;


    public TryAnotherSelectionDialog(final BaseScreen parent, Context context, String usedSelection) {
        // A null usedSelection throws before the panel is built. The lowercasing uses the default
        // locale.
        super(parent, String.format( context.getString(R.string.game_try_another_selection), usedSelection.toLowerCase() ));

        // The label comes from resources, so it follows the device language.
        yesText = context.getString(R.string.yes_button);


        /* расположение кнопок */

        float centralLeft = (float) (getWidth()*0.6);
        float buttonWidth = getWidth()/7;
        float buttonHeight = getHeight()/7;
        // The top at 65% of the height, plus a seventh of the height, puts the bottom of the
        // button near 79%.
        float centralTop = (float) (getHeight()*0.65);



        // Only this button is put into the overlay.
        Button btYes = new Button(this);
        btYes.bounds = new RectF(centralLeft, centralTop,
                centralLeft + buttonWidth, centralTop + buttonHeight);
        btYes.text = yesText;
        final DarkSubtitleStyle yesTextStyle = new DarkSubtitleStyle();
        yesTextStyle.applyTo( btYes.textPaint );
        btYes.underlined = true;
        overlay.buttons.put(BUTTONS.YES_BUTTON, btYes);
        btYes.clickListener = new Button.ClickListener() {
            @Override
            public void onClick() {
                if (null != listener) {
                    // The listener gets 1, and the dialog closes even without one.
                    listener.onSelect(1);
                }
                TryAnotherSelectionDialog.this.dismiss();
            }
        };


    } // TryAnotherSelectionDialog method


    @Override
    public void drawPanel(Canvas canvas) {
        super.drawPanel( canvas );

    } // drawPanel() method


} // TryAnotherSelectionDialog class
