/*
 * Shows saving coins being added to a capped piggy bank. addCoinsAndAnimate runs after initUI has
 * bound the named actors. It fades the added amount out and the balance panel in, plays spine
 * animations that depend on whether the cap is reached, and adds the coins in chunks that are each
 * saved and shown. If the bank has just become full, it reveals the buy group. Otherwise it closes
 * itself. The "buyNow" button opens a coin purchase dialog, and this dialog hides after that one
 * closes.
 */
package app.dialog2;

import app.buy.BuySavingCoinsDialog;
import cn.lorrolix.entities.BuyCoinType;
import cn.lorrolix.frame.EUIDialog;
import effects.EffectPlayer;
import app.gamedata.GameDataStore;
import app.board2.ShopScreenViews;
import app.resource.LocalizedStrings;
import app.util.PrefLoader;
import widget.ButtonActor;
import widget.SpineActor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import java.util.ArrayList;

public class SavingCoinDialog extends EUIDialog {
	public final ShopScreenViews layout = new ShopScreenViews();

	public SavingCoinDialog() {
		super(false);
	}

    @Override
	public void show() {
		// The dialog starts fully transparent and fades in over 0.2 s.
		this.setColor(Color.CLEAR);
		this.addAction(Actions.sequence(Actions.alpha(0.0f), Actions.alpha(1f, 0.2f)));
	}

    @Override
	public void hide(final Runnable runnable) {
		// The fade-out finishes, then the callback runs, and only then is the dialog removed from
		// the stage.
		this.addAction(Actions.sequence(Actions.alpha(0.0f, 0.2f), Actions.run(new HideCallbackRunnable(runnable)),
				Actions.removeActor()));
	}

    @Override
	public void initUI() {
		// Fields are bound by actor name; note that buyButton holds "buyLater" and restoreButton
		// holds "buyNow".
		layout.titleLabel = (Label) findActor("numLabel1");
		layout.priceLabel = (Label) findActor("numLabel2");
		layout.listGroup = (Group) findActor("buyGroup");
		layout.itemGroup = (Group) findActor("numGroup1");
		layout.footerGroup = (Group) findActor("numGroup2");
		Group savingCoinGroup = (Group) findActor("savingCoinGroup");
		Image coin = (Image) findActor("coin");
		layout.buyButton = (ButtonActor) findActor("buyLater");
		layout.restoreButton = (ButtonActor) findActor("buyNow");
		layout.balanceLabel = (Label) findActor("infoLabel");
		layout.coinIcon = (SpineActor) findActor("moneyBox");
		layout.listGroup.setVisible(false);
		layout.balanceLabel.setText(LocalizedStrings.format("vstring/label_saving_coins_info",
				BuyCoinType.savingCoin.count));
		// The balance panel starts invisible at zero scale; addCoinsAndAnimate pops it in.
		layout.footerGroup.getColor().a = 0.0f;
		layout.footerGroup.setScale(0.0f);
	}

    @Override
	public void bindListeners() {
		// "buyNow" builds the purchase dialog; closing that dialog also hides this one.
		layout.restoreButton.addListener(new ClickListener() {

            @Override
			public void clicked(InputEvent event, float x, float y) {
				((EUIDialog) new BuySavingCoinsDialog().build()).setCloseCallback(new Runnable() {

                    @Override
					public void run() {
						SavingCoinDialog.this.hide(SavingCoinDialog.this.closeCallback);
					}
				});
			}
		});
		layout.buyButton.addListener(new ClickListener() {

            @Override
			public void clicked(InputEvent event, float x, float y) {
				SavingCoinDialog.this.hide(SavingCoinDialog.this.closeCallback);
			}
		});
	}

    @Override
	public String getPageConfigPath() {
		return "ui/dialog/game/success_show_saving_coin_dialog.xml";
	}

