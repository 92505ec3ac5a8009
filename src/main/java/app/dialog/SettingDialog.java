/*
 * Settings dialog. It toggles music and sound, and changes the login, avatar, language and
 * account-deletion views according to the login state. It also opens help and redeem-code dialogs,
 * shows the app version, and has a hidden test-mode toggle. Music and sound choices go both to the
 * static flags in SoundPlayer and to its preferences. loginInfo is read once in initUI and later
 * decides what the login/logout button does. Ten taps on the title group arm the version label;
 * ten taps on the label then flip test mode.
 */
package app.dialog;

import android.app.Activity;
import app.board2.GameHudViews;
import config.GameConfig;
import app.util.PathUtil;
import app.gamedata.GameDataStore;
import app.login.LoginServiceImpl;
import app.ui.LabelUtils;
import app.platform.PlatformService;
import app.resource.LocalizedStrings;
import app.service.LoginService;
import app.util.StringUtils;
import app.time.Clock;
import widget.ButtonActor;
import app.user.UserSession;
import app.util.PrefLoader;
import app.util.SoundPlayer;
import cn.lorrolix.entities.BoosterType;
import cn.lorrolix.frame.GameHolder;
import cn.lorrolix.frame.PopDialog;
import cn.lorrolix.screens.LevelScreen;
import cn.lorrolix.screens.MenuScreen;
import cn.lorrolix.ui.commons.MessageDialog;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.lorrolix.common.LorroLix;
import java.util.HashMap;

public final class SettingDialog extends PopDialog {
    public final GameHudViews view = new GameHudViews(1);
    /**
     * Set by ten taps on the title group; reset after the version label has been used to toggle.
     */
    public boolean devModeUnlocked;
    /**
     * Read once in initUI; later taps use this copy rather than reloading the session.
     */
    public UserSession loginInfo;

    @Override
    public final String getPageConfigPath() {
        return "ui/dialog/common/setting_dialog.xml";
    }

    @Override
    public final void postProcessUI() {
        ((ButtonActor) this.view.targetsGroup).setVisible(true);
        ((ButtonActor) this.view.scoreProgress).setVisible(false);
    }

    @Override
    public final void initUI() {
        this.view.bindActors(this);
        this.refreshVersionLabel();
        this.loginInfo = GameDataStore.getInstance().loadUserData();
        // Logged-in users see the avatar button and the delete-account group; guests see only the
        // login button.
        if (this.loginInfo.isLoggedIn()) {
            ((ButtonActor) this.view.seqGroup).setVisible(true);
            ((ButtonActor) this.view.seqLabel).setVisible(false);
            this.view.centerGroup.setVisible(true);
        } else {
            ((ButtonActor) this.view.seqGroup).setVisible(false);
            ((ButtonActor) this.view.seqLabel).setVisible(true);
            this.view.centerGroup.setVisible(false);
        }

        // star2Image is the "music on" icon and star1Image the "music off" icon; a tap on either
        // swaps them.
        if (SoundPlayer.musicEnabled) {
            this.view.star2Image.setVisible(true);
            this.view.star1Image.setVisible(false);
        } else {
            this.view.star2Image.setVisible(false);
            this.view.star1Image.setVisible(true);
        }

        // scoreLabel is the "sound on" icon and star3Image the "sound off" icon.
        if (SoundPlayer.soundEnabled) {
            ((Image) this.view.scoreLabel).setVisible(true);
            this.view.star3Image.setVisible(false);
        } else {
            ((Image) this.view.scoreLabel).setVisible(false);
            this.view.star3Image.setVisible(true);

        }

    }

