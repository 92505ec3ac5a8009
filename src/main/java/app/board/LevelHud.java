/*
 * Builds and lays out a level's views on one stage from its controller. The pass condition type
 * picks the board view and the top panel, and the fb flag takes precedence for the top panel. The
 * top panel and booster panel are placed relative to a fixed board point in stage coordinates. The
 * presenter starts hidden in the top right, and the extra panel and level context are built last.
 * refreshView drops met targets and asks the board to judge the level again.
 */
package app.board;

import app.game.view.BoardView;
import app.game.view.BoosterPanel;
import app.game.view.ExtraPanel;
import app.game.view.LevelScreenBase;
import app.game.view.ScenePresenter;
import app.ui.FbGoldPanel;
import app.ui.GoldTopPanel;
import app.ui.ScrollGridPanel;
import app.view.TopBarView;
import bringdown.BringDownBar;
import bringdown.BringDownCondition;
import cn.lorrolix.frame.VGame;
import cn.lorrolix.frame.VStage;
import cn.lorrolix.match3.core.entity.PassCondition;
import cn.lorrolix.match3.core.enums.PassConditionType;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import config.GameConfig;
import game.level.DoorLevelScreen;
import game.level.HomeScreen;
import game.scene.MapScene;
import game.scene.MapTopPanel;
import app.util.ActorEffects;

public final class LevelHud {
    public final LevelController controller;
    public final Stage stage;
    public final VGame game;
    /**
     * The game the level's screens are switched on (the success screen goes back to the map).
     */
    public final VGame navigator;
    /**
     * Set once in the constructor to the subclass matching the level's pass condition; all other
     * types use the base BoardView.
     */
    public BoardView boardView;
    public LevelScreenBase screen;
    public BoosterPanel boosterPanel;
    public ScenePresenter presenter;
    public ExtraPanel extraPanel;
    public LevelContext context;
    /**
     * The stage's root group; the level's opening runs as its action.
     */
    public final Group stageGroup;

