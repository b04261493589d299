/*
 * Announces a new dictionary. TextPanel gets empty text, and the drawLine override paints a fixed
 * prefix message and the dictionary name on two centred lines. The OK button, at 60% of the width
 * and 70% of the height, reports onSelect(1) and dismisses. A second button keyed NO_BUTTON
 * reports onSelect(2).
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

public class NewDictDialog extends TextPanel {

    public String message = null;
    public String dictName = null;

    public String okLabel = null;

    public enum BUTTONS  implements BaseScreen.ButtonKey {
        YES_BUTTON,
        NO_BUTTON
    }

    public NewDictDialog(BaseScreen parent, String text) {
        super(parent, "");
        message = "Доступен новый словарь:";
        // The name is framed with dashes, so Basic becomes "- Basic -".
        dictName = "- " + text + " -";

        okLabel = "Ok";
        float buttonTop = (float) (0.7D * getHeight());
        float buttonDx = (float) (0.6D * getWidth());
        float noButtonLeft = (float) (0.25D * getWidth());
        float w = getWidth() / 7;
        float h = getHeight() / 7;

        Button yesButton = new Button(this);

        yesButton.bounds = new RectF(buttonDx, buttonTop, buttonDx + w, buttonTop + h);
        yesButton.text = okLabel;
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
     * Ignores the line argument and draws both fields itself, splitting internalBounds into a
     * header band and a lower band.
     */
    @Override
    public void drawLine(Canvas canvas, String line, RectF internalBounds) {

        Paint headerFont = new Paint();
        RectF headerBounds = new RectF(internalBounds);
        headerBounds.bottom = headerBounds.top + headerBounds.height()/2;
        // bottom is moved first, so height() here is already half the original, and the header
        // band runs from a quarter to a half of the original height. For a height of 160, that is
        // 40 to 80 below the top, with the baseline at 60.
        headerBounds.top = headerBounds.top + headerBounds.height()/2;

        RectF subLineBounds = new RectF(internalBounds);
        subLineBounds.top = subLineBounds.top + subLineBounds.height()/2;
        // top is moved first, so the quarter subtracted is a quarter of the remaining half, and
        // the band spans half to seven eighths. For 160 that is 80 to 140, with the baseline at
        // 110.
        subLineBounds.bottom = subLineBounds.bottom - subLineBounds.height()/4;

        headerFont.setTypeface(FontHolder.getInstance().brushFont);
        headerFont.setColor(Color.parseColor("#1ec022"));
        headerFont.setTextSize(FontHolder.getInstance().scale(22));
        headerFont.setAntiAlias(true);

        // The copy keeps typeface, size and antialiasing and changes only the colour. Widths
        // measured with headerFont therefore also centre the message drawn with this paint.
        Paint subHeaderFont = new Paint(headerFont);
        subHeaderFont.setColor(Color.parseColor("#807345"));

        float textWidth = headerFont.measureText(message);
        canvas.drawText(message, headerBounds.left+((headerBounds.width()-textWidth)/2), headerBounds.top+headerBounds.height()/2, subHeaderFont);

        textWidth = headerFont.measureText(dictName);
        canvas.drawText(dictName, subLineBounds.left+((subLineBounds.width()-textWidth)/2), subLineBounds.top+subLineBounds.height()/2, headerFont);

    }
    @Override
    public void drawPanel(Canvas canvas) {
        super.drawPanel(canvas);
    }
}
