package cn.lorrolix.match3.screen;

import c.a.b.b.g.j;

import cn.lorrolix.gdx.VGame;
import cn.lorrolix.gdx.VLoadingScreen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.lorrolix.common.LorroLix;
import com.lorrolix.common.utils.PhaseResourceLoader;

import e.a.u1.c.j1.e_2;
import e.a.v0;

import f.b.a.a;
import f.d.b.g.c.a.m;

/**
 * 资源阶段加载界面<br>
 */
public class PhaseLoadingScreen extends VLoadingScreen{
    public v0 ui = new v0();

    public static long DURATION = 1000;//进度条展示的最小时间值
    public boolean jumping = false;

    public String loadingString;
    public float time=0;

    public PhaseLoadingScreen(VGame game) {
        super(game);
    }

    @Override
    public void afterRender(float delta) {
        // time is in milliseconds; at 60 fps each frame adds about 16.7, so DURATION 1000 takes
        // about 60 frames.
        time += (delta*1000);

        float percent = LorroLix.resourceLoader.a_4.getProgress()	;
        ui.c.l(percent);
        // The cast truncates, so 0.999 shows as 99%.
        ui.b.setText(loadingString + " ... " + (int)(percent*100) + "%");
        if(PhaseResourceLoader.a().d()){
            // jumping makes out() run only once; only initProperties resets it.
            if (!jumping && time>=DURATION && loadScreen!=null)  {
                PhaseResourceLoader.a().e(loadScreen.getClass().getName());
                jumping = true;
                out();
            }
        }

    }



    @Override
    public void initProperties() {
        jumping = false;
        time = 0f;
        loadingString = LorroLix.localization.d("vstring/label_loading");
    }

    @Override
    public void initScreenUIs() {
        super.bindUI("ui/screen/phase_loading_screen.xml");
        Group root = stage.getRoot();
        ui.a = (Group) root.findActor("loadingGroup");
        ui.b = (Label) root.findActor("loadingLabel");
        ui.c = (f.d.b.g.c.a.j) root.findActor("progressBar");
        ui.d = (m) root.findActor("spine");

        // Hidden until the enter animation completes, then faded in from alpha 0 over 0.2 seconds.
        ui.a.setVisible(false);
        //动画默认混合时间
        ui.d.f_3.d = 0.3f;
        a.f_2 enter = ui.d.j("enter", false);
        ui.d.h(0,"idle", true , 0);

        enter.f = new a.b() {
            @Override
            public void complete(a.f_2 entry) {
                ui.a.addAction(Actions.sequence(Actions.alpha(0f),Actions.visible(true),Actions.alpha(1f,0.2f)));
            }
        };

        checkEvent();
    }

    public void out() {
        ui.a.addAction(Actions.alpha(0f, 0.2f));
        game.setScreen(loadScreen, false);
        game.unloadPrevResources();
        a.f_2 out = ui.d.j("out", false);
        out.f = new a.b(){
            public void complete(a.f_2 entry) {
                // The previous screen is hidden only after the out animation completes, not when
                // the screen switches.
                game.hidePrevScreen();
            }
        };
    }



    @Override
    public void setInputProcessor() {//禁止输入，防止重复点击
        // With no input processor every touch and key is ignored while loading.
        Gdx.input.setInputProcessor(null);
    }

    private void checkEvent(){
        // Only loads into GameScreen report the battle-load event, and the stored flag limits it
        // to once.
        if(!(loadScreen instanceof GameScreen)){
            return;
        }
        if (!j.W(e_2.f().a_4, "event_page_battle_load", false)) {
            if(LorroLix.analysisSevice != null){
                LorroLix.analysisSevice.n("page_battle_load");
            }
            j.e1(e_2.f().a_4, "event_page_battle_load", true, true);
        }
    }
}
