package cn.lorrolix.match3.screen;

import android.net.ConnectivityManager;

import c.a.b.b.g.j;

import cn.lorrolix.gdx.VGame;
import cn.lorrolix.gdx.VScreen;
import cn.lorrolix.gdx.VUtil;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.lorrolix.bmob.entity.SocializeUser;
import com.lorrolix.common.LorroLix;
import com.lorrolix.common.LorroLixCallback;
import com.lorrolix.common.utils.PhaseResourceLoader;

import e.a.q0;
import e.a.s1.a.d.d_2;
import e.a.s1.a.d.g_2;
import e.a.u1.c.i1.b.i;
import e.a.u1.c.i1.d.p2;
import e.a.u1.c.i1.d.v1;
import e.a.u1.c.i1.d.y;
import e.a.u1.c.j1.e_2;
import e.a.u1.c.j1.m;

import f.d.b.a;
import f.d.b.g.c.a.n;
import f.d.b.j.b;
import f.d.b.j.o;
import f.d.b.j.q;

import java.util.HashMap;
import java.util.Map;

/**
 * 菜单界面
 */
public class MenuScreen extends VScreen implements LorroLixCallback {
    public q0 ui = new q0();

    public final static String key_willLogin = "willLogin";
    public final static String key_willSync = "willSync";

    private boolean willLogin = false;//上一个界面返回时 是否是点击login后的返回
    private boolean willSync = false;//上一个界面返回时 是否是点击sync后的返回
    private boolean setLoaded = false;//是否设置了资源已全部加载
    private boolean isLoading = false;//是否正在登陆

    private v1 quitGameDialog;//退出游戏对话框
    private boolean isShowingExitDialog;//是否正在展示退出游戏对话框


    public MenuScreen(VGame game) {
        super(game);
        willLogin = false;
    }

    @Override
    public void afterRender(float delta) {
        // setLoaded makes the LevelScreen phase get marked only once, on the first frame after the
        // loader reports done.
        if (!setLoaded) {
            //设置当前已全部加载
            if (PhaseResourceLoader.a().d()) {
                PhaseResourceLoader.a().e(LevelScreen.class.getName());
                setLoaded = true;
            }
        }
    }

    /**
     * 对话框：无网络
     */
    public void alertNetworkDialog() {
        showErrorMsg(LorroLix.localization.d("vstring/msg_no_network"));
    }

    /**
     * 点击手机返回键的监听器
     */
    @Override
    public void back() {
        b.d("sound.button.click");
        // While loading, back only hides the loading indicator and never opens the exit dialog.
        if (isLoading) {
            hideLoading();
        } else {
            // A second back press while the dialog is showing closes it.
            if (isShowingExitDialog && quitGameDialog != null) {
                quitGameDialog.l(null);
                quitGameDialog = null;
                isShowingExitDialog = false;
            } else {
                isShowingExitDialog = true;
                quitGameDialog = new v1();
                quitGameDialog.k();
                stage.addActor(quitGameDialog);
                q.b(this.quitGameDialog, stage);
                // Both close hooks clear this state so the next back press opens a fresh dialog
                // instead of closing one that is already gone.
                final Runnable closeCallback = new Runnable() {
                    public void run() {
                        isShowingExitDialog = false;
                        quitGameDialog = null;
                    }
                };
                quitGameDialog.h =closeCallback;
                quitGameDialog.c_4 = closeCallback;
                // Confirming in the dialog quits the application.
                quitGameDialog.g = new Runnable() {
                    public void run() {
                        Gdx.app.exit();
                    }
                };
            }

        }
    }

    @Override
    public void beforeRender(float delta) {
        super.beforeRender(delta);
        // willSync comes from setContextMap or from show() when m.a().a is 1; loading stays
        // visible every frame until that value reaches 2.
        if (willSync) {
            boolean syncDone = m.a().a == 2;
            if (syncDone) {
                hideLoading();
                willSync = false;
            } else {
                showLoading();
            }
        }
    }

