/*
 * Static helpers for scene2d: building layouts through UiBinder, running action defines loaded
 * through GameAssets, one-shot Spine effects, toasts, coin splitting and lenient parsing. Most
 * public methods are aliases that forward to a few real implementations (create, runAction,
 * playSpine, splitCoins, parseInt, isSet), so changes belong in those. The singleton instance
 * serves only loadUI and loadGroup; everything else is static.
 */
package effects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.lorrolix.common.entity.ActionDefine;

import java.util.ArrayList;
import java.util.Map;

import app.ui.builder.ActionBuilder;
import app.util.UiBinder;
import assets.GameAssets;
import widget.SpineActor;

/**
 * Plays action-define XML files and effects on actors, builds named layouts, and holds the small
 * text and number helpers the builders use.
 */
public final class EffectPlayer {

    private static final EffectPlayer instance = new EffectPlayer();

    public static EffectPlayer getInstance() {
        return instance;
    }

    /** Builds a loaded layout, e.g. "ui/screen/loading_screen.xml", as a new Group. */
    public Group loadUI(String path) {
        // The layout root must be a Group, or the cast throws ClassCastException.
        return (Group) UiBinder.build(path);
    }

    public Group loadGroup(String path) {
        return loadUI(path);
    }

    /** A new actor built from a named layout ("head" = ui/common/head.xml). */
    public static <T extends Actor> T create(Class<T> type, String name) {
        // Class.cast throws ClassCastException when the built actor is not a T and passes null
        // through unchanged.
        return type.cast(UiBinder.build(name));
    }

    public static <T extends Actor> T find(Class<T> type, String name) {
        return create(type, name);
    }

    public static <T extends Actor> T getActor(Class<T> type, String name) {
        return create(type, name);
    }

    public static <T extends Actor> T loadWidget(Class<T> type, String name) {
        return create(type, name);
    }

    /**
     * Same as create without the type check; createImage and spawn below do exactly the same.
     */
    public static Actor createActor(String name) {
        return UiBinder.build(name);
    }

    public static Actor createImage(String name) {
        return UiBinder.build(name);
    }

    public static Actor spawn(String name) {
        return UiBinder.build(name);
    }

    /** A particle effect actor by its bare name ("littleStarOn"). */
    public static Actor createEffect(String name) {
        // Goes through the GameAssets singleton rather than UiBinder, so the name is an effect
        // name, not a layout.
        return GameAssets.getInstance().createActor(name);
    }

    public static void runAction(Actor actor, String name) {
        runAction(actor, name, null);
    }

    /**
     * Runs the action define "dir/Name" (action/dir/Name.xml) on the actor. Each params key is
     * "id.attribute": the value replaces that attribute of the node with that id, so "r.runnable"
     * gives the Runnable to the node with id "r".
     */
    public static void runAction(Actor actor, String name, Map<String, ?> params) {
        // The loaded define is copied, and the params are written into the copy, not into the
        // object the loader returned.
        ActionDefine def = ((ActionDefine) GameAssets.getResourceLoader().loadResource(ActionDefine.class, name)).copy();
        if (params != null) {
            for (Map.Entry<String, ?> e : params.entrySet()) {
                // Splits at the first dot: "r.runnable" gives id "r" and attribute "runnable", and
                // "a.b.c" gives id "a" and attribute "b.c". A key with no dot makes indexOf return
                // -1, and substring then throws.
                int dot = e.getKey().indexOf('.');
                ActionDefine node = findNode(def, e.getKey().substring(0, dot));
                // An id found nowhere in the tree is skipped without notice.
                if (node != null) {
                    node.params.put(e.getKey().substring(dot + 1), e.getValue());
                }
            }
        }
        // The action is built only after all params are in place, so every node sees its replaced
        // attributes.
        actor.addAction(ActionBuilder.build(def));
    }

