/*
 * Shows the piggy bank's saved coins with a slider that fills toward the BuyCoinType.savingCoin
 * count. At that target, fullLabel replaces the number and the plus button appears. A tap opens
 * BuySavingCoinsDialog when canAdd is true.
 */
package app.items;

import cn.lorrolix.entities.BuyCoinType;
import cn.lorrolix.frame.EUIDialog;

import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.buy.BuySavingCoinsDialog;
import app.gamedata.GameDataStore;
import widget.SimpleSlider;
import app.ui.LabelUtils;
import app.util.SoundPlayer;
import app.util.UiBinder;

/**
 * 顶部「存钱罐」条目：
 * <ul>
 * <li>显示滑动条 progressBar + numLabel/fullLabel 二选一。</li>
 * <li>可点击则打开 BuySavingCoinsDialog。</li>
 * </ul>
 */
public final class SavingCoinItem extends BaseItem
{
    public Label fullLabel;

    public SimpleSlider progressBar;

    public SavingCoinItem(boolean canAdd)
    {
        super(canAdd);
    }

    @Override
    public final void bindUI()
    {
        UiBinder.bind(this, "mySavingCoinItem");
    }

    @Override
    public final void initUI()
    {
        super.initUI();
        SimpleSlider slider = this.progressBar = (SimpleSlider) this.findActor("progressBar");
        // The slider's range ends at the same target that refresh uses for the full check, so a
        // full bank shows a full bar.
        slider.maxValue = BuyCoinType.savingCoin.count;
        slider.setValue(0.0F);
        this.fullLabel = (Label) this.findActor("fullLabel");
    }

    @Override
    public final void refresh()
    {
        this.count = GameDataStore.getInstance().getSavingCoins();
        Label label = this.numLabel;
        LabelUtils.setNumber(this.count, label);
        this.progressBar.setValue((float) this.count);
        boolean full;
        // With a target of 500, a count of 500 or more is full and 499 is not.
        if (this.count >= BuyCoinType.savingCoin.count)
        {
            full = true;
        }
        else
        {
            full = false;
        }

        // This replaces the canAdd-based visibility set in initUI; clicks are still gated by
        // canAdd in ItemClickListener.
        this.addButton.setVisible(full);
        this.fullLabel.setVisible(full);
        this.numLabel.setVisible(!full);
    }

    @Override
    public final void openDialog()
    {
        SoundPlayer.play("common/sound.panel.in");
        EUIDialog dialog = (EUIDialog) (new BuySavingCoinsDialog()).build();
        dialog.setCloseCallback(this.closeCallback);
    }
}
