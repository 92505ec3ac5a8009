/*
 * Runs the main menu: it binds the menu layout, shows the login group or only the play button
 * depending on the login state, and moves to LevelScreen either directly through play or after a
 * successful login callback. Each time the screen is shown it checks the APK signature first, then
 * either resumes a login requested through the willLogin context key or shows the consent dialog
 * until consent is stored. Login is asynchronous: the dialog actions from startLogin set isLoading
 * and pass this screen as the callback, and callback() clears loading and posts the result
 * handling to the render thread. While isLoading is true, the connect and play buttons ignore taps
 * and the back key only hides the loading indicator.
 */
package cn.lorrolix.screens;

import android.net.ConnectivityManager;

import app.ads.AdHelper;
import app.api.ApiConfig;
import app.board2.MenuScreenViews;
import app.common.RemoteConfig;
import app.dialog.ApkCrackDialog;
import app.dialog.ConsentDialog;
import app.dialog.SelectLoginDialog;
import app.dialog2.QuitGameDialog;
import app.gamedata.GameDataStore;
import app.login.LoginServiceImpl;
import app.platform.PlatformService;
import app.resource.LocalizedStrings;
import app.resource.ResourceManager;
import app.service.LoginService;
import app.ui.LabelUtils;
import app.util.ActorEffects;
import app.util.PrefLoader;
import app.util.SoundPlayer;

import assets.GameAssets;

import cn.lorrolix.frame.VGame;
import cn.lorrolix.frame.VScreen;
import cn.lorrolix.frame.VUtil;
import cn.lorrolix.restful.entity.SocializeUser;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.lorrolix.common.LorroLix;
import com.lorrolix.common.LorroLixCallback;

import effects.EffectPlayer;

import java.util.Map;

import widget.ButtonActor;

/**
 * 菜单界面
 */
public class MenuScreen extends VScreen implements LorroLixCallback {
    /**
     * Holds the actors looked up by name in initScreenUIs; bindListeners and checkVisible read
     * these fields.
     */
    public MenuScreenViews ui = new MenuScreenViews();

    /**
     * Context map key read by setContextMapInternal; a true value makes the next show() open the
     * login dialog.
     */
    public final static String key_willLogin = "willLogin";

    private boolean willLogin = false;//上一个界面返回时 是否是点击login后的返回
    private boolean setLoaded = false;//是否设置了资源已全部加载
    /**
     * Set only by showLoading and cleared only by hideLoading.
     */
    private boolean isLoading = false;//是否正在登陆

    private QuitGameDialog quitGameDialog;//退出游戏对话框
    /**
     * Toggled by the back key and reset by the dialog's cancel or close callback, so the next back
     * press opens a new dialog.
     */
    private boolean isShowingExitDialog;//是否正在展示退出游戏对话框


    public MenuScreen(VGame game) {
        super(game);
        willLogin = false;
    }

    @Override
    public void afterRender(float delta) {
        // Polled every frame until updateAssets reports completion; the flag is never reset, so
        // markLoaded runs once per screen instance.
        if (!setLoaded) {
            //设置当前已全部加载
            if (ResourceManager.updateAssets()) {
                // Marks the same group that loadResources queues on a new start.
                ResourceManager.markLoaded(LevelScreen.class.getName());
                setLoaded = true;
            }
        }
    }

    /**
     * 对话框：无网络
     */
    public void alertNetworkDialog() {
        showErrorMsg(LocalizedStrings.get2("vstring/msg_no_network"));
    }

    /**
     * 点击手机返回键的监听器
     */
    @Override
    public void back() {
        SoundPlayer.playSound("common/sound.button.click");
        // hideLoading changes only the indicator and the flag, so a login callback that arrives
        // later is still handled.
        if (isLoading) {
            hideLoading();
        } else {
            // A second back press while the quit dialog is open closes it instead of opening
            // another.
            if (isShowingExitDialog && quitGameDialog != null) {
                quitGameDialog.hide(null);
                quitGameDialog = null;
                isShowingExitDialog = false;
            } else {
                isShowingExitDialog = true;
                quitGameDialog = new QuitGameDialog().build();
                // The same runnable serves cancel and close, so either path clears both fields.
                final Runnable closeCallback = new Runnable() {
                    public void run() {
                        isShowingExitDialog = false;
                        quitGameDialog = null;
                    }
                };
                quitGameDialog.onCancel = closeCallback;
                quitGameDialog.setCloseCallback(closeCallback);
                quitGameDialog.onConfirm = new Runnable() {
                    public void run() {
                        Gdx.app.exit();
                    }
                };
            }

        }
    }

