/*
 * Tracks ordinary lives with a 15-minute regeneration capped at 8, plus an unlimited-lives period
 * read from GameDataStore. refresh chooses one of three looks: unlimited (icon and expiry
 * countdown), full, or recovering. Each frame, act grants lives when the timer runs out, clears an
 * expired unlimited period and updates the countdown text. Both act paths call refresh after
 * writing prefs, so the fields match what is stored.
 */
package app.items;

import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.buy.HeartBuyDialog;
import app.gamedata.GameDataStore;
import app.time.Clock;
import app.ui.LabelUtils;
import app.util.PrefLoader;
import app.util.SoundPlayer;
import app.util.UiBinder;

/**
 * 顶部「体力条目」：
 * <ul>
 * <li>公式：每 15 分钟自动 +1，最大 8，存放在 lives prefs。</li>
 * <li>UI 三态：满/恢复中/无限期。</li>
 * <li>act(delta) 时按 Clock.now() 计算时间，到点后发放体力并刷新。</li>
 * <li>点击弹出 HeartBuyDialog。</li>
 * <li>无限体力未过期时显示「unlimited」图标并直接倒计时。</li>
 * </ul>
 */
public final class LifeItem extends BaseItem
{
    /** 最近一次累加体力的时间戳（毫秒）。 */
    public long lastLostTime;

    public Label fullLabel;

    public Label timeLabel;

    public Actor unlimitedImage;

    /** 体力无限过期时间戳（毫秒），<= 0 表示未启用。 */
    public long unlimitedExpireTime;

    public LifeItem(boolean canAdd)
    {
        super(canAdd);
    }

    @Override
    public final void act(float delta)
    {
        long remaining = Clock.now();
        // For a loss 10 minutes ago, 900000 - 600000 = 300000 ms remain, which is shown as 5:00.
        remaining = 900000L - (remaining - this.lastLostTime);
        if (remaining <= 0L)
        {
            GameDataStore store = GameDataStore.getInstance();
            Preferences prefs = store.settingsPrefs;
            // Without the initLives flag, the first expiry fills lives to 8 instead of counting
            // intervals.
            if (!PrefLoader.getBoolean(prefs, "initLives", false))
            {
                PrefLoader.putBoolean(prefs, "initLives", true, false);
                PrefLoader.putInteger(prefs, "lives", 8, true);
            }
            else
            {
                Preferences settings = store.settingsPrefs;
                long lastLost = PrefLoader.getLong(0L, settings, "lastLostLifeTime");
                // 40 minutes since the stored time gives 2 lives; the sum is capped at 8, and the
                // timestamp then restarts at now.
                int recovered = (int) ((Clock.now() - lastLost) / 900000L);
                int lives = store.getLives() + recovered;
                if (lives > 8)
                {
                    lives = 8;
                }

                PrefLoader.putLong(settings, "lastLostLifeTime", Clock.now(), true);
                PrefLoader.putInteger(settings, "lives", lives, true);
            }

            this.refresh();
        }

        long expireTime = this.unlimitedExpireTime;
        // Only a positive expiry counts as set. Once it has passed, the pref and the field are
        // zeroed so that later frames skip this branch, and refresh switches away from the
        // unlimited look.
        if (expireTime > 0L && expireTime - Clock.now() <= 0L)
        {
            PrefLoader.putLong(GameDataStore.getInstance().settingsPrefs, "unlimitedLifeExpireTime", 0L, true);
            this.unlimitedExpireTime = 0L;
            this.refresh();
        }

        // The unlimited countdown takes priority over the life timer; when lives are full and no
        // unlimited period is active, the text is left unchanged.
        if (this.unlimitedExpireTime - Clock.now() > 0L)
        {
            this.timeLabel.setText(this.formatTime(this.unlimitedExpireTime - Clock.now()));
        }
        else if (this.count < 8)
        {
            this.timeLabel.setText(this.formatTime(remaining));
        }

        super.act(delta);
    }