    public LevelHud(LevelController controller, VStage stage, VGame game) {
        this.controller = controller;
        this.stage = stage;
        this.game = game;
        this.navigator = game;
        this.stageGroup = stage.getRoot();
        PassCondition passCondition = controller.passCondition;
        if (passCondition.getPassConditionType() == PassConditionType.findMaps)
            this.boardView = new MapScene(this);
        else if (passCondition.getPassConditionType() == PassConditionType.takeHome)
            this.boardView = new DoorLevelScreen(this);
        else if (passCondition.getPassConditionType() == PassConditionType.bringDown)
            this.boardView = new BringDownCondition(this);
        else if(passCondition.getPassConditionType()== PassConditionType.findGolds)
            this.boardView=new ScrollGridPanel(this);
        else this.boardView = new BoardView(this);
        // The board goes on the stage first, so the later localToStageCoordinates calls measure it
        // in stage space.
        stage.addActor(this.boardView);
        ActorEffects.prepare(this.boardView);
        // An fb level always gets FbGoldPanel, whatever its pass condition type; collectElements
        // and unlisted types both fall to TopBarView.
        if (controller.levelData.isFb()) {
            FbGoldPanel gameState = new FbGoldPanel(this);
            gameState.initAll();
            this.screen = gameState;
        } else if (passCondition.getPassConditionType() == PassConditionType.collectElements) {
            TopBarView gameState2 = new TopBarView(this);
            gameState2.initAll();
            this.screen = gameState2;

        } else if (passCondition.getPassConditionType() == PassConditionType.findMaps) {
            MapTopPanel gameState = new MapTopPanel(this);
            gameState.initAll();
            this.screen = gameState;
        } else if (passCondition.getPassConditionType() == PassConditionType.findGolds) {
            GoldTopPanel gameState = new GoldTopPanel(this);
            gameState.initAll();
            this.screen = gameState;
        } else if (passCondition.getPassConditionType() == PassConditionType.bringDown) {
            BringDownBar gameState = new BringDownBar(this);
            gameState.initAll();
            this.screen = gameState;
        } else if (passCondition.getPassConditionType() == PassConditionType.takeHome) {
            HomeScreen gameState = new HomeScreen(this);
            gameState.initAll();
            this.screen = gameState;
        } else{
            TopBarView gameState2 = new TopBarView(this);
            gameState2.initAll();
            this.screen = gameState2;
        }
        // The board point (360, 500) in stage y sets the panel heights.
        double v1 = this.boardView.localToStageCoordinates(new Vector2(360.0f, 500.0f)).y;
        Double.isNaN(v1);
        Double.isNaN(v1);
        Double.isNaN(v1);
        Double.isNaN(v1);
        // The top panel is centred horizontally, and its y is 402 above that board point. Example:
        // a stage y of 100 puts it at 502.
        this.screen.setPosition((stage.getWidth() - this.screen.getWidth()) / 2.0f, ((float) (v1 + 342.0d)) + 60.0f);
        // The panel must be on the stage before the alignToStage calls below, since they pass
        // screen.getStage(), which is null until then.
        stage.addActor(this.screen);
        LevelScreenBase levelScreenBase = this.screen;
        ActorEffects.alignToStage(levelScreenBase.hud.movesLabel, levelScreenBase.getStage(), 10);
        LevelScreenBase levelScreenBase2 = this.screen;
        ActorEffects.alignToStage(levelScreenBase2.hud.targetTable, levelScreenBase2.getStage(), 18);
        LevelScreenBase levelScreenBase3 = this.screen;
        ActorEffects.alignToStage(levelScreenBase3.hud.pauseButton, levelScreenBase3.getStage(), 2);
        LevelScreenBase levelScreenBase4 = this.screen;
        ActorEffects.alignToStage(levelScreenBase4.hud.scoreTable, levelScreenBase4.getStage(), 18);
        // Set after the panel is placed, so the panel's click action is wired only once it is on
        // the stage.
        this.screen.clickAction = new BuildRunnable(this);
        this.boosterPanel = new BoosterPanel(this);
        double v3 = this.boardView.localToStageCoordinates(new Vector2(360.0f, 500.0f)).y;
        Double.isNaN(v3);
        Double.isNaN(v3);
        Double.isNaN(v3);
        Double.isNaN(v3);
        // The right edge lines up with a 720-wide column centred on the screen. With stageWidth
        // 800 and panel width 200, x is 800 - 200 - 40 = 560. Its y is 40 below the top panel's.
        this.boosterPanel.setPosition((GameConfig.stageWidth - this.boosterPanel.getWidth()) - ((GameConfig.stageWidth - 720.0f) / 2.0f), ((float) (v3 + 342.0d)) + 20.0f);
        stage.addActor(this.boosterPanel);
        this.presenter = new ScenePresenter(this);
        // The presenter's right part sits 215 from the stage's right edge, and its top is
        // topOffset below the stage top. It starts hidden.
        float a2 = (GameConfig.stageWidth - 215.0f) - 0.0f;
        this.presenter.setPosition(a2, ((GameConfig.stageHeight + 0.0f) - this.presenter.getHeight()) - GameConfig.topOffset);
        stage.addActor(this.presenter);
        this.presenter.setVisible(false);
        this.extraPanel = new ExtraPanel(this);
        // The extra panel and context are built last, so every other field is already set when
        // they receive this hud.
        this.context = new LevelContext(this);
    }

    /**
     * The targets marked met (currentValue at its count) leave the level, then the board judges
     * the result again.
     */
    public void refreshView() {
        // Removing from the progress list itself changes it in place for every holder, and the
        // list must allow removal.
        controller.progress.targets.removeIf(t -> t.currentValue >= t.count);
        boardView.judgeResult();
    }
}
