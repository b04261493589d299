/*
 * Plays a sound through the shared SoundPool, taking its id from soundIds at the enum's ordinal,
 * and does nothing while enabled is false.
 */
package dim.words.manager;

import android.media.SoundPool;

public class SoundManager {
    public static SoundManager instance = new SoundManager();

    public int soundIds[];
    public SoundPool soundPool;
    public boolean enabled;

    public enum SOUNDS {
        BUTTON_PRESSED, SETTING_CHANGED, WORD_FOUND, VICTORY, SELECTED, NO_SUCH_WORD,
        SOUND_COUNT
    }

    public void play(SOUNDS sound) {
        if (enabled) {
            soundPool.play(soundIds[sound.ordinal()], 1.0F, 1.0F, 1, 0, 1.0F);
        }
    }
}
