/*
 * Shows the game_nosuch_word format string filled with the given word in a TextPanel. One
 * underlined button, at 60% of the width and 65% of the height and a seventh of the panel each
 * way, reports onSelect(1) and closes the panel.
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

public class NoSuchWordDialog extends TextPanel {

    public String yesLabel = null;

    public enum BUTTONS  implements BaseScreen.ButtonKey {
        YES_BUTTON,
        NO_BUTTON
    }

    public NoSuchWordDialog(BaseScreen parent, Context context, String text) {
        // String.format substitutes the word into the localized pattern. A pattern without a
        // placeholder shows no word, and a pattern with more than one argument placeholder throws.
        super(parent, String.format(context.getString(R.string.game_nosuch_word), text));

        yesLabel = context.getString(R.string.yes_button);

        float buttonTop = (float) (0.65D * getHeight());
        float buttonDx = (float) (0.6D * getWidth());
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
                dismiss();
            }
        };
    }

    @Override
    public void drawPanel(Canvas canvas) {
        super.drawPanel(canvas);
    }
}
