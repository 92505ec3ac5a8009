/*
 * Tracks Facebook lives with a 15-minute regeneration timer capped at 8. refresh loads the count
 * and the last-loss timestamp from prefs and picks the full or counting-down look. act checks the
 * timer every frame, writes recovered lives back to prefs, and then calls refresh so that
 * lastLostTime moves to the new timestamp.
 */
package app.items;

import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.buy.FbHeartBuyDialog;
import app.gamedata.GameDataStore;
import app.time.Clock;
import app.ui.LabelUtils;
import app.util.PrefLoader;
import app.util.SoundPlayer;
import app.util.UiBinder;

/**
 * 顶部「FB 体力条目」：与体力条目逻辑一致，但有自己的 fbLives / lastLostFBLifeTime prefs 与 FbHeartBuyDialog。
 */
public final class FbLifeItem extends BaseItem
{
    public Label timeLabel;

    public Label fullLabel;

    /**
     * Millisecond timestamp copied from the lastLostFBLifeTime pref by refresh; act measures each
     * 15-minute interval from it.
     */
    public long lastLostTime;

    public FbLifeItem(boolean canAdd)
    {
        super(canAdd);
    }

    @Override
    public final void act(float delta)
    {
        long remaining = Clock.now();
        // 900000 ms is 15 minutes; a loss 10 minutes ago leaves 300000 ms, which is shown as 5:00.
        remaining = 900000L - (remaining - this.lastLostTime);
        if (remaining <= 0L)
        {
            GameDataStore store = GameDataStore.getInstance();
            Preferences prefs = store.settingsPrefs;
            // The first time the timer runs out without the initFBLives flag, lives are filled to
            // 8 instead of counting intervals.
            if (!PrefLoader.getBoolean(prefs, "initFBLives", false))
            {
                PrefLoader.putBoolean(prefs, "initFBLives", true, false);
                PrefLoader.putInteger(prefs, "fbLives", 8, true);
            }
            else
            {
                Preferences settings = store.settingsPrefs;
                long lastLost = PrefLoader.getLong(0L, settings, "lastLostFBLifeTime");
                // Whole intervals since the stored time: 40 minutes gives 2400000 / 900000 = 2, so
                // 5 lives become 7, and any total above 8 is cut to 8.
                int recovered = (int) ((Clock.now() - lastLost) / 900000L);
                int lives = store.getFbLives() + recovered;
                if (lives > 8)
                {
                    lives = 8;
                }

                // The stored time restarts at now, so the next life is due 15 minutes later.
                PrefLoader.putLong(settings, "lastLostFBLifeTime", Clock.now(), true);
                PrefLoader.putInteger(settings, "fbLives", lives, true);
            }

            this.refresh();
        }

        // At 8 the label is hidden by refresh, so its text is only kept current below the cap.
        if (this.count < 8)
        {
            this.timeLabel.setText(this.formatTime(remaining));
        }

        super.act(delta);
    }

    @Override
    public final void bindUI()
    {
        UiBinder.bind(this, "myFBLifeItem");
    }

    @Override
    public final void initUI()
    {
        super.initUI();
        this.timeLabel = (Label) this.findActor("timeLabel");
        this.fullLabel = (Label) this.findActor("fullLabel");
    }

    @Override
    public final void refresh()
    {
        this.count = GameDataStore.getInstance().getFbLives();
        Preferences prefs = GameDataStore.getInstance().settingsPrefs;
        this.lastLostTime = PrefLoader.getLong(0L, prefs, "lastLostFBLifeTime");
        Label label = this.numLabel;
        LabelUtils.setNumber(this.count, label);
        // When full, the countdown and plus button are hidden and touch is disabled, so taps never
        // reach ItemClickListener.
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
            this.addButton.setVisible(this.canAdd);
            this.timeLabel.setText(this.formatTime(remaining));
            this.setTouchable(Touchable.enabled);
        }
    }

    @Override
    public final void openDialog()
    {
        SoundPlayer.play("common/sound.panel.in");
        FbHeartBuyDialog dialog = (FbHeartBuyDialog) (new FbHeartBuyDialog(true)).build();
        dialog.setCloseCallback(this.closeCallback);
        // onHide reads closeCallback when the dialog hides, so a callback assigned after opening
        // still runs; a null callback is skipped.
        dialog.onHide = new Runnable()
        {
            @Override
            public final void run()
            {
                Runnable callback = FbLifeItem.this.closeCallback;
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
        // Partial seconds are dropped: 125999 ms gives 125 s, which is 2 minutes and 5 seconds.
        int seconds = (int) (millis / 1000L);
        int minutes = seconds / 60;
        seconds %= 60;
        StringBuilder minutePart = new StringBuilder();
        minutePart.append(minutes);
        StringBuilder secondPart = new StringBuilder(":");
        StringBuilder builder;
        // Seconds below 10 get a leading zero, so the result is "2:05"; minutes are never padded.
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
