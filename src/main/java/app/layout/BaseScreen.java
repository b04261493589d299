/*
 * Base for full-screen layouts: it holds the screen size and bounds, a map of buttons, a map of
 * option selectors and at most one popup layer. Drawing paints the buttons and selectors and then
 * the popup. Touch handling gives the popup first claim, then the buttons, then the selectors. The
 * popup state (the layer, its start time and its timeout) is read and changed only inside
 * synchronized methods, so draws, touches and popup changes on one screen exclude each other.
 */
package app.layout;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;

import app.ui.overlay.Layer;
import app.ui.widget.Button;
import app.ui.widget.Node;
import app.ui.widget.OptionSelector;

import dim.words.manager.ResourceManager;

import java.util.Calendar;
import java.util.HashMap;

public class BaseScreen extends Node {

    public int width, height;
    public HashMap<ButtonKey, Button> buttons;
    public HashMap<Object, OptionSelector> panels;

    public Layer popup = null;
    /**
     * Zero means no timer is running, so isPopupExpired skips the timeout check. Otherwise it is a
     * wall-clock time in milliseconds, compared with popupTimeout.
     */
    public long popupStartTime = 0;
    public long popupTimeout = 0;

    public BaseScreen(Node parent, int x, int y, int w, int h) {
        super(parent);
        width = w;
        height = h;
        buttons = new HashMap<>();
        panels = new HashMap<>();
        // Bounds are in parent coordinates: x,y is the top-left corner and w,h the size, so right
        // is x + w and bottom is y + h.
        bounds = new RectF(x, y, x + w, y + h);
    }

    public void drawDrawable(Canvas canvas, ResourceManager.DRAWABLE target) {
        // Expects the drawable to be loaded in the shared ResourceManager map. It is stretched
        // over the whole screen from 0,0 and ignores the x and y in bounds.
        BitmapDrawable bg = ResourceManager.instance.drawables.get(target);
        bg.setBounds(0, 0, width, height);
        bg.draw(canvas);
    }

    /**
     * Returns true once the popup is locked. Otherwise, when a start time is set and more than
     * popupTimeout ms have passed, it locks the popup so later calls return true without reading
     * the clock. Example: start 1000, timeout 500 and now 1600 give 600 > 500, so the popup locks.
     */
    public synchronized boolean isPopupExpired() {
        if (popup != null) {
            if (popup.locked) return true;
            if (popupStartTime != 0) {
                long now = Calendar.getInstance().getTimeInMillis();
                if (now - popupStartTime > popupTimeout) {
                    popup.locked = true;
                    return true;
                }
            }
        }
        return false;
    }

    public synchronized boolean dispatchTouch(MotionEvent event) {
        // While isPopupExpired holds, every touch is consumed here. Only touches inside the popup
        // bounds reach its overlay, and buttons and selectors get nothing.
        if (popup != null && isPopupExpired()) {
            if (popup.bounds != null && popup.bounds.contains(event.getX(), event.getY())) {
                if (popup.overlay == null || !popup.overlay.dispatchTouch(event)) {
                    event.getAction();
                }
            }
            return true;
        }

        // HashMap gives no fixed order, so when buttons overlap, which one takes the touch is not
        // defined. The first button to return true ends the search.
        for (Button button : buttons.values()) {
            if (button.onTouch(event))
                return true;
        }

        // Every selector's button sees the event, but their results are ignored and the method
        // reports false.
        for (OptionSelector panel : panels.values())
            panel.optionButton.onTouch(event);

        return false;
    }

    public synchronized void setPopup(Layer layer) {
        // The previous popup is dismissed before it is replaced, and the timer fields are cleared
        // so the new layer starts with no timeout.
        if (popup != null) {
            popup.dismiss();
            popup = null;
        }
        popup = layer;
        popupStartTime = 0;
        popupTimeout = 0;
    }

    public synchronized void dismissPopup() {
        if (popup != null) {
            popup.dismiss();
            popup = null;
        }
    }

    public synchronized void draw(Canvas canvas) {
        for (Button button : buttons.values())
            button.drawButton(canvas);

        for (Button button : buttons.values())
            button.drawButton(canvas);

        for (OptionSelector panel : panels.values())
            panel.drawButton(canvas);

        // Drawn last so it sits over the buttons and selectors, and only while isPopupExpired
        // returns true.
        if (popup != null && isPopupExpired()) popup.draw(canvas);
    }

    public synchronized boolean hasPopup() {
        return popup != null;
    }

    public interface ButtonKey {};
}
