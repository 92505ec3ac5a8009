/*
 * Holds the guides, read once at first use, and shows one of them at a time over a given group.
 * getInstance creates the single shared instance lazily, and the constructor fills guides.
 * showGuide checks the shown flag in GameDataStore and builds the tip widget. It wires the skip
 * and delegate clicks to one finish action, which removes the tip and runs the caller's callback.
 */
package guide;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.google.gson.Gson;

import java.util.HashMap;

import app.gamedata.GameDataStore;
import app.resource.LocalizedStrings;
import cn.lorrolix.match3.help.Guide;
import effects.EffectPlayer;

/**
 * One-time guides keyed by name ("level_<next level>" on the map, "passcondition_<next level>" in
 * the level-start dialog), read from guide/guides.json (a list of Guide). A guide shows its tip,
 * the text vguide/<key>, over the root; a click on its delegate actor or on skip ends it.
 */
public final class GuideManager {
    /**
     * Created by the first getInstance call, which is synchronized so that concurrent first calls
     * don't build two instances.
     */
    private static GuideManager instance;

    public final HashMap<String, Guide> guides = new HashMap<String, Guide>();

    public static synchronized GuideManager getInstance() {
        if (instance == null) {
            instance = new GuideManager();
        }
        return instance;
    }

    public GuideManager() {
        FileHandle file = Gdx.files.internal("guide/guides.json");
        // With no file, the map stays empty and every showGuide returns false.
        if (file.exists()) {
            for (Guide guide : new Gson().fromJson(file.readString("UTF-8"), Guide[].class)) {
                guide.initGuide();
                // A later guide with the same key replaces an earlier one.
                guides.put(guide.getKey(), guide);
            }
        }
    }

    /**
     * Shows the guide of key once. Returns false, showing nothing, when key has no guide, it was
     * shown before, or its delegate actor is not under root.
     */
    public boolean showGuide(String key, Group root, final Runnable callback) {
        Guide guide = guides.get(key);
        final String shownKey = "guide_shown_" + key;
        if (guide == null || GameDataStore.getInstance().getBoolean(shownKey, false)) {
            return false;
        }
        final Actor delegate = guide.getDelegateActor() == null ? null : root.findActor(guide.getDelegateActor());
        // This returns before the shown flag is set, so the guide can still appear on a later call
        // once the actor is present.
        if (guide.getDelegateActor() != null && delegate == null) {
            return false;
        }
        // Marked before anything is shown, so the guide counts as shown even if its tip is never
        // closed.
        GameDataStore.getInstance().putBoolean(shownKey, true);
        final Group tipGroup = EffectPlayer.loadWidget(Group.class, "guide");
        // With childrenOnly, the group itself takes no touches; only its children, such as skip,
        // do.
        tipGroup.setTouchable(Touchable.childrenOnly);
        ((Label) tipGroup.findActor("textLabel")).setText(LocalizedStrings.getText("vguide/" + key));
        // Centred across root: a 720-wide root and a 600-wide tip give x = 60.
        tipGroup.setPosition(root.getWidth() / 2 - tipGroup.getWidth() / 2, guide.getTextY());
        final Runnable finish = new Runnable() {
            @Override
            public void run() {
                // remove() is true only while the tip still has a parent, so the callback runs
                // once even if both skip and the delegate are clicked.
                if (tipGroup.remove() && callback != null) {
                    callback.run();
                }
            }
        };
        Actor skip = tipGroup.findActor("skip");
        // The listener is added either way; a hidden skip receives no clicks.
        skip.setVisible(guide.isCanSkip());
        skip.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                finish.run();
            }
        });
        if (delegate != null) {
            delegate.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    // Removing itself keeps later clicks on the delegate from running finish
                    // again.
                    delegate.removeListener(this);
                    finish.run();
                }
            });
        }
        root.addActor(tipGroup);
        return true;
    }
}
