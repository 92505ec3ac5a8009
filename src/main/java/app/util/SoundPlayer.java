/*
 * Plays sound effects and looped background music through the shared resource loader. The two
 * switches are static fields read once from the "_gameSetting" preferences when the class loads.
 * After that, only these fields are checked, so a caller that changes a switch must also set the
 * field. The last sound and the current track are kept in static fields, so that stopSound and
 * stopMusic can reach them.
 */
package app.util;

import app.prefs.PrefsFactory;
import assets.GameAssets;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

/**
 * Plays sounds and the background music. Music and sound are switched on and off in the settings
 * dialog, which saves the switches as "musicOn" and "soundOn" in prefs; they are read back here
 * when the game starts, and both are on until first saved.
 */
public final class SoundPlayer {
    public static Preferences prefs = PrefsFactory.getPreferences("_gameSetting");
    /**
     * Read once during class initialisation, so a value saved later has no effect here until the
     * field is assigned.
     */
    public static boolean musicEnabled = PrefLoader.getBoolean(prefs, "musicOn", true);
    public static boolean soundEnabled = PrefLoader.getBoolean(prefs, "soundOn", true);
    static Music music;
    static Sound sound;

    /** key is the sound's path under sound/, e.g. "common/sound.button.click". */
    public static void play(String key) {
        if (!soundEnabled) return;
        // The field is overwritten on every call. If the resource is missing, it becomes null and
        // stopSound can no longer reach an earlier sound that is still playing.
        sound = (Sound) GameAssets.getResourceLoader().loadResource(Sound.class, key);
        if (sound != null) sound.play();
    }

    public static void playSound(String key) {
        play(key);
    }

    public static void playEffect(String key) {
        play(key);
    }

    /** Stops the last sound played. */
    public static void stopSound() {
        if (sound != null) sound.stop();
    }

    /** Loops the track named under music/, e.g. "music.level.bg", in place of the one playing. */
    public static void playMusic(String name) {
        // Returning here leaves any track that is already playing untouched, so turning music off
        // also needs stopMusic.
        if (!musicEnabled) return;
        Music next = (Music) GameAssets.getResourceLoader().loadResource(Music.class, name);
        // The same track asked for twice is not stopped first, only set to loop and played again.
        if (music != null && music != next) music.stop();
        music = next;
        if (music != null) {
            music.setLooping(true);
            music.play();
        }
    }

    public static void stopMusic() {
        if (music != null) music.stop();
    }
}
