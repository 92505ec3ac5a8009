/*
 * Builds a row of tap buttons, one per BoosterType in declaration order, and tracks which booster
 * is armed in currentAction. Every tap goes through select, which checks the unlock level and the
 * input lock, then opens the buy dialog when the count is zero, disarms the booster if it is
 * already armed, or arms it otherwise. refresh then redraws every button from the stored counts
 * and currentAction. Counts are read from the settings preferences on every call, so the panel
 * keeps no count of its own. The constructor also queues, one second later, the unlock dialog for
 * each booster whose unlock level is exactly this level and whose reward flag is not yet set.
 */
package app.game.view;

import app.board.LevelHud;
import app.buy.BuyBoosterDialog;
import app.dialog2.BoosterUnlockDialog;
import app.gamedata.GameDataStore;
import app.util.PrefLoader;
import app.util.SoundPlayer;
import assets.GameAssets;
import cn.lorrolix.entities.BoosterType;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * The in-level boosters. currentAction is the booster the player picked; the next touched piece
 * takes it. A booster is usable from its unlock level; with none left a tap opens its shop, and
 * at its unlock level its unlock dialog shows once and gives three.
 */
public final class BoosterPanel extends Group {
    /**
     * Width and height of one button; the panel is this many units times the number of types wide,
     * e.g. three types give a 270 by 90 panel.
     */
    public static final float BUTTON_SIZE = 90f;
    public final LevelHud hud;
    /**
     * Null when no booster is armed. select replaces it with a new instance rather than changing
     * it, and refresh compares its type to decide which highlight shows.
     */
    public BoosterAction currentAction;
    public final BoosterButton[] buttons;

    public static final class BoosterAction {
        public final BoosterType type;

        public BoosterAction(BoosterType type) {
            this.type = type;
        }
    }

    public BoosterPanel(LevelHud hud) {
        this.hud = hud;
        BoosterType[] types = BoosterType.values();
        buttons = new BoosterButton[types.length];
        setSize(types.length * BUTTON_SIZE, BUTTON_SIZE);
        for (int i = 0; i < types.length; i++) {
            buttons[i] = new BoosterButton(types[i]);
            // Buttons run left to right at i times 90, so the third button sits at x = 180.
            buttons[i].setPosition(i * BUTTON_SIZE, 0);
            addActor(buttons[i]);
        }
        // Runs before any unlock dialog is queued, so the buttons show their counts and locks as
        // soon as the panel is built.
        refresh();
        // The fb and daily levels have no booster unlocks.
        if (!hud.controller.levelData.isFb() && !hud.controller.levelData.isDailyChallenge()) {
            for (final BoosterType type : types) {
                // Only a booster whose unlock level equals this exact level qualifies; a false or
                // absent flag means its reward has not been recorded yet.
                if (type.unlockedLevel == hud.controller.levelNumber
                        && !GameDataStore.getInstance().getBoolean("init_reward_" + type.code, false)) {
                    // type is final, so each queued runnable keeps its own booster even when
                    // several unlock at the same level; the dialog's close callback gets the HUD's
                    // extra panel and that type.
                    addAction(Actions.delay(1f, Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            ((BoosterUnlockDialog) new BoosterUnlockDialog(type).build())
                                    .setCloseCallback(new BoosterRewardRunnable(hud.extraPanel, type));
                        }
                    })));
                }
            }
        }
    }

    public static int countOf(BoosterType type) {
        // There is no cache, so every call sees the latest purchase or use.
        return PrefLoader.getInt(GameDataStore.getInstance().settingsPrefs, type.code);
    }

    public boolean isUnlocked(BoosterType type) {
        // True from the unlock level onward, e.g. a booster unlocked at level 10 is usable at
        // level 10 and above.
        return hud.controller.levelNumber >= type.unlockedLevel;
    }

    /**
     * Shows each booster's count, or its lock below its unlock level.
     */
    public void refresh() {
        for (BoosterButton button : buttons) {
            boolean unlocked = isUnlocked(button.type);
            // A locked booster shows an empty label rather than a count, and its icon is greyed.
            button.countLabel.setText(unlocked ? "" + countOf(button.type) : "");
            button.icon.setColor(unlocked ? Color.WHITE : Color.GRAY);
            // Only the armed booster shows its highlight; with currentAction null, none do.
            button.selected.setVisible(currentAction != null && currentAction.type == button.type);
        }
    }

    /**
     * Picks the booster for the next touched piece, or drops it when tapped again; with none left
     * its shop opens.
     */
    public void select(BoosterType type) {
        // Taps on a locked booster, or while the controller's input is locked, are ignored without
        // touching the selection.
        if (!isUnlocked(type) || hud.controller.inputLocked) {
            return;
        }
        if (countOf(type) <= 0) {
            // With none left, any armed booster is dropped before the shop opens; the shop's close
            // callback redraws the buttons so a purchase shows at once.
            currentAction = null;
            ((BuyBoosterDialog) new BuyBoosterDialog(type).build()).setCloseCallback(new Runnable() {
                @Override
                public void run() {
                    refresh();
                }
            });
        } else if (currentAction != null && currentAction.type == type) {
            // A second tap on the armed booster disarms it; a tap on a different booster replaces
            // the selection below.
            currentAction = null;
        } else {
            currentAction = new BoosterAction(type);
        }
        // Redraws after every branch, so the highlight and counts match currentAction.
        refresh();
    }

    public final class BoosterButton extends Group {
        public final BoosterType type;
        public final Image icon;
        public final Image selected;
        public final Label countLabel;

        public BoosterButton(final BoosterType type) {
            this.type = type;
            setSize(BUTTON_SIZE, BUTTON_SIZE);
            // The highlight is added first so it draws beneath the icon; refresh decides whether
            // it is visible.
            selected = GameAssets.getInstance().createImage("game/boosterSelected");
            selected.setBounds(0, 0, BUTTON_SIZE, BUTTON_SIZE);
            addActor(selected);
            icon = GameAssets.getInstance().createImage(type.image);
            // The icon is inset 5 units on each side, so it is 80 by 80 inside the 90-unit button.
            icon.setBounds(5, 5, BUTTON_SIZE - 10, BUTTON_SIZE - 10);
            addActor(icon);
            countLabel = GameAssets.getInstance().createFntLabel("main", "", Color.WHITE);
            countLabel.setPosition(BUTTON_SIZE - 25, 5);
            addActor(countLabel);
            // Every tap plays the click sound, even one that select then ignores.
            addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    SoundPlayer.play("common/sound.button.click");
                    select(type);
                }
            });
        }
    }
}