    /**
     * Searches depth first, parent before children; with duplicate ids only the first node met in
     * that order gets the param.
     */
    private static ActionDefine findNode(ActionDefine def, String id) {
        if (id.equals(def.id)) {
            return def;
        }
        for (ActionDefine child : def.children) {
            ActionDefine node = findNode(child, id);
            if (node != null) {
                return node;
            }
        }
        return null;
    }

    /**
     * play, playEffect, playAction, attachEffect and applyEffect all forward to runAction
     * unchanged.
     */
    public static void play(Actor actor, String name) {
        runAction(actor, name, null);
    }

    public static void play(Actor actor, String name, Map<String, ?> params) {
        runAction(actor, name, params);
    }

    public static void playEffect(Actor actor, String name) {
        runAction(actor, name, null);
    }

    public static void playEffect(Actor actor, String name, Map<String, ?> params) {
        runAction(actor, name, params);
    }

    public static void playAction(Actor actor, String name, Map<String, ?> params) {
        runAction(actor, name, params);
    }

    public static void attachEffect(Actor actor, String name) {
        runAction(actor, name, null);
    }

    public static void applyEffect(Actor actor, String name) {
        runAction(actor, name, null);
    }

    /** Plays one animation of a spine ("game/frozen") centred at x, y on the stage, then removes it. */
    public static void playEffect(String spine, String animation, float x, float y, Stage stage) {
        // Scale 1; showEffect and playAnimationEffect below do the same.
        playSpine(spine, 1, animation, x, y, stage);
    }

    public static void showEffect(String spine, String animation, float x, float y, Stage stage) {
        playSpine(spine, 1, animation, x, y, stage);
    }

    public static void playAnimationEffect(String spine, String animation, float x, float y, Stage stage) {
        playSpine(spine, 1, animation, x, y, stage);
    }

    public static void playSpine(String spine, float scale, String animation, float x, float y, Stage stage) {
        // The actor is final so the completion Runnable can remove it.
        final SpineActor actor = GameAssets.spine().createSpineActor(spine, scale);
        actor.setPosition(x, y);
        stage.addActor(actor);
        // Plays once (false), and the callback then removes the actor, so nothing is left on the
        // stage.
        actor.setAnimation(animation, false, new Runnable() {
            @Override
            public void run() {
                actor.remove();
            }
        });
    }

    /** Plays one animation of a spine centred at x, y on the stage, removes it, then runs onEnd. */
    public static void playEffect(String spine, String animation, float x, float y, Stage stage, final Runnable onEnd) {
        final SpineActor actor = GameAssets.spine().createSpineActor(spine, 1);
        actor.setPosition(x, y);
        stage.addActor(actor);
        actor.setAnimation(animation, false, new Runnable() {
            @Override
            public void run() {
                // The actor is removed before onEnd runs, so onEnd sees the stage without it; a
                // null onEnd is allowed.
                actor.remove();
                if (onEnd != null) {
                    onEnd.run();
                }
            }
        });
    }

    /** Opens the room the player built last (roomA when none). */
    public static void openRoom() {
        // The user data's avatarUrl field holds the room name here.
        String roomName = app.gamedata.GameDataStore.getInstance().loadUserData().avatarUrl;
        // Null, empty or blank text means no room has been built yet.
        if (roomName == null || "".equals(roomName.trim())) {
            roomName = "roomA";
        }
        Class roomClass = cn.lorrolix.buildroom.utils.BuildStepHelper.findRoomClass(roomName);
        // A name that findRoomClass cannot map also falls back to RoomAScreen.
        cn.lorrolix.frame.GameHolder.get().goScreen(roomClass == null ? cn.lorrolix.screens.RoomAScreen.class : roomClass);
    }

