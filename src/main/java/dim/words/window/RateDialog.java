package dim.words.window;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;

import app.board.BodyStyle;
import app.board.SmallBodyStyle;
import app.layout.BaseScreen;
import app.ui.overlay.TextPanel;
import app.ui.widget.Button;

import dim.words.R;

/**
 * RateDialog: диалоговое окно с двумя кнопками - "Оценить" и "Позже".
 */
public class RateDialog extends TextPanel {

    /**
     * Имя уникальное (в пределах экрана), чтобы не путать кнопки
     */
    public enum BUTTONS implements BaseScreen.ButtonKey {
        /**
         * Кнопка "Оценить"
         */
        YES_BUTTON,
        /**
         * Кнопка "Позже"
         */
        NO_BUTTON,
    }

    /**
     * Что будет написано на кнопке
     */
    public String yesText = null;


    /**
     * Что будет написано на кнопке
     */
    public String noText = null;


    /**
     * Yes sits at 60% of the width and No at 25%, so No is drawn to the left of Yes. Both share
     * the top at 70% of the height.
     */
    public RateDialog(final BaseScreen parent, Context context) {
        super(parent, context.getString(R.string.rate_dialog_body));

        yesText = "Оценить";
        noText = "Позже";


        /* расположение кнопок */

        float centralLeft = (float) (getWidth()*0.6);
        float noButtonLeft = (float) (getWidth()*0.25);
        float centralTop = (float) (getHeight()*0.7);

        // The buttons are sized from the panel: a width of 700 gives 100-pixel-wide buttons, so
        // Yes spans 420..520 and No spans 175..275.
        float buttonWidth = getWidth()/7;
        float buttonHeight = getHeight()/7;



        Button btYes = new Button(this);
        btYes.bounds = new RectF(centralLeft, centralTop,
                centralLeft + buttonWidth, centralTop + buttonHeight);
        // The button keeps the string it had at construction, so setting yesText later does not
        // relabel it.
        btYes.text = yesText;
        final BodyStyle yesTextStyle = new BodyStyle();
        yesTextStyle.applyTo( btYes.textPaint );
        btYes.underlined = true;
        overlay.buttons.put(BUTTONS.YES_BUTTON, btYes);
        btYes.clickListener = new Button.ClickListener() {
            @Override
            public void onClick() {
                if (null != listener) {
                    // The listener gets 1 for Yes and 2 for No. The dialog closes even when no
                    // listener is set.
                    listener.onSelect(1);
                }
                RateDialog.this.dismiss();
            }
        };

        Button btNo = new Button(this);
        btNo.bounds = new RectF(noButtonLeft, centralTop,
                noButtonLeft + buttonWidth, centralTop + buttonHeight);
        btNo.text = noText;
        final SmallBodyStyle noTextStyle = new SmallBodyStyle();
        noTextStyle.applyTo( btNo.textPaint );
        btNo.underlined = false;
        overlay.buttons.put(BUTTONS.NO_BUTTON, btNo);
        btNo.clickListener = new Button.ClickListener() {
            @Override
            public void onClick() {
                if (null != listener) {
                    listener.onSelect(2);
                }
                RateDialog.this.dismiss();
            }
        };

    } // RateDialog method


    @Override
    public void drawPanel(Canvas canvas) {
        super.drawPanel( canvas );

    } // drawPanel() method


    /**
     * Описывает выравнивание как раз к прямоугольнику с кнопками
     * @return высота участка, на котором будет выровнено всё - и текст и кнопочки.
     */
    @Override
    public int textAreaHeight() {
        // Text and buttons are laid out within a third of the panel height, starting a quarter of
        // the way down.
        return getHeight() / 3;
    } // textAreaHeight method


    @Override
    public int topMargin() {
        return getHeight() / 4;
    } // topMargin method


} // RateDialog class
