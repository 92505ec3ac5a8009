/*
 * Shows the coin balance from GameDataStore and, when canAdd is true, opens the coin purchase
 * dialog on tap. addCoins stores a new balance and refreshes the label, and getCoinPosition gives
 * the icon's stage centre.
 */
package app.items;

import cn.lorrolix.frame.EUIDialog;

import com.badlogic.gdx.math.Vector2;

import app.buy.BuyDialog;
import app.gamedata.GameDataStore;
import app.ui.LabelUtils;
import app.util.PrefLoader;
import app.util.SoundPlayer;
import app.util.UiBinder;

/**
 * 顶部「金币」条目：显示 GameDataStore.getCoins；可点击弹出 BuyDialog。
 *
 * canAdd=true 表示显示 + 号并响应点击。
 */
public final class CoinItem extends BaseItem
{
    public CoinItem(boolean canAdd)
    {
        super(canAdd);
    }

    @Override
    public final void bindUI()
    {
        UiBinder.bind(this, "myCoinItem");
    }

    @Override
    public final void refresh()
    {
        this.count = GameDataStore.getInstance().getCoins();
        LabelUtils.setNumber(this.count, this.numLabel);
    }

    @Override
    public final void openDialog()
    {
        SoundPlayer.play("common/sound.panel.in");
        EUIDialog dialog = (EUIDialog) (new BuyDialog(true)).build();
        // closeCallback is passed as it is at this moment, so it must be set before the item is
        // tapped.
        dialog.setCloseCallback(this.closeCallback);
    }

    /**
     * Where flying coins land: the coin icon's centre in stage coordinates.
     */
    public final Vector2 getCoinPosition()
    {
        return this.getStageCenter();
    }

    /**
     * 给指定数量金币，并刷新显示。
     */
    public final void addCoins(int amount)
    {
        GameDataStore store = GameDataStore.getInstance();
        int coins = store.getCoins();
        // For example, 120 coins plus 30 stores 150; a negative amount lowers the balance with no
        // floor.
        coins += amount;
        PrefLoader.putInteger(store.settingsPrefs, "coins", coins, true);
        // refresh reads the balance back through getCoins instead of reusing the local sum.
        this.refresh();
    }
}