    /** A short text from the "toast" layout (label "label"), placed at x, y by align, that rises and fades out. */
    public static void showToast(String text, float x, float y, int align, Stage stage) {
        // The layout root must be a Group holding a Label named "label", or the cast or setText
        // throws.
        Group toast = (Group) UiBinder.build("toast");
        ((Label) toast.findActor("label")).setText(text);
        toast.setPosition(x, y, align);
        stage.addActor(toast);
        // Rises 60 units over 1 s, fades for 0.3 s and then removes itself, so it is gone after
        // 1.3 s.
        toast.addAction(Actions.sequence(Actions.moveBy(0, 60, 1f), Actions.fadeOut(0.3f), Actions.removeActor()));
    }

    /** The rewards in a row, placed at x, y by align, shown for a moment and then faded out. */
    public static void showRewards(java.util.List<app.reward.RewardItem> rewards, float x, float y, int align, Stage stage) {
        app.items.RewardItemList list = new app.items.RewardItemList(rewards);
        list.setPosition(x, y, align);
        stage.addActor(list);
        // Stays 1.5 s, fades 0.3 s and then removes itself, so it is gone after 1.8 s.
        list.addAction(Actions.sequence(Actions.delay(1.5f), Actions.fadeOut(0.3f), Actions.removeActor()));
    }

    public static void showTip(String text, float x, float y, int align, Stage stage) {
        showToast(text, x, y, align, stage);
    }

    /** Splits coins into at most 10 shares for flying coins; the last takes the remainder. */
    public static ArrayList<Integer> splitCoins(int coins) {
        ArrayList<Integer> shares = new ArrayList<Integer>();
        // count is min(10, coins). 25 coins give nine shares of 2 and a last share of 25 - 18 = 7.
        // 3 coins give 1, 1, 1. 0 or fewer give an empty list.
        int count = Math.min(10, coins);
        for (int i = 0; i < count; i++) {
            // Every share except the last is coins / count, and the last takes the remainder, so
            // the shares always sum to coins.
            shares.add(i < count - 1 ? coins / count : coins - coins / count * (count - 1));
        }
        return shares;
    }

    public static ArrayList<Integer> splitNumber(int coins) {
        return splitCoins(coins);
    }

    public static ArrayList<Integer> getCoinValues(int coins) {
        return splitCoins(coins);
    }

    public static ArrayList<Integer> buildCoinList(int coins) {
        return splitCoins(coins);
    }

    public static ArrayList<Integer> coinEffectsFor(int coins) {
        return splitCoins(coins);
    }

    public static Action obtain(Class<? extends Action> type) {
        // Actions.action takes an action of that type from the libGDX pool.
        return Actions.action(type);
    }

    public static float distance(float x1, float y1, float x2, float y2) {
        // Straight-line distance between the two points.
        return Vector2.dst(x1, y1, x2, y2);
    }

    public static String readText(String path) {
        // Reads from the internal files, decoded as UTF-8.
        return Gdx.files.internal(path).readString("UTF-8");
    }

    public static String readFile(String path) {
        return readText(path);
    }

    public static boolean isSet(String s) {
        // Only null and "" count as unset; "  " counts as set. isNotEmpty, hasText and hasValue
        // forward here.
        return s != null && s.length() > 0;
    }

    public static boolean isNotEmpty(String s) {
        return isSet(s);
    }

    public static boolean hasText(String s) {
        return isSet(s);
    }

    public static boolean hasValue(String s) {
        return isSet(s);
    }

    public static boolean isValidUrl(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }

    /** The number in s, or def when s is not a whole number. */
    public static int parseInt(String s, int def) {
        try {
            // Trimmed first, so " 12 " gives 12; "1.5", "" and null give def, the null case
            // through the caught NullPointerException.
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    public static int parseIntOrDefault(String s, int def) {
        return parseInt(s, def);
    }

    public static int calcValue(String s, int def) {
        return parseInt(s, def);
    }

    public static float parseFloat(String s, float def) {
        try {
            // Same rules as parseInt: null, empty or non-numeric text gives def.
            return Float.parseFloat(s.trim());
        } catch (RuntimeException e) {
            return def;
        }
    }
}
