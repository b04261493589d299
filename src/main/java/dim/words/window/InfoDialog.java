/*
 * Shows a given message in a TextPanel with a single underlined OK button. The button is placed at
 * 60% of the width and 65% of the height and sized a seventh of the panel each way.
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

public class InfoDialog extends TextPanel {

    public String okLabel = null;

    public enum BUTTONS  implements BaseScreen.ButtonKey {
        YES_BUTTON,
        NO_BUTTON
    }

    public InfoDialog(BaseScreen parent, Context context, String text) {
        super(parent, text);

        okLabel = context.getString(R.string.ok_button);

        float buttonTop = (float) (0.65D * getHeight());
        float buttonDx = (float) (0.6D * getWidth());
        float w = getWidth() / 7;
        float h = getHeight() / 7;

        Button yesButton = new Button(this);

        yesButton.bounds = new RectF(buttonDx, buttonTop, buttonDx + w, buttonTop + h);
        yesButton.text = okLabel;
        new DarkSubtitleStyle().applyTo(yesButton.textPaint);
        yesButton.underlined = true;
        // The lone button is keyed YES_BUTTON and reports onSelect(1), the same code the yes/no
        // panels use for their affirmative choice. A listener written for those panels therefore
        // treats OK as yes.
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
        // Delegates to TextPanel, which draws the message text.
        super.drawPanel(canvas);
    }
}