    @Override
    public void bindListeners() {

        //登录按钮
        ui.connect.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                if (isLoading) return;
                SoundPlayer.playSound("common/sound.button.click");
                // The network check runs only when a platform service exists; without one, login
                // starts directly.
                if (LorroLix.platformService != null) {
                    boolean hasNetwork = true;
                    try {
                        ConnectivityManager connectivityManager = (ConnectivityManager) ((PlatformService) LorroLix.platformService).activity.getSystemService("connectivity");
                        // Android network types 1 and 0 are ConnectivityManager.TYPE_WIFI and
                        // TYPE_MOBILE; either one connecting counts as online.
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

        ui.play.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                if (isLoading) return;
                //点击后屏蔽点击事件
                ui.play.clearListeners();
                SoundPlayer.playSound("common/sound.button.click");
                game.goScreen(LevelScreen.class);
            }
        });
        //查看隐私协议
        ui.privacyPolicy.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                // The URL comes from remote config, and a value that isValidUrl rejects makes the
                // tap do nothing.
                String url = RemoteConfig.getInstance().getString("privacy_policy_url");
                if (EffectPlayer.isValidUrl(url)) {
                    Gdx.net.openURI(url);
                }

            }
        });
    }

    @Override
    public void callback(LorroLixCallback.CallbackData callbackData) {
        // Runs on whichever thread delivers the callback, before the rest is posted.
        hideLoading();
        // Unboxing requires result to be a non-null Boolean.
        final boolean result = (boolean) callbackData.result;
        // The screen change and the toast run on the libGDX render thread through postRunnable.
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                if (result) {
                    Map data = (Map) callbackData.data;
                    Object firstLoginNode = data.get("firstLogin");
                    // A missing firstLogin entry counts as false.
                    boolean firstLogin = firstLoginNode != null && (boolean) firstLoginNode;
                    // Clearing the entry in the shared map stops a second callback with the same
                    // data from setting the reward again, e.g. {firstLogin:true} sets the reward
                    // and leaves {firstLogin:false}.
                    data.put("firstLogin", false);
                    // The map shows the first-login reward from this setting.
                    if (firstLogin) {
                        GameDataStore.getInstance().putBoolean("first_login_reward", true);
                    }
                    game.goScreen(LevelScreen.class);
                } else {
                    // The message key comes from the callback; a null or empty translation falls
                    // back to the generic failure text.
                    String msg = LocalizedStrings.get2(callbackData.msg);
                    if (msg == null || "".equals(msg)) {
                        msg = LocalizedStrings.get2("vstring/msg_login_failed");
                    }
                    showErrorMsg(msg);
                }
            }

        });

    }


    @Override
    public void initAudios() {
        SoundPlayer.playMusic("music.level.bg");
    }

    @Override
    public void initScreenUIs() {
        super.bindUI("ui/screen/menu_screen.xml");
        Group root = stage.getRoot();
        ui.connectGroup = (Group) root.findActor("connectGroup");
        Image facebook = (Image) root.findActor("facebook");
        ui.firstLoginReward = (Image) root.findActor("firstLoginReward");
        ui.google = (Image) root.findActor("google");
        ui.loading = (Image) root.findActor("loading");
        ui.connect = (ButtonActor) root.findActor("connect");
        ui.play = (ButtonActor) root.findActor("play");
        ui.privacyPolicy = (Label) root.findActor("privacyPolicy");
        // On iOS the second login icon shows Apple, which matches the apple platform chosen in
        // onSecondAction.
        if (LorroLix.platform == LorroLix.Platform.ios) {
            ui.google.setDrawable(GameAssets.getInstance().getDrawable("core/apple"));
        }
        postProcessUI();
        checkVisible();

        // The banner and its background appear only when ads are not removed.
        super.setShowBannerBg(!AdHelper.isAdRemoved());
        AdHelper.showBanner(!AdHelper.isAdRemoved());
    }

    @Override
    public void loadResources() {
        // Only a new start queues LevelScreen's group here; afterRender marks it loaded once
        // updateAssets finishes.
        if (game.getBooleanValue("newStart", false)) {
            ResourceManager.loadGroup(LevelScreen.class.getName());
        }
    }

    @Override
    public void setContextMapInternal(Map<String, Object> contextMap) {
        // A missing key keeps the flag's previous value.
        if (contextMap.containsKey(key_willLogin)) {
            // Only a present key replaces the flag, and a missing value inside it defaults to
            // false.
            willLogin = VUtil.getBooleanValue(contextMap, key_willLogin, false);
        }
    }

    @Override
    public void show() {
        //当切换回该界面后
        super.show();

        //检查下APK是否是正版
        boolean passedCheck = checkApkSign();
        // A failed signature check shows only the crack dialog, skipping login and consent, and
        // flags a logged-in user's profile through setCrack.
        if (!passedCheck) {
            showApkCrackDialog();
            // Only a logged-in user is flagged, using the id from the locally stored user data.
            if (LorroLix.loginService != null && ((LoginServiceImpl) LorroLix.loginService).isLoggedIn()) {
                SocializeUser profile = GameDataStore.getInstance().loadUserData().user;
                ApiConfig.userService.setCrack(profile.getId(), true, null);
            }
        } else if (willLogin) {
            // Clearing the flag first stops a later return to this screen from reopening the login
            // dialog.
            willLogin = false;
            startLogin();
        } else {
            //如果用户通过条款和隐私协议，则不再显示该对话框
            boolean isShowedConsent = checkConsent();
            if (isShowedConsent) {
                showConsentDialog();
            }

        }
        // The banner and the analytics check run on every show, whichever branch was taken above.
        AdHelper.showBanner(!AdHelper.isAdRemoved());
        checkEvent();
    }


    //================private===================

    private void postProcessUI() {
        //隐私协议右侧距离为10px;
        ActorEffects.alignToStage(ui.privacyPolicy, stage, 10);
    }

    /**
     * 只显示可登录图标
     */
    private void checkVisible() {
        // Everything is hidden first; play ends up visible in both branches, while the connect
        // group and reward badge appear only when not logged in.
        ui.connectGroup.setVisible(false);
        ui.play.setVisible(false);
        ui.firstLoginReward.setVisible(false);

        LoginService loginService = LorroLix.loginService;
        boolean loged = loginService != null && ((LoginServiceImpl) loginService).isLoggedIn();
        if (loged) {
            //已登录
            ui.play.setVisible(true);
        } else {
            //未登录
            ui.connectGroup.setVisible(true);

            ui.firstLoginReward.setVisible(true);//注册奖励标识

            ui.play.setVisible(true);
        }

    }

    private void showLoading() {
        ui.loading.setVisible(true);
        isLoading = true;
    }

    private void hideLoading() {
        ui.loading.setVisible(false);
        isLoading = false;
    }

    private void checkEvent() {
        // The stored flag limits the page_login event to a single logging; the flag is set even
        // without an analytics service, so the event is then never sent.
        if (!PrefLoader.getBoolean(GameDataStore.getInstance().settingsPrefs, "event_page_login", false)) {
            if (LorroLix.analysisSevice != null) {
                LorroLix.analysisSevice.logPage("page_login");
            }
            PrefLoader.putBoolean(GameDataStore.getInstance().settingsPrefs, "event_page_login", true, true);
        }
    }

    /**
     * 检查apk签名是否匹配
     */
    private boolean checkApkSign() {
        // Passes by default when no platform service exists.
        boolean isCorrect = true;
        if (LorroLix.platformService != null) {
            String signature = ((PlatformService) LorroLix.platformService).getApkSignature();
            String expected = "12:13:86:20:DF:79:33:BD:F0:AD:6D:1D:07:CD:DD:4B:BE:00:F4:8E";
            // With a platform service present, a missing signature fails the check; without one
            // it passes.
            isCorrect = false;
            if (signature != null) {
                // Both values are trimmed, then compared with case-sensitive String.equals.
                signature = signature.trim();
                expected = expected.trim();
                isCorrect = signature.equals(expected);
            }
        }
        return isCorrect;
    }

    private void showApkCrackDialog() {
        new ApkCrackDialog().build();
    }

    private void startLogin() {
        // Without a login service nothing is shown; each button sets the login platform before
        // calling login with this screen as callback.
        if (LorroLix.loginService != null) {
            //显示登录对话框
            SelectLoginDialog dialog = new SelectLoginDialog().build();
            dialog.onFirstAction = new Runnable() {
                @Override
                public void run() {
                    showLoading();
                    ((LoginServiceImpl) LorroLix.loginService).platform = LorroLix.LoginPlatform.facebook;
                    ((LoginServiceImpl) LorroLix.loginService).login(MenuScreen.this);
                }
            };
            dialog.onSecondAction = new Runnable() {
                @Override
                public void run() {
                    showLoading();
                    LorroLix.LoginPlatform platform = LorroLix.LoginPlatform.gpgs;
                    if (LorroLix.platform == LorroLix.Platform.ios) {
                        platform = LorroLix.LoginPlatform.apple;
                    }
                    ((LoginServiceImpl) LorroLix.loginService).platform = platform;
                    ((LoginServiceImpl) LorroLix.loginService).login(MenuScreen.this);
                }
            };


        }

    }

    private boolean checkConsent() {
        // Returns true while acceptConsent is unset or false.
        boolean acceptConsent = PrefLoader.getBoolean(GameDataStore.getInstance().settingsPrefs, "acceptConsent", false);
        return !acceptConsent;
    }

    private void showConsentDialog() {
        new ConsentDialog().build();
    }

    private void showErrorMsg(String msg) {
        //显示对话框窗口
        if (getStage() != null) {
            LabelUtils.createToast(msg).show(stage);
        }
    }
}
