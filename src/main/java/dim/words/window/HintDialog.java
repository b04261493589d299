/*
 * Builds the hint question panel from a string resource and places two underlined buttons in its
 * lower part. Each button is a seventh of the panel's width and height.
 */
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
 * A yes/no panel. Yes reports onSelect(1) and No reports onSelect(2) to the listener, and both then
 * dismiss the panel.
 */
public class HintDialog extends TextPanel {

    public String yesLabel = null;
    public String noLabel = null;

    public enum BUTTONS  implements BaseScreen.ButtonKey {
        YES_BUTTON,
        NO_BUTTON
    }

    public HintDialog(BaseScreen parent, Context context) {
        super(parent, context.getString(R.string.question_about_hint));

        yesLabel = context.getString(R.string.yes_button);
        noLabel = context.getString(R.string.no_button);

        // Both buttons share a top at 65% of the height, with No starting at a quarter of the
        // width and Yes at 60%. On a 700x420 panel, Yes spans 420 to 520 and No spans 175 to 275,
        // both 60 high from 273.
        float buttonTop = (float) (0.65D * getHeight());
        float buttonDx = (float) (0.6D * getWidth());
        float noButtonLeft = (float) (0.25D * getWidth());
        float w = getWidth() / 7;
        float h = getHeight() / 7;

        Button yesButton = new Button(this);

        yesButton.bounds = new RectF(buttonDx, buttonTop, buttonDx + w, buttonTop + h);
        yesButton.text = yesLabel;
        new DarkSubtitleStyle().applyTo(yesButton.textPaint);
        yesButton.underlined = true;
        overlay.buttons.put(BUTTONS.YES_BUTTON, yesButton);
        yesButton.clickListener = new Button.ClickListener() {

            @Override
            public void onClick() {
                // With no listener the click only dismisses the panel.
                if (listener != null) {
                    listener.onSelect(1);
                }
                // The panel is dismissed after the callback, so whatever the listener does in
                // response runs while the panel is still open.
                dismiss();
            }
        };

        Button noButton = new Button(overlay);
        new DarkSubtitleStyle().applyTo(noButton.textPaint);

        noButton.bounds = new RectF(noButtonLeft, buttonTop, noButtonLeft + w, buttonTop + h);
        noButton.underlined = true;
        noButton.text = noLabel;
        noButton.clickListener = new Button.ClickListener() {

            @Override
            public void onClick() {
                if (listener != null) {
                    listener.onSelect(2);
                }
                dismiss();
            }
        };
        overlay.buttons.put(BUTTONS.NO_BUTTON, noButton);
    }

    @Override
    public void drawPanel(Canvas canvas) {
        // Drawing is TextPanel's unchanged; the only additions are the two buttons registered in
        // overlay.buttons.
        super.drawPanel(canvas);
    }
}
