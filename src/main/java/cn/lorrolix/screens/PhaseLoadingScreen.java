/*
 * Shows a progress bar and a spine animation while a target screen's resources load, then hands
 * control to that screen. afterRender adds elapsed milliseconds to time and copies the loader's
 * progress into the bar and label. Once updateAssets reports completion, at least DURATION ms have
 * passed and loadScreen is set, it marks the target's group loaded and calls out(), with jumping
 * making that happen once. initProperties resets jumping and time. out() fades the label group,
 * switches to the target, unloads earlier resources and hides the previous screen when the out
 * animation completes.
 */
package cn.lorrolix.screens;

import app.board2.LoadingScreenViews;
import app.gamedata.GameDataStore;
import app.resource.LocalizedStrings;
import app.resource.ResourceManager;
import app.util.PrefLoader;

import assets.GameAssets;

import cn.lorrolix.frame.VGame;
import cn.lorrolix.frame.VLoadingScreen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.esotericsoftware.spine.AnimationState;
import com.lorrolix.common.LorroLix;

import widget.PaddedProgressBar;
import widget.SpineActor;

/**
 * 资源阶段加载界面<br>
 */
public class PhaseLoadingScreen extends VLoadingScreen{
    public LoadingScreenViews ui = new LoadingScreenViews();

    /**
     * Static, so shared by all instances; compared in milliseconds against time.
     */
    public static long DURATION = 1000;//进度条展示的最小时间值
    public boolean jumping = false;

    public String loadingString;
    /**
     * Milliseconds since initProperties.
     */
    public float time=0;

    public PhaseLoadingScreen(VGame game) {
        super(game);
    }

    @Override
    public void afterRender(float delta) {
        // Delta is in seconds, so a 0.016 s frame adds 16 ms; with DURATION 1000 that takes about
        // 63 such frames.
        time += (delta*1000);

        float percent = GameAssets.getLoader().progressBar.getProgress();
        ui.progressBar.setValue(percent);
        // The cast truncates, so a progress of 0.456 shows as 45%.
        ui.loadingLabel.setText(loadingString + " ... " + (int)(percent*100) + "%");
        if(ResourceManager.updateAssets()){
            // A fast load still waits for DURATION so the bar is visible.
            if (!jumping && time>=DURATION && loadScreen!=null)  {
                ResourceManager.markLoaded(loadScreen.getClass().getName());
                jumping = true;
                out();
            }
        }

    }



    @Override
    public void initProperties() {
        jumping = false;
        time = 0f;
        loadingString = LocalizedStrings.get2("vstring/label_loading");
    }

    @Override
    public void initScreenUIs() {
        super.bindUI("ui/screen/phase_loading_screen.xml");
        Group root = stage.getRoot();
        ui.loadingGroup = (Group) root.findActor("loadingGroup");
        ui.loadingLabel = (Label) root.findActor("loadingLabel");
        ui.progressBar = (PaddedProgressBar) root.findActor("progressBar");
        ui.spine = (SpineActor) root.findActor("spine");

        // Stays hidden until the enter animation completes; alpha is set to 0 before it becomes
        // visible, then faded to 1 over 0.2 s.
        ui.loadingGroup.setVisible(false);
        //动画默认混合时间
        ui.spine.animationState.getData().setDefaultMix(0.3f);
        AnimationState.TrackEntry enter = ui.spine.setAnimation("enter", false);
        // Queues a looping idle animation right after enter.
        ui.spine.addAnimation("idle", true , 0);

        enter.setListener(new AnimationState.AnimationStateAdapter() {
            @Override
            public void complete(AnimationState.TrackEntry entry) {
                ui.loadingGroup.addAction(Actions.sequence(Actions.alpha(0f),Actions.visible(true),Actions.alpha(1f,0.2f)));
            }
        });

        checkEvent();
    }

    public void out() {
        ui.loadingGroup.addAction(Actions.alpha(0f, 0.2f));
        // The previous screen is hidden only when the out animation below completes.
        game.setScreen(loadScreen, false);
        game.unloadPrevResources();
        AnimationState.TrackEntry out = ui.spine.setAnimation("out", false);
        out.setListener(new AnimationState.AnimationStateAdapter(){
            public void complete(AnimationState.TrackEntry entry) {
                game.hidePrevScreen();
            }
        });
    }



    @Override
    public void setInputProcessor() {//禁止输入，防止重复点击
        // A null input processor means no touch or key input is handled while this screen shows.
        Gdx.input.setInputProcessor(null);
    }

    private void checkEvent(){
        // The battle-load event applies only when the target is a GameScreen, and the stored flag
        // limits it to one logging.
        if(!(loadScreen instanceof GameScreen)){
            return;
        }
        if (!PrefLoader.getBoolean(GameDataStore.getInstance().settingsPrefs, "event_page_battle_load", false)) {
            if(LorroLix.analysisSevice != null){
                LorroLix.analysisSevice.logPage("page_battle_load");
            }
            PrefLoader.putBoolean(GameDataStore.getInstance().settingsPrefs, "event_page_battle_load", true, true);
        }
    }
}
