/*
 * Base scene2d group for a level's HUD: it reads the level data and progress from the controller,
 * builds the HUD views, and tracks score and stars. initAll fixes the setup order, since initUI
 * reads the fields initProperties fills and the listeners need the hud that initUI builds. Score
 * flows from addScore into the level progress, then to the score label, progress bar and star
 * checks. restart reloads the level by number into a new game screen, and subclasses supply the
 * board, goal slots and fly-target hooks.
 */
package app.game.view;

import app.actors.Behavior;
import app.board.LevelController;
import app.board.LevelHud;
import app.board2.GameHudViews;
import cn.lorrolix.match3.core.entity.LevelDataDefinition;
import cn.lorrolix.match3.core.entity.LevelProgress;
import cn.lorrolix.match3.core.utils.LevelDataReaderAgent;
import cn.lorrolix.screens.GameScreen;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import java.util.HashMap;

import config.GameConfig;
import app.ui.LabelUtils;
import widget.PaddedProgressBar;
import effects.EffectPlayer;
import app.util.SoundPlayer;
import assets.GameAssets;

public class LevelScreenBase extends Group {
    public final LevelHud gameContext;
    public final LevelController levelState;
    public GameHudViews hud;
    public LevelDataDefinition levelData;
    public LevelProgress levelInfo;
    /**
     * Single vector that the base getTempPosition returns for every index, so all callers of the
     * base version share one instance.
     */
    public final Vector2 tempPosition = new Vector2();
    /**
     * Each flag is set once, when its star is awarded, so each star's effect plays at most once
     * per view.
     */
    public boolean starThreeDone;
    public boolean starTwoDone;
    public boolean starOneDone;
    /**
     * Star thresholds from the level data, index 0, 1 and 2 for one, two and three stars;
     * checkStarAwards needs at least three entries.
     */
    public int[] starScores;
    /**
     * Action run by the pause button's ButtonClickListener; null means a click only plays the
     * sound.
     */
    public Runnable clickAction;

    /**
     * Binds this view to the game context and its controller.
     */
    public LevelScreenBase(LevelHud gameContext) {
        this.gameContext = gameContext;
        this.levelState = gameContext.controller;
    }

    public void onInit() {
    }

    /**
     * Subclasses must override this and initBoard: initAll calls both, and the base bodies throw a
     * NullPointerException.
     */
    public void bindUI() {
        throw null;
    }

    public void initBoard() {
        throw null;
    }

    public void initProperties() {
        // Must run before initUI and any addScore, which read the fields set here.
        levelData = levelState.levelData;
        levelInfo = levelState.progress;
        starScores = levelData.getStarScores();
        levelData.getPassCondition();
    }

    public void initUI() {
        hud = new GameHudViews(0);
        hud.bindActors(this);

        String mainTitleTxt = levelInfo.name;
        // A level named 12 shows as ~12~; daily challenge levels hide this label altogether.
        hud.levelLabel.setText("~" + mainTitleTxt + "~");
        if (levelState.levelData.isDailyChallenge()) {
            hud.levelLabel.setVisible(false);
        }
        ((Label) hud.scoreLabel).setText("0");
        Label lblMoveLimit = hud.titleLabel;
        LabelUtils.setMoveLimit(levelData.getPassCondition().getMoveLimit(), lblMoveLimit);

        // The progress bar fills up to the three-star score.
        PaddedProgressBar progressBar = (PaddedProgressBar) hud.scoreProgress;
        progressBar.maxValue = levelData.getStarScores()[2];
        // The numeric score label shows only with debug info on; addScore still updates the bar
        // and stars either way.
        hud.scoreLabel.setVisible(GameConfig.showDebugInfo);
    }

    /**
     * Setup order is data fields, view binding, HUD, board, subclass hook, then listeners, which
     * need hud.pauseButton and hud.moveGroup to exist.
     */
    public final void initAll() {
        initProperties();
        bindUI();
        initUI();

        initBoard();

        onInit();

        hud.pauseButton.addListener(new ButtonClickListener(this));

        // This listener opens the autoplay dialog only when debug info is on.
        hud.moveGroup.addListener(new LevelStartClickListener(this));
    }

    public Behavior getBoardCell(int index) {
        throw null;
    }

    public Vector2 getTempPosition(int index) {
        return tempPosition;
    }

    public int resolveIndex(String basicIndex) {
        throw null;
    }

    public void onGoalUpdated(int remain) {
        throw null;
    }

    public void onStepChanged(int moves) {
        throw null;
    }

    /**
     * The goal slot a cleared piece of this code flies to, 0 for none.
     */
    public int countElements(String code) {
        return resolveIndex(code);
    }