    /**
     * The full checks use the balance read at call time, but each chunk below re-reads the store
     * when it runs.
     */
    public void addCoinsAndAnimate(final int coinsToAdd) {
		// Zero or negative amounts skip the animation and close the dialog at once.
		if (coinsToAdd <= 0) {
			this.hide(this.closeCallback);
			return;
		}
		GameDataStore gameDataStore = GameDataStore.getInstance();
		int oldCoins = gameDataStore.getSavingCoins();
		int newCoins = oldCoins + coinsToAdd;
		// Example with a cap of 100: 90 plus 20 gives 110, which is full and just became full; an
		// existing 100 plus 5 is full but not just full.
		boolean coinsBecameFull = newCoins >= BuyCoinType.savingCoin.count;
		boolean coinsJustBecameFull = oldCoins < BuyCoinType.savingCoin.count && newCoins >= BuyCoinType.savingCoin.count;
		layout.titleLabel.setText(coinsToAdd);
		layout.priceLabel.setText(oldCoins);
		// Once full, the balance panel stays for 2 s and then shrinks and fades out; otherwise it
		// just stays visible.
		DelayAction action = Actions.delay(2.0f);
		if (coinsBecameFull) {
			action = Actions.delay(2.0f, Actions.parallel(Actions.alpha(0.0f, 0.2f), Actions.scaleTo(0.0f, 0.0f, 0.2f)));
		}
		// After 1 s the added amount shrinks away while the balance panel fades and grows in.
		layout.itemGroup.addAction(Actions.sequence(Actions.delay(1.0f),
				Actions.parallel(Actions.scaleTo(0.0f, 0.0f, 0.2f), Actions.alpha(0.0f, 0.2f))));
		layout.footerGroup.addAction(
				Actions.sequence(Actions.delay(1.0f),
						Actions.parallel(Actions.alpha(1f, 0.2f), Actions.scaleTo(1.0f, 1.0f, 0.2f)), action));
		// The spine plays "fullAdd" then idles if the cap was just reached, plays "fullOut" if it
		// was already full, and otherwise plays "add" then "out".
		if (coinsBecameFull) {
			layout.coinIcon.setAnimation("fullAdd", false);
			if (coinsJustBecameFull) {
				layout.coinIcon.addAnimation("fullIdle", true, 0.0f);
			} else {
				layout.coinIcon.addAnimation("fullOut", false, 0.0f);
			}
		} else {
			layout.coinIcon.setAnimation("add", false);
			layout.coinIcon.addAnimation("out", false, 0.0f);
		}
		// Although typed as ParallelAction, this is built by Actions.sequence, so its steps run
		// one after another, starting with a 0.8 s delay.
		ParallelAction parallelAction = Actions.sequence();
		parallelAction.addAction(Actions.delay(0.8f));
		// Each chunk from splitNumber is applied 0.1 s after the previous one, which makes the
		// balance label count up.
		ArrayList<Integer> splitAddCoinNums = EffectPlayer.splitNumber(coinsToAdd);
		for (int index = 0; index < splitAddCoinNums.size(); ++index) {
			final Integer num = splitAddCoinNums.get(index);
			parallelAction.addAction(Actions.delay(0.1f, Actions.run(new Runnable() {

                @Override
				public void run() {
					GameDataStore gameDataStore = GameDataStore.getInstance();
					// Each chunk is clamped to the cap, so an overflowing total is stored as the
					// cap itself.
					int savingCoins = gameDataStore.getSavingCoins() + num;
					if (savingCoins >= BuyCoinType.savingCoin.count) {
						savingCoins = BuyCoinType.savingCoin.count;
					}
					// Each chunk is saved as it lands; the label shows the value read back from
					// the store.
					PrefLoader.putInteger(gameDataStore.settingsPrefs, "savingCoins", savingCoins, true);
					layout.priceLabel.setText(GameDataStore.getInstance().getSavingCoins());
				}
			})));
		}
		// When the cap was just reached, the buy group appears and the dialog stays open;
		// otherwise it hides 1 s after the last chunk.
		if (coinsJustBecameFull) {
			parallelAction.addAction(Actions.run(new Runnable() {

                @Override
				public void run() {
					layout.listGroup.setVisible(true);
				}
			}));
		} else {
			parallelAction.addAction(Actions.delay(1.0f, Actions.run(new Runnable() {

                @Override
				public void run() {
					SavingCoinDialog.this.hide(SavingCoinDialog.this.closeCallback);
				}
			})));
		}
		this.addAction(parallelAction);
	}

}
