/*
 * Shows the player's total booster count in the top bar. refresh adds up the stored count of every
 * BoosterType and writes the sum to the number label. The item is built with canAdd false, so taps
 * do nothing.
 */
package app.items;

import cn.lorrolix.entities.BoosterType;

import app.gamedata.GameDataStore;
import app.ui.LabelUtils;
import app.util.PrefLoader;
import app.util.UiBinder;

/**
 * 顶部「我的道具」数量项。
 *
 * 数量为各道具（BoosterType.values() 全部）在设置 prefs 中计数之和。
 */
public final class BoosterItem extends BaseItem
{
    public BoosterItem()
    {
        super(false);
    }

    @Override
    public final void bindUI()
    {
        UiBinder.bind(this, "myBoosterItem");
    }

    @Override
    public final void refresh()
    {
        GameDataStore store = GameDataStore.getInstance();
        BoosterType[] types = BoosterType.values();
        int total = 0;

        for (BoosterType type : types)
        {
            // Each type's count is read from the settings prefs under that type's code; for
            // example, counts of 2, 0 and 3 give a total of 5.
            total += PrefLoader.getInt(store.settingsPrefs, type.code);
        }

        this.count = total;
        LabelUtils.setNumber(total, this.numLabel);
    }
}
