/*
 * Announces a new rank. TextPanel gets empty text, and the drawLine override paints a fixed prefix
 * and the rank name in dashes on two centred lines. A wide Continue button reports onSelect(1) and
 * dismisses. A second button keyed NO_BUTTON reports onSelect(2).
 */
package dim.words.window;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import app.board.DarkSubtitleStyle;
import app.ui.dialog.FontHolder;
import app.layout.BaseScreen;
import app.ui.overlay.TextPanel;
import app.ui.widget.Button;

public class RankDialog extends TextPanel {

    public String rankMessage = null;
    public String rankName = null;

    public String continueLabel = null;

    public enum BUTTONS  implements BaseScreen.ButtonKey {
        YES_BUTTON,
        NO_BUTTON
    }

    public RankDialog(BaseScreen parent, String text) {
        super(parent, "");
        rankMessage = "Новое звание:";
        // Wrapping in dashes turns a name such as Novice into "- Novice -".
        rankName = "- " + text + " -";

        continueLabel = "Продолжить";
        float buttonTop = (float) (0.7D * getHeight());
        float buttonDx = (float) (0.4D * getWidth());
        float noButtonLeft = (float) (0.25D * getWidth());
        // Continue is a third of the panel wide and starts at 40% of the width, so on a 600-wide
        // panel it spans 240 to 440, ending near 73% across.
        float w = getWidth() / 3;
        float h = getHeight() / 7;

        Button yesButton = new Button(this);

        yesButton.bounds = new RectF(buttonDx, buttonTop, buttonDx + w, buttonTop + h);
        yesButton.text = continueLabel;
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

        Button noButton = new Button(overlay);
        new DarkSubtitleStyle().applyTo(noButton.textPaint);

        noButton.bounds = new RectF(noButtonLeft, buttonTop, noButtonLeft + w, buttonTop + h);
        noButton.underlined = true;
        noButton.text = null;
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
    /**
     * The line argument is not used; the prefix and rank name are drawn into two bands cut from
     * internalBounds.
     */
    @Override
    public void drawLine(Canvas canvas, String line, RectF internalBounds) {

        Paint headerFont = new Paint();
        RectF headerBounds = new RectF(internalBounds);
        headerBounds.bottom = headerBounds.top + headerBounds.height()/2;
        // bottom is set first, so the second height() is half the original, and the header band
        // covers a quarter to a half of it. A 200-high area gives 50 to 100, with the baseline at
        // 75.
        headerBounds.top = headerBounds.top + headerBounds.height()/2;

        RectF subLineBounds = new RectF(internalBounds);
        subLineBounds.top = subLineBounds.top + subLineBounds.height()/2;
        // The lower band spans half to seven eighths of the height: 100 to 175 for a 200-high
        // area, with the baseline at 137.5.
        subLineBounds.bottom = subLineBounds.bottom - subLineBounds.height()/4;

        headerFont.setTypeface(FontHolder.getInstance().brushFont);
        headerFont.setColor(Color.parseColor("#1ec022"));
        headerFont.setTextSize(FontHolder.getInstance().scale(22));
        headerFont.setAntiAlias(true);

        Paint subHeaderFont = new Paint(headerFont);
        subHeaderFont.setColor(Color.parseColor("#807345"));

        float textWidth = headerFont.measureText(rankMessage);
        // Both strings are measured with headerFont. subHeaderFont differs only in colour, so the
        // widths match and the centring holds.
        canvas.drawText(rankMessage, headerBounds.left+((headerBounds.width()-textWidth)/2), headerBounds.top+headerBounds.height()/2, subHeaderFont);

        textWidth = headerFont.measureText(rankName);
        canvas.drawText(rankName, subLineBounds.left+((subLineBounds.width()-textWidth)/2), subLineBounds.top+subLineBounds.height()/2, headerFont);

    }
    @Override
    public void drawPanel(Canvas canvas) {
        super.drawPanel(canvas);
    }
}
