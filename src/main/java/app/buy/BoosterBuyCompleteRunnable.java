/*
 * Settles a booster purchase. It deducts the row's price through spendCoins, adds the bought count
 * of that booster, refreshes the top bag, submits the user data and re-enables the row's price
 * button.
 */
package app.buy;

import com.badlogic.gdx.scenes.scene2d.Touchable;

import app.gamedata.GameDataStore;
import app.gamedata.ProfileSubmitter;
import widget.AdButton;

public final class BoosterBuyCompleteRunnable implements Runnable {

    public final BuyBoosterDialog.BoosterPurchaseLine line;

    public BoosterBuyCompleteRunnable(BuyBoosterDialog.BoosterPurchaseLine line) {
        this.line = line;
    }

    public void run() {
        GameDataStore.getInstance().spendCoins(line.price);
        GameDataStore.getInstance().addBooster(line.boosterType, line.count);
        line.dialog.refreshTopBag();

        ProfileSubmitter.submitUserData();

        ((AdButton)line.view.third).setTouchable(Touchable.enabled);
    }
}