    @Override
    public final void bindUI()
    {
        UiBinder.bind(this, "myLifeItem");
    }

    @Override
    public final void initUI()
    {
        super.initUI();
        this.timeLabel = (Label) this.findActor("timeLabel");
        this.fullLabel = (Label) this.findActor("fullLabel");
        this.unlimitedImage = this.findActor("unlimited");
    }

    @Override
    public final void refresh()
    {
        this.count = GameDataStore.getInstance().getLives();
        Preferences prefs = GameDataStore.getInstance().settingsPrefs;
        this.lastLostTime = PrefLoader.getLong(0L, prefs, "lastLostLifeTime");
        this.unlimitedExpireTime = GameDataStore.getInstance().getUnlimitedLifeExpireTime();
        // While unlimited time remains, the count and plus button are hidden and touch is
        // disabled, so the buy dialog cannot be opened.
        if (this.unlimitedExpireTime - Clock.now() > 0L)
        {
            this.unlimitedImage.setVisible(true);
            this.numLabel.setVisible(false);
            this.addButton.setVisible(false);
            this.fullLabel.setVisible(false);
            this.timeLabel.setVisible(true);
            this.timeLabel.setText(this.formatTime(this.unlimitedExpireTime - Clock.now()));
            this.setTouchable(Touchable.disabled);
        }
        else
        {
            this.unlimitedImage.setVisible(false);
            this.numLabel.setVisible(true);
            Label label = this.numLabel;
            LabelUtils.setNumber(this.count, label);
            // When full, fullLabel replaces the countdown and touch is disabled.
            if (this.count >= 8)
            {
                this.addButton.setVisible(false);
                this.timeLabel.setVisible(false);
                this.fullLabel.setVisible(true);
                this.setTouchable(Touchable.disabled);
            }
            else
            {
                long remaining = Clock.now();
                long left = 900000L - (remaining - this.lastLostTime);
                // Clamped at 0 so that an overdue timer shows 0:00 until act grants the lives.
                remaining = 0L;
                if (left >= 0L)
                {
                    remaining = left;
                }

                this.timeLabel.setVisible(true);
                this.fullLabel.setVisible(false);
                // The plus button is shown whatever canAdd is; a tap still opens the dialog only
                // when canAdd is true.
                this.addButton.setVisible(true);
                this.timeLabel.setText(this.formatTime(remaining));
                this.setTouchable(Touchable.enabled);
            }
        }
    }

    @Override
    public final void openDialog()
    {
        SoundPlayer.play("common/sound.panel.in");
        HeartBuyDialog dialog = (HeartBuyDialog) (new HeartBuyDialog(true)).build();
        dialog.setCloseCallback(this.closeCallback);
        // onHide reads closeCallback when the dialog hides, so a callback assigned after opening
        // still runs; a null callback is skipped.
        dialog.onHide = new Runnable()
        {
            @Override
            public final void run()
            {
                Runnable callback = LifeItem.this.closeCallback;
                if (callback != null)
                {
                    callback.run();
                }

            }
        };
    }

    /**
     * 把毫秒差格式化为 m:ss。
     */
    public final String formatTime(long millis)
    {
        // Partial seconds are dropped: 61500 ms gives 61 s, which is 1 minute and 1 second.
        int seconds = (int) (millis / 1000L);
        int minutes = seconds / 60;
        seconds %= 60;
        StringBuilder minutePart = new StringBuilder();
        minutePart.append(minutes);
        StringBuilder secondPart = new StringBuilder(":");
        StringBuilder builder;
        // Seconds below 10 get a leading zero, giving "1:01"; minutes are not padded, so 15
        // minutes gives "15:00".
        if (seconds < 10)
        {
            builder = new StringBuilder("0");
            builder.append(seconds);
            secondPart.append(builder.toString());
        }
        else
        {
            secondPart.append(seconds);
        }

        builder = new StringBuilder();
        builder.append(minutePart.toString());
        builder.append(secondPart.toString());
        return builder.toString();
    }
}
