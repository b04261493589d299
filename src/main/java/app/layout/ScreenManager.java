/*
 * Keeps one shared registry of screens keyed by the simple name of each screen's runtime class. A
 * fixed numeric index selects one of six of those names to find the current screen. Every instance
 * method is synchronized on the manager.
 */
package app.layout;

import dim.words.layout.FtueLayout;
import dim.words.layout.GamePrepareLayout;
import dim.words.layout.MenuLayout;
import dim.words.layout.RankLayout;

import java.util.HashMap;

public class ScreenManager {

    public HashMap<String, BaseScreen> screens = new HashMap<>();
    public int currentIndex = 0;

    public synchronized BaseScreen getCurrentScreen() {
        return getScreenByIndex(currentIndex);
    }

    public synchronized void register(BaseScreen screen) {
        // A later screen of the same class replaces the earlier one.
        screens.put(screen.getClass().getSimpleName(), screen);
    }

    public synchronized BaseScreen getScreen(String name) {
        return screens.get(name);
    }

    public static ScreenManager instance = null;

    public static synchronized ScreenManager getInstance() {
        if (instance == null) {
            instance = new ScreenManager();
        }
        return instance;
    }

    /**
     * Returns null when the mapped name was never registered, and throws
     * UnsupportedOperationException for any index outside 0 to 5. Index 1 matches only a screen
     * whose runtime class is exactly GridScreen, because subclasses register under their own
     * names.
     */
    public synchronized BaseScreen getScreenByIndex(int index) {
        String name;
        switch (index) {
            case 0:
                name = MenuLayout.class.getSimpleName();
                break;

            case 1:
                name = GridScreen.class.getSimpleName();
                break;

            case 2:
                name =  GamePrepareLayout.class.getSimpleName();
                break;

            case 3:
                name = HelpLayout.class.getSimpleName();
                break;

            case 4:
                name = RankLayout.class.getSimpleName();
                break;

            case 5:
                name = FtueLayout.class.getSimpleName();
                break;

            default:
                throw (new UnsupportedOperationException());
        }

        BaseScreen screen;
        screen = getScreen(name);
        return screen;
    }
}
