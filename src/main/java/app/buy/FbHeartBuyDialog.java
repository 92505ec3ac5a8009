/*
 * Dialog that sells the lives stored under "fbLives" for 200 coins each. The minus and plus
 * buttons change buyCount and keep the count label and the price text on the buy button in step.
 * The buy button either spends the coins and stores the new total, capped at 8, or opens BuyDialog
 * to get more coins. When BuyDialog closes, FbHeartTopBagRunnable shows this dialog's top bag
 * again. initUI puts a life item and a coin item in a row above the dialog.
 */
package app.buy;

import app.board2.ViewBuilder;
import app.gamedata.GameDataStore;
import app.gamedata.ProfileSubmitter;
import app.items.CoinItem;
import app.items.FbLifeItem;
import app.resource.LocalizedStrings;
import ui.topbag.TopBagDialog;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import config.GameConfig;
import app.ui.LabelUtils;
import widget.ButtonActor;
import app.util.PrefLoader;
import app.util.SoundPlayer;

public final class FbHeartBuyDialog extends TopBagDialog {
	public final ViewBuilder widgets;
	
	/**
	 * Callback passed on when the dialog hides after a purchase.
	 */
	public Runnable onHide;
	
	/**
	 * Number of lives to buy; it starts at 1 and the minus button never takes it below 1.
	 */
	public int buyCount;
	
	public FbHeartBuyDialog(boolean hideBeforeShow) {
		super(hideBeforeShow);
		this.widgets = new ViewBuilder();
		this.buyCount = 1;
	}
	
	@Override
	public void bindListeners() {
		widgets.minusButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundPlayer.play("common/sound.button.click");
				if (buyCount > 1) {
					buyCount--;
					LabelUtils.setNumber(buyCount, (Label) widgets.countLabel);
					((ButtonActor) widgets.buyButton).setText(String.valueOf(buyCount * 200));
				}
				super.clicked(event, x, y);
			}
		});
		widgets.plusButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundPlayer.play("common/sound.button.click");
				GameDataStore gameDataStore = GameDataStore.getInstance();
				int localLives = gameDataStore.getFbLives();
				// The count grows only while stored lives plus buyCount stay under 8. With 5
				// lives, buyCount can reach 3, and the next press shows the full-lives toast
				// instead.
				if (localLives + buyCount < 8) {
					buyCount++;
					LabelUtils.setNumber(buyCount, (Label) widgets.countLabel);
					((ButtonActor) widgets.buyButton).setText(String.valueOf(buyCount * 200));
				} else {
					LabelUtils.makeToast(LocalizedStrings.format2("vstring/msg_full_lives", 8))
							.show(FbHeartBuyDialog.this.getStage());
				}
				super.clicked(event, x, y);
			}
		});
		widgets.buyButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				int totalCoins = GameDataStore.getInstance().getCoins();
				final GameDataStore gameDataStore = GameDataStore.getInstance();
				// Listeners are cleared before spending, so taps during the 0.2 second closing
				// delay cannot buy a second time.
				if (totalCoins >= buyCount * 200) {
					SoundPlayer.play("common/sound.buy.success");
					widgets.buyButton.clearListeners();
					gameDataStore.spendCoins(buyCount * 200);
					// lives are capped at 8
					int lives = gameDataStore.getFbLives() + buyCount;
					// Example: if stored lives have risen to 7 while buyCount is 2, the sum 9 is
					// stored as 8.
					int cappedLives = lives > 8 ? 8 : lives;
					PrefLoader.putInteger(gameDataStore.prefs, "fbLives", cappedLives, true);
					refreshTopBag();
					ProfileSubmitter.submitUserData();
					LabelUtils.makeToast(LocalizedStrings.get2("vstring/msg_buy_succeed"))
							.show(FbHeartBuyDialog.this.getStage());
					// The success toast shows first, and the dialog hides 0.2 seconds later,
					// passing onHide to hide.
					addAction(Actions.delay(0.2f, Actions.run(new Runnable() {
						@Override
						public void run() {
							hide(onHide);
						}
					})));
				} else {
					// With too few coins, the top bag is hidden while BuyDialog is open.
					hideTopBag();
					BuyDialog buyDialog = (BuyDialog) new BuyDialog(false).build();
					buyDialog.setCloseCallback(new FbHeartTopBagRunnable(FbHeartBuyDialog.this));
				}
			}
		});
	}
	
	@Override
	public String getPageConfigPath() {
		return "ui/dialog/buy/buy_fb_heart_dialog.xml";
	}
	
	@Override
	public void initUI() {
		widgets.bindActors(this);
		LabelUtils.setNumber(buyCount, (Label) widgets.countLabel);
		((ButtonActor) widgets.buyButton).setText("200");
		headBag = new FbLifeItem(false);
		mainBag = new CoinItem(false);
		bags.add(headBag);
		bags.add(mainBag);
		GameConfig.layoutRow(bagGroup, spacing, 0, (Actor[]) bags.toArray(new Actor[0]));
		// This centres the row horizontally and sets its y to the dialog height plus half the
		// space left to the stage height. For example, a dialog 400 high on a 1280 stage gives 400
		// + 440 = 840.
		bagGroup.setPosition(getWidth() / 2 - bagGroup.getWidth() / 2, getHeight() + (GameConfig.stageHeight - getHeight()) / 2);
		addActor(bagGroup);
		showTopBag();
	}
}
