/*
 * Shows the star total from GameDataStore with no plus button. Both constructors pass canAdd
 * false, so taps are ignored. addStars stores a new total and refreshes the label.
 */
package app.items;

import app.gamedata.GameDataStore;
import app.ui.LabelUtils;
import app.util.PrefLoader;
import app.util.UiBinder;

/**
 * 顶部「星星」数量项：仅显示，不可点击加（canAdd 永远为 false）。
 * addStars 增加星星并刷新。
 */
public final class StarItem extends BaseItem
{
    /**
     * The int argument is not used; this builds the same item as the no-argument constructor.
     */
    public StarItem(int unused)
    {
        super(false);
    }

    @Override
    public final void bindUI()
    {
        UiBinder.bind(this, "myStarItem");
    }

    @Override
    public final void refresh()
    {
        this.count = GameDataStore.getInstance().getStars();
        LabelUtils.setNumber(this.count, this.numLabel);
    }

    public final void addStars(int amount)
    {
        GameDataStore store = GameDataStore.getInstance();
        int stars = store.getStars();
        // For example, 12 stars plus 3 stores 15 under "stars"; a negative amount lowers the
        // total.
        stars += amount;
        PrefLoader.putInteger(store.settingsPrefs, "stars", stars, true);
        this.refresh();
    }

    public StarItem()
    {
        super(false);
    }
}