    /**
     * Reads the Android package version name and puts it in the version label; also called after
     * test mode is toggled.
     */
    public final void refreshVersionLabel() {
        Activity activity = ((PlatformService) LorroLix.platformService).activity;
        String versionName;
        try {
            // Any lookup failure leaves an empty version string instead of stopping the dialog.
            versionName = activity.getApplication().getPackageManager().getPackageInfo(activity.getApplication().getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
            versionName = "";
        }

        String versionText = LocalizedStrings.format2("vstring/label_version", versionName);
        // In test mode the text gets a "-test" suffix followed by a space and the current time
        // text.
        String labelText = GameConfig.testMode ? StringUtils.join(PathUtil.addSuffix(versionText, "-test"), " ", Clock.getTimeText()) : versionText;
        this.view.levelLabel.setText(labelText);
    }

    @Override
    public final void bindListeners() {
        final GameHudViews view = this.view;
        view.star2Image.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundPlayer.playSound("common/sound.button.click");
                // The flag is cleared before the music stops and is stored as "musicOn" in the
                // sound preferences.
                SoundPlayer.musicEnabled = false;
                SettingDialog.this.view.star2Image.setVisible(false);
                SettingDialog.this.view.star1Image.setVisible(true);
                SoundPlayer.stopMusic();
                PrefLoader.saveBoolean(SoundPlayer.prefs, "musicOn", false, true);
                SoundPlayer.musicEnabled = false;
            }
        });
        view.star1Image.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundPlayer.playSound("common/sound.button.click");
                // Playback restarts with the "music.level.bg" track, whatever was playing before.
                SoundPlayer.musicEnabled = true;
                SettingDialog.this.view.star2Image.setVisible(true);
                SettingDialog.this.view.star1Image.setVisible(false);
                SoundPlayer.playMusic("music.level.bg");
                PrefLoader.saveBoolean(SoundPlayer.prefs, "musicOn", true, true);
                SoundPlayer.musicEnabled = true;
            }
        });
        ((Image) view.scoreLabel).addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundPlayer.playSound("common/sound.button.click");
                // The click sound above still plays, because it comes before the flag is cleared.
                SoundPlayer.soundEnabled = false;
                ((Image) SettingDialog.this.view.scoreLabel).setVisible(false);
                SettingDialog.this.view.star3Image.setVisible(true);
                PrefLoader.saveBoolean(SoundPlayer.prefs, "soundOn", false, true);
                SoundPlayer.soundEnabled = false;
            }
        });
        view.star3Image.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundPlayer.playSound("common/sound.button.click");
                SoundPlayer.soundEnabled = true;
                ((Image) SettingDialog.this.view.scoreLabel).setVisible(true);
                SettingDialog.this.view.star3Image.setVisible(false);
                PrefLoader.saveBoolean(SoundPlayer.prefs, "soundOn", true, true);
                SoundPlayer.soundEnabled = true;
            }
        });
        ((ButtonActor) view.seqLabel).addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundPlayer.playSound("common/sound.button.click");
                // The screen change waits until the dialog has finished hiding.
                SettingDialog.this.hide(new Runnable() {
                    @Override
                    public final void run() {
                        // Uses the login state from when the dialog opened: a logged-in user is
                        // logged out and sent to the menu, a guest is sent to the menu with
                        // "willLogin" set.
                        if (SettingDialog.this.loginInfo.isLoggedIn()) {
                            LoginService loginService = LorroLix.loginService;
                            // With no login service a logged-in user's tap only closes the dialog.
                            if (loginService != null) {
                                ((LoginServiceImpl) loginService).logout();
                                GameHolder.get().goScreen(MenuScreen.class);
                            }
                        } else {
                            HashMap params = new HashMap();
                            params.put("willLogin", true);
                            GameHolder.get().goScreen(MenuScreen.class, params);
                        }

                    }
                });
            }
        });
        ((ButtonActor) view.seqGroup).addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundPlayer.playSound("common/sound.button.click");
                SelectHeadDialog dialog = (SelectHeadDialog) (new SelectHeadDialog()).build();
            }
        });
        ((ButtonActor) view.leftGroup).addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundPlayer.playSound("common/sound.button.click");
                SelectLanguageDialog dialog = (SelectLanguageDialog) (new SelectLanguageDialog()).build();
            }
        });
        ((ButtonActor) view.moveGroup).addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundPlayer.playSound("common/sound.button.click");
                SettingDialog.this.hide(new Runnable() {
                    @Override
                    public final void run() {
                        GameHolder.get().goScreen(MenuScreen.class);
                    }
                });
            }
        });
        ((ButtonActor) view.rightGroup).addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundPlayer.playSound("common/sound.button.click");
                HelpDialog dialog = (HelpDialog) (new HelpDialog()).build();
            }
        });
        ((ButtonActor) view.targetsGroup).addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundPlayer.playSound("common/sound.button.click");
                RedeemCodeDialog dialog = (RedeemCodeDialog) (new RedeemCodeDialog()).build();
            }
        });
        ((ButtonActor) view.scoreProgress).addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundPlayer.playSound("common/sound.button.click");
                SettingDialog.this.setTouchable(Touchable.disabled);
                // Touch is blocked for the one-second delay so repeated taps cannot queue more
                // messages; it is enabled again after the success message.
                SettingDialog.this.addAction(Actions.delay(1.0F, Actions.run(new Runnable() {
                    @Override
                    public final void run() {

                        MessageDialog messageDialog = LabelUtils.createMessageDialog(LocalizedStrings.get2("vstring/msg_oper_succeed"));
                        messageDialog.show(SettingDialog.this.getStage());
                        SettingDialog.this.setTouchable(Touchable.enabled);
                    }
                })));
            }
        });
        view.titleGroup.addListener(new ActorGestureListener() {
            @Override
            public void tap(InputEvent event, float x, float y, int count, int button) {
                // Ten taps here arm the version label for toggling test mode
                if (count == 10) {
                    SettingDialog.this.devModeUnlocked = true;
                    SoundPlayer.playSound("common/sound.button.click");
                }
            }
        });
        view.levelLabel.addListener(new ActorGestureListener() {
            @Override
            public void tap(InputEvent event, float x, float y, int count, int button) {


                // Both conditions must hold: the title has been armed and ten quick taps land on
                // the version label.
                if (SettingDialog.this.devModeUnlocked && count == 10) {
                    SoundPlayer.playSound("common/sound.button.click");
                    // Flips testMode and copies the new value into testModeBackup.
                    GameConfig.testModeBackup = GameConfig.testMode ^= true;
                    SettingDialog.this.refreshVersionLabel();
                    // Test mode grants plenty of resources and boosters
                    if (GameConfig.testMode) {
                        // Fixed grants: 10000 stars, 4000 saving coins, 100000 coins and 20 of
                        // each booster.
                        PrefLoader.saveInt(GameDataStore.getInstance().settingsPrefs, "stars", 10000, true);
                        PrefLoader.saveInt(GameDataStore.getInstance().settingsPrefs, "savingCoins", 4000, true);
                        PrefLoader.saveInt(GameDataStore.getInstance().settingsPrefs, "coins", 100000, true);
                        // Each booster is stored under its own code as the preference key.
                        for (BoosterType type : BoosterType.values()) {
                            GameDataStore store = GameDataStore.getInstance();
                            String code = type.code;
                            PrefLoader.saveInt(store.settingsPrefs, code, 20, true);
                        }
                    }
                    // Disarmed again, so the next toggle needs another ten taps on the title.
                    SettingDialog.this.devModeUnlocked = false;

                    // Leaving for the level screen lets the new mode and values take effect there.
                    GameHolder.get().goScreen(LevelScreen.class);
                }
            }
        });
        // Starts the account-deletion steps; this group is visible only when logged in.
        view.centerGroup.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundPlayer.playSound("common/sound.button.click");
                (new ConfirmDeleteAccountDialog()).build();
            }
        });
    }
}