    /**
     * One more piece is on its way to the slot.
     */
    public void recordMatchCount(int index) {
        throw null;
    }

    public Vector2 getFlyTarget(int index) {
        return getTempPosition(index);
    }

    /**
     * A piece has arrived at the slot.
     */
    public void onFlyArrived(int index) {
        throw null;
    }

    /**
     * Adds to the score and updates the score label, progress bar and stars.
     */
    public final synchronized void addScore(int i) {
        levelInfo.addScore(i);

        // The label and bar show the running total read back from levelInfo, not the increment:
        // adding 150 to a score of 900 shows 1050.
        int currentScore = levelInfo.score;

        ((Label) hud.scoreLabel).setText(currentScore + "");
        ((PaddedProgressBar) hud.scoreProgress).setValue(currentScore);

        checkStarAwards(currentScore);
    }

    /**
     * Checks if thresholds are reached to spawn visual stars.
     * @param currentScore The currently calculated score.
     */
    public final void checkStarAwards(int currentScore) {
        // The branches are else-if, so one call awards at most one star. With thresholds 1000,
        // 2000, 3000 and a jump from 900 to 2100, this call awards star one only; star two comes
        // on the next addScore, since the score still meets 2000.
        if (currentScore >= starScores[0] && !starOneDone) {
            Actor star = EffectPlayer.createEffect("littleStarOn");
            // The star effect starts 500 units below its HUD star image and is added to that
            // image's parent before the fly effect plays.
            star.setPosition(hud.star1Image.getX(), hud.star1Image.getY() - 500);
            hud.star1Image.getParent().addActor(star);

            // Marked here so later calls move past this branch to the next star.
            starOneDone = true;
            // Handed to the fly effect under the r.runnable key; it plays the star sound and adds
            // a succLight actor at the star image's center, if a parent is still there.
            Runnable runnable = () -> {
                SoundPlayer.playSound("game/sound.get.star1");

                float starX = hud.star1Image.getX(Align.center);
                float starY = hud.star1Image.getY(Align.center);
                Group parent = star.getParent();
                if (parent != null) {
                    Actor succLight = GameAssets.getInstance().createActor("succLight");
                    succLight.setPosition(starX, starY);
                    parent.addActor(succLight);
                }

            };
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("r.runnable", runnable);
            EffectPlayer.playEffect(star, "action_screen_game/GameStarFly", map);
        } else if (currentScore >= starScores[1] && !starTwoDone) {
            Actor star = EffectPlayer.createEffect("littleStarOn");
            star.setPosition(hud.star2Image.getX(), hud.star2Image.getY() - 500);
            hud.star2Image.getParent().addActor(star);

            starTwoDone = true;

            Runnable runnable = () -> {
                SoundPlayer.playSound("game/sound.get.star2");

                float starX = hud.star2Image.getX(Align.center);
                float starY = hud.star2Image.getY(Align.center);
                Group parent = hud.star2Image.getParent();
                if (parent != null) {
                    Actor succLight = GameAssets.getInstance().createActor("succLight");
                    succLight.setPosition(starX, starY);
                    parent.addActor(succLight);
                }
            };
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("r.runnable", runnable);
            EffectPlayer.playEffect(star, "action_screen_game/GameStarFly", map);
        } else if (currentScore >= starScores[2] && !starThreeDone) {
            Actor star = EffectPlayer.createEffect("littleStarOn");
            star.setPosition(hud.star3Image.getX(), hud.star3Image.getY() - 500);
            hud.star3Image.getParent().addActor(star);

            starThreeDone = true;
            Runnable runnable = () -> {
                SoundPlayer.playSound("game/sound.get.star3");

                float starX = hud.star3Image.getX(Align.center);
                float starY = hud.star3Image.getY(Align.center);
                Group parent = hud.star3Image.getParent();
                if (parent != null) {
                    Actor succLight = GameAssets.getInstance().createActor("succLight");
                    succLight.setPosition(starX, starY);
                    parent.addActor(succLight);
                }
            };
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("r.runnable", runnable);
            EffectPlayer.playEffect(star, "action_screen_game/GameStarFly", map);
        }
    }

    /**
     * Plays this level again from its start, on a fresh copy of its level data.
     */
    public void restart() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // Loads level data by the controller's level number and passes it under the levelData key,
        // the same key LevelStartClickListener uses when opening GameScreen.
        params.put("levelData", new LevelDataReaderAgent().getLevelData(levelState.levelNumber));
        gameContext.navigator.setScreen(GameScreen.class, params);
    }

    // Hook for subclasses
    public void onEnter() {
    }

    public void onExit() {
    }

}