    @Override
    public void bindListeners() {

        //登录按钮
        ui.e.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                if (isLoading) return;
                b.d("sound.button.click");
                if (LorroLix.platformService != null) {
                    boolean hasNetwork = true;
                    try {
                        // If this lookup throws, hasNetwork stays true and login goes ahead; with
                        // no platformService the check is skipped entirely.
                        ConnectivityManager connectivityManager = (ConnectivityManager) ((d_2) LorroLix.platformService).a.getSystemService("connectivity");
                        // Network type 1 is Wi-Fi and 0 is mobile; connected or connecting on
                        // either counts as online.
                        boolean wifiConnected = connectivityManager.getNetworkInfo(1).isConnectedOrConnecting();
                        boolean mobileConnected = connectivityManager.getNetworkInfo(0).isConnectedOrConnecting();
                        if (!wifiConnected && !mobileConnected) {
                            hasNetwork = false;
                        }
                    } catch (Exception ignored) {
                    }
                    if (!hasNetwork) {
                        alertNetworkDialog();
                        return;
                    }
                }
                startLogin();
            }
        });

        ui.f.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                if (isLoading) return;
                //点击后屏蔽点击事件
                ui.f.clearListeners();
                b.d("sound.button.click");
                game.goScreen(LevelScreen.class);
            }
        });
        //查看隐私协议
        ui.g.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                String url = (String) f.d.b.j.d_2.a().a_4.get("privacy_policy_url");
                if (o.a(url)) {
                    Gdx.net.openURI(url);
                }

            }
        });
    }

    @Override
    public void callback(LorroLixCallback.CallbackData callbackData) {
        // Loading is hidden on the delivering thread; the result itself is handled on the render
        // thread through postRunnable.
        hideLoading();
        final boolean result = (boolean) callbackData.result;
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                if (result) {
                    Map data = (Map) callbackData.data;
                    Object firstLoginNode = data.get("firstLogin");
                    // A missing or false firstLogin gives no reward.
                    boolean firstLogin = firstLoginNode != null && (boolean) firstLoginNode;
                    // Clearing the flag in the shared map means a later callback with the same map
                    // grants no first-login reward again.
                    data.put("firstLogin", false);
                    Map<String, Object> contextMap = new HashMap<String, Object>();
                    contextMap.put("firstLoginReward", firstLogin);
                    game.goScreen(LevelScreen.class, contextMap);
                } else {
                    String msg = LorroLix.localization.d(callbackData.msg);
                    // An empty or missing localized message falls back to the generic login-failed
                    // text.
                    if (msg == null || "".equals(msg)) {
                        msg = LorroLix.localization.d("vstring/msg_login_failed");
                    }
                    showErrorMsg(msg);
                }
            }

        });

    }


    @Override
    public void initAudios() {
        b.b("music.level.bg");
    }

    @Override
    public void initScreenUIs() {
        super.bindUI("ui/screen/menu_screen.xml");
        Group root = stage.getRoot();
        ui.a = (Group) root.findActor("connectGroup");
        Image facebook = (Image) root.findActor("facebook");
        ui.b = (Image) root.findActor("firstLoginReward");
        ui.c = (Image) root.findActor("google");
        ui.d = (Image) root.findActor("loading");
        ui.e = (n) root.findActor("connect");
        ui.f = (n) root.findActor("play");
        ui.g = (Label) root.findActor("privacyPolicy");
        // On iOS the second login icon shows the Apple image.
        if (LorroLix.platform == LorroLix.Platform.ios) {
            ui.c.setDrawable(q.f("core/apple"));
        }
        postProcessUI();
        checkVisible();

        super.setShowBannerBg(!j.v0());
        j.H1();
    }

    @Override
    public void loadResources() {
        // The LevelScreen phase is queued for loading only when newStart is set.
        if (game.getBooleanValue("newStart", false)) {
            PhaseResourceLoader.a().b(LevelScreen.class.getName());
        }
    }

    @Override
    public void setContextMap(Map<String, Object> contextMap) {
        // A null map leaves both flags as they were; a missing key also keeps its previous value.
        if (contextMap == null) {
            return;
        }
        if (contextMap.containsKey(key_willLogin)) {
            willLogin = VUtil.getBooleanValue(contextMap, key_willLogin, false);
        }
        if (contextMap.containsKey(key_willSync)) {
            willSync = VUtil.getBooleanValue(contextMap, key_willSync, false);
        }
    }

    @Override
    public void show() {
        //当切换回该界面后
        super.show();

        //检查下APK是否是正版
        boolean passedCheck = checkApkSign();
        // A failed signature check shows only the crack dialog, skipping login, consent and sync,
        // and flags a logged-in user's profile through setCrack.
        if (!passedCheck) {
            showApkCrackDialog();
            if (LorroLix.loginService != null && ((e.a.s1.a.c.a) LorroLix.loginService).f()) {
                SocializeUser profile = e_2.f().v().a;
                f.d.a.a.b.setCrack(profile.getObjectId(), true, null);
            }
        } else if (willLogin) {
            // Cleared before starting so a later return to this screen does not start login again.
            willLogin = false;
            startLogin();
        } else {
            //如果用户通过条款和隐私协议，则不再显示该对话框
            boolean isShowedConsent = checkConsent();
            // checkConsent returns true while consent has not been accepted.
            if (isShowedConsent) {
                showConsentDialog();
            }
            // Starts the sync wait that beforeRender handles.
            willSync = m.a().a == 1;

        }
        j.H1();
        checkEvent();
    }


    //================private===================

    private void postProcessUI() {
        //隐私协议右侧距离为10px;
        q.u(ui.g, stage, 10);
    }

    /**
     * 只显示可登录图标
     */
    private void checkVisible() {
        // Both branches show the play button; the connect group and reward badge appear only for a
        // logged-out user.
        ui.a.setVisible(false);
        ui.f.setVisible(false);
        ui.b.setVisible(false);

        f.d.b.e.g_2 loginService = LorroLix.loginService;
        boolean loged = loginService != null && ((e.a.s1.a.c.a) loginService).f();
        if (loged) {
            //已登录
            ui.f.setVisible(true);
        } else {
            //未登录
            ui.a.setVisible(true);

            ui.b.setVisible(true);//注册奖励标识

            ui.f.setVisible(true);
        }

    }

    private void showLoading() {
        ui.d.setVisible(true);
        isLoading = true;
    }

    private void hideLoading() {
        ui.d.setVisible(false);
        isLoading = false;
    }

    private void checkEvent() {
        // The stored flag reports page_login at most once; it is written even when no analytics
        // service is set.
        if (!j.W(e_2.f().a_4, "event_page_login", false)) {
            if (LorroLix.analysisSevice != null) {
                LorroLix.analysisSevice.n("page_login");
            }
            j.e1(e_2.f().a_4, "event_page_login", true, true);
        }
    }

    /**
     * 检查apk签名是否匹配
     */
    private boolean checkApkSign() {
        // When a.h is set the check always passes.
        if (a.h) return true;
        boolean isCorrect = true;
        if (LorroLix.platformService != null) {
            g_2 g = new g_2(((d_2) LorroLix.platformService).a);
            g.c = "12:13:86:20:DF:79:33:BD:F0:AD:6D:1D:07:CD:DD:4B:BE:00:F4:8E";
            // With a platform service present, a missing signature (g.b null) fails the check;
            // without one it passes.
            isCorrect = false;
            // Both sides are trimmed before an exact string comparison.
            if (g.b != null) {
                g.b = g.b.trim();
                g.c = g.c.trim();
                isCorrect = g.b.equals(g.c);
            }
        }
        return isCorrect;
    }

    private void showApkCrackDialog() {
        e.a.u1.c.i1.b.a dialog = new e.a.u1.c.i1.d.a();
        dialog.k();
        stage.addActor(dialog);
        q.b(dialog, stage);
    }

    private void startLogin() {
        // Without a login service nothing is shown; each button sets the login platform before
        // calling d with this screen as callback.
        if (LorroLix.loginService != null) {
            //显示登录对话框
            p2 dialog = new p2();
            dialog.k();
            stage.addActor(dialog);
            q.b(dialog, stage);
            dialog.h = new Runnable() {
                @Override
                public void run() {
                    showLoading();
                    ((e.a.s1.a.c.a) LorroLix.loginService).b = LorroLix.LoginPlatform.facebook;
                    ((e.a.s1.a.c.a) LorroLix.loginService).d(MenuScreen.this);
                }
            };
            dialog.i = new Runnable() {
                @Override
                public void run() {
                    showLoading();
                    // The second button uses gpgs, or apple on iOS.
                    LorroLix.LoginPlatform platform = LorroLix.LoginPlatform.gpgs;
                    if (LorroLix.platform == LorroLix.Platform.ios) {
                        platform = LorroLix.LoginPlatform.apple;
                    }
                    ((e.a.s1.a.c.a) LorroLix.loginService).b = platform;
                    ((e.a.s1.a.c.a) LorroLix.loginService).d(MenuScreen.this);
                }
            };


        }

    }

    private boolean checkConsent() {
        boolean acceptConsent = j.W(e_2.f().a_4, "acceptConsent", false);
        return !acceptConsent;
    }

    private void showConsentDialog() {
        e.a.u1.c.i1.b.a dialog = new y();
        dialog.k();
        stage.addActor(dialog);
        q.b(dialog, stage);
    }

    private void showErrorMsg(String msg) {
        //显示对话框窗口
        if (getStage() != null) {
            i errorDialog = new i();
            errorDialog.a.setText(msg);
            errorDialog.h(stage);
        }
    }
}
