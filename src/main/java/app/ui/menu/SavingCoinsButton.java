/*
 * Saving-coins button with required level 15; it is ready once the stored saving coins reach the
 * savingCoin buy type's count.
 */
package app.ui.menu;

import cn.lorrolix.entities.BuyCoinType;

import app.gamedata.GameDataStore;
import app.gamedata.SavingCoinsManager;

/**
 * 储蓄金币
 */
public final class SavingCoinsButton extends LockableButton {
    public SavingCoinsButton() {
        super("new_savingCoins", 15, "btnSavingCoins");
    }
    
    @Override
    public final boolean isReady() {
        SavingCoinsManager.getInstance();
        // An equal count already counts as ready.
        return GameDataStore.getInstance().getSavingCoins() >= BuyCoinType.savingCoin.count;
    }
}
