/*
 * Shows the saving-coins jar and sells its contents through the billing service. savedCoins is
 * read from the store when the dialog is built, and act checks it every frame to switch between
 * the full layout, which shows the remaining time, and the filling layout. refreshProgress draws
 * the bar, the labels and the jar animation from the stored amount, and SavingCoinsClickListener
 * starts the purchase.
 */
package app.buy;

import cn.lorrolix.entities.BuyCoinType;

import config.GameConfig;
import app.board2.InfoPanel;
import app.gamedata.SavingCoinsManager;
import app.gamedata.GameDataStore;
import app.resource.LocalizedStrings;
import ui.topbag.TopBagDialog;

/**
 * 购买存钱罐金币对话框
 *
 */
public final class BuySavingCoinsDialog extends TopBagDialog {

	public final InfoPanel view = new InfoPanel();
	
	public final String priceText;

	public boolean purchasing = false;

	/**
	 * This is a snapshot taken at construction: act does not reread the store, and
	 * CoinRewardRunnable sets it to 0 after the last coin lands.
	 */
	public int savedCoins =  GameDataStore.getInstance().getSavingCoins();

	public BuySavingCoinsDialog() {
		super(true);
		BuyCoinType buyCoinType = BuyCoinType.savingCoin;
		priceText = GameConfig.getPrice(buyCoinType.produceId, "$" + buyCoinType.price);
	}
	
	@Override
	public void act(float delta) {
		super.act(delta);

		if (savedCoins >= BuyCoinType.savingCoin.count) {
			// 已满：显示满额提示和按钮组，隐藏金币数和提醒
			view.nameLabel.setVisible(true);
			view.titleLabel.setVisible(false);
			view.contentGroup.setVisible(true);
			view.footerGroup.setVisible(false);
			// While the jar is full, the remaining-time text is rewritten every frame.
			view.valueLabel.setText(SavingCoinsManager.getInstance().getRemainingTime());
		} else {
			// 未满：显示金币数和提醒，隐藏满额提示和按钮组
			view.nameLabel.setVisible(false);
			view.titleLabel.setVisible(true);
			view.contentGroup.setVisible(false);
			view.footerGroup.setVisible(true);
		}
	}

	@Override
	public void bindListeners() {
		view.okButton.addListener(new SavingCoinsClickListener(this));
	}

	@Override
	public String getPageConfigPath() {
		return "ui/dialog/buy/buy_saving_coins_dialog.xml";
	}

	@Override
	public void initUI() {
		view.initUI(this);
		view.okButton.setText(priceText);
		view.countLabel.setText(LocalizedStrings.format2("vstring/label_saving_coins_info",
				BuyCoinType.savingCoin.count));

		refreshProgress();

		layoutBags(false, false);

		showTopBag();
	}

	public void refreshProgress() {
		int value = GameDataStore.getInstance().getSavingCoins();
		// The value is clamped to the jar's capacity. For example, with a capacity of 1000 and
		// 1200 stored, the bar and the label show 1000 and the full animation plays.
		if (value > BuyCoinType.savingCoin.count) {
			value = BuyCoinType.savingCoin.count;
		}

		view.listPanel.maxValue = BuyCoinType.savingCoin.count;
		view.listPanel.setValue(value);
		view.titleLabel.setText(value);
		view.descLabel.setText(BuyCoinType.savingCoin.count);

		if (value >= BuyCoinType.savingCoin.count) {
			view.itemButton.setAnimation("fullIdle", true);
		} else {
			view.itemButton.setAnimation("idle", true);
		}
	}
	
}
