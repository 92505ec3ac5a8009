/*
 * Home screen panel that binds the home top view and keeps its role hidden until a delayed entry
 * animation. It then switches the role between one-shot animations and a looping idle animation.
 */
package game.level;

import app.actors.Behavior;
import app.actors.FlippedTargetActor;
import app.board.LevelHud;
import app.board2.LevelHudViews;
import app.game.view.GoldPanelBase;
import app.util.UiBinder;

import cn.lorrolix.match3.core.entity.LevelTarget;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;

/**
 * 主页场景：绑定 homeTopView，并播放顶部角色的动画。
 */
public final class HomeScreen extends GoldPanelBase {
    public LevelHudViews homeTop;

    public HomeScreen(LevelHud vm) {
        super(vm);
    }

    @Override
    public final void bindUI() {
        UiBinder.bind(this, "homeTopView");
    }

    /** 延迟 1 秒后显示角色并播放进入动画，然后循环待机动画 */
    @Override
    public final void playEnterAnimations() {
        RunnableAction enterAnimation = Actions.run(new Runnable() {
            @Override
            public void run() {
                homeTop.role.setVisible(true);
                homeTop.role.setAnimation("enter2", false);
                homeTop.role.addAnimation("idle", true, 0);
            }
        });
        // The delay action is attached to the role itself, so it advances only while the role's
        // actions are updated.
        homeTop.role.addAction(Actions.delay(1, enterAnimation));
    }

    @Override
    public final void initUI() {
        super.initUI();

        // 创建主页顶部 Group
        homeTop = new LevelHudViews(0);
        homeTop.bindViews(this);

        // Hidden here so the role stays invisible during the one-second delay; initUI must run
        // before playEnterAnimations or collectGold, because homeTop is created here.
        homeTop.role.setVisible(false);
    }

    /** 播放主页动画，然后循环待机动画 */
    @Override
    public final void collectGold() {
        homeTop.role.setAnimation("home", false);
        homeTop.role.addAnimation("idle", true, 0);
    }

    @Override
    public final Behavior createCollectBehavior(LevelTarget levelController) {
        // The behavior is attached to this panel before it is returned, so callers receive an
        // instance that is already bound.
        Behavior side = new FlippedTargetActor(levelController);
        side.attachTo(this);
        return side;
    }

}
