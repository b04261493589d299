/*
 * Holds the shared table of bitmaps keyed by the DRAWABLE enum. Drawing code, such as the rank
 * screen, fetches bitmaps by key from the drawables map of the single static instance.
 */
package dim.words.manager;

import android.graphics.drawable.BitmapDrawable;

import java.util.Map;

public class ResourceManager {

    public enum DRAWABLE {
        BACKGROUND,
        MENU_BTN,
        HINT_BTN,
        SPECIAL_MENU_BTN_CIRCLE,
        MENU_CAPTION,
        SOUNDS_ON,
        SOUNDS_OFF,
        HELP_PAGE,
        TOUCH,
        ACH_BTN,
        LEADERBOARD_BTN,
        PURCHASE_BTN,

        ROLL_PAPER,
        PRINT,
        SCORE_PANEL,
        OLD_PAPER,
        SACK,
        FTUE1,
    }

    public Map<DRAWABLE, BitmapDrawable> drawables;

    public static final ResourceManager instance = new ResourceManager();
}
