/*
 * Sells the beginner pack through the billing service and shows what it contains. initProperties
 * reads the localized price and the reward list, which initUI then writes into the RewardPanel
 * labels. A buy click locks the dialog and hands a BeginnerPackPurchaseCallback to the billing
 * service; that callback and BuyPackSuccessRunnable unlock it later. grantBeginnerPack records the
 * pack in the local user data and, when the player is logged in, on the server.
 */
package app.buy;

import cn.lorrolix.entities.BuyPackType;
import cn.lorrolix.restful.entity.SocializeUser;
import cn.lorrolix.reward.RewardType;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.lorrolix.common.LorroLix;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import config.GameConfig;
import billing.BillingServiceImpl;
import app.api.ApiConfig;
import app.login.LoginServiceImpl;
import app.time.Clock;
import app.user.UserSession;
import services.BillingApi;
import app.service.LoginService;
import packs.PackRewards;
import app.board2.RewardPanel;
import app.gamedata.GameDataStore;
import app.resource.LocalizedStrings;
import app.util.SoundPlayer;
import ui.topbag.TopBagDialog;

/**
 * 新手礼包。
 *
 */
public final class BuyBeginnerPackDialog extends TopBagDialog {
	
    public final RewardPanel view = new RewardPanel();
	
    /**
     * This is set on the buy click and cleared when the purchase fails or when the success message
     * is shown; while it is set, the close button does nothing.
     */
    public boolean purchasing = false;
    
    public ArrayList rewards;

	public static final int defaultValue = 0;
	
	public String priceText;

	
    public BuyBeginnerPackDialog() {
    	super(true);
    }

	@Override
	public void initProperties() {
		final BuyPackType buyPackType = BuyPackType.pack_beginner;
		// The price text comes from the configured price for the product id, with a dollar sign
		// followed by the enum's price as the fallback.
		priceText = GameConfig.getPrice(buyPackType.produceId,"$" + buyPackType.price);
		
		rewards = PackRewards.getBeginnerPackRewards();
	}

	@Override
	public void bindCommonListeners() {
		close.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if(purchasing) return;
				
				SoundPlayer.play("common/sound.panel.out");
				
				hide(closeCallback);
			}
		});
	}

	@Override
	public void bindListeners() {
		view.buyButton.addListener(new ClickListener(){

			@Override
			public void clicked(InputEvent event, float x, float y) {
				
				SoundPlayer.play("common/sound.button.click");
				
				// 去购买
				BeginnerPackPurchaseCallback callback = new BeginnerPackPurchaseCallback(BuyBeginnerPackDialog.this);
				// The button is greyed, made untouchable and a loading image is shown before the
				// purchase starts, so repeated clicks cannot start a second purchase.
				view.buyButton.face.setColor(Color.LIGHT_GRAY);
				view.buyButton.setTouchable(Touchable.disabled);
				view.loadingImage.setVisible(true);
				purchasing = true;
				setCanTouch(false);
				
				BillingApi billingService = LorroLix.billingService;
				// The purchase is started only when a billing service is set.
				if (billingService != null){
					((BillingServiceImpl) billingService).purchase(BuyPackType.pack_beginner.produceId, callback);
				}
			}
		});
	}
	
	/**
	 * 赠送新手礼包时业务数据的变化
	 */
	public static void grantBeginnerPack(){
		// The pack is marked as owned in the stored user and saved before the server step, so the
		// local record holds even when the server update is skipped.
		UserSession u = GameDataStore.getInstance().loadUserData();
		u.user.setBeginnerPack(1);
		GameDataStore.getInstance().saveUser(u);
		
		GameDataStore.getInstance().updateOnlineTime2();
		
		// 更新服务器端数据
		LoginService loginService = LorroLix.loginService;
		if(loginService != null && ((LoginServiceImpl) loginService).isLoggedIn()){
			SocializeUser oldUser = GameDataStore.getInstance().loadUserData().user;
			// The server update sends a new user object that carries only the id and the pack
			// flag, and it passes no response callback.
			SocializeUser newUser = new SocializeUser();
			newUser.setId(oldUser.getId());
			newUser.setBeginnerPack(1);
			ApiConfig.userService.updateUser(newUser, null);
		}
	}

	@Override
	public void show() {
		// Fades in from fully transparent to opaque over 0.2 s.
		setColor(Color.CLEAR);
		addAction(Actions.alpha(1, 0.2f));
	}

	@Override
	public void hide(Runnable action) {
		// Removes the dialog at once with no animation, then runs the given callback if there is
		// one.
		remove();
		
		if (action!=null){
			action.run();
		}
	}

	@Override
	public String getPageConfigPath() {
		return "ui/dialog/buy/buy_beginner_pack_dialog.xml";
	}

	@Override
	public void initUI() {
		view.initUI(this);
		view.buyButton.setText(priceText);
		// The shown count is 50000 plus the minutes elapsed since a fixed reference time. For
		// example, 1200 minutes later it reads 51200; if parsing fails it stays at 50000.
		int size = 50000;
		try {
			SimpleDateFormat format = new SimpleDateFormat ( "yyyy-MM-dd mm:hh:ss" );
			Date d = format.parse ( "2018-12-01 00:00:00" );

			long now = Clock.now();

			long time = now - d.getTime();
			time = time / (60 * 1000);

			size += time;

		 } catch ( Exception e ) {
			 e.printStackTrace ();
		 }

		view.infoLabel.setText(LocalizedStrings.format2("vstring/label_people_choice", size + ""));
		// These counts come from the rewards list loaded in initProperties; the lives label shows
		// the 30-minute unlimited life reward.
		view.coinLabel.setText("x " + PackRewards.countOf(rewards, RewardType.coin));
		view.boosterALabel.setText("x " + PackRewards.countOf(rewards, RewardType.boosterA));
		view.boosterBLabel.setText("x " + PackRewards.countOf(rewards, RewardType.boosterB));
		view.boosterCLabel.setText("x " + PackRewards.countOf(rewards, RewardType.boosterC));
		view.boosterDLabel.setText("x " + PackRewards.countOf(rewards, RewardType.boosterD));
		view.livesLabel.setText("x " + PackRewards.countOf(rewards, RewardType.unlimitedLife30Min));

		layoutBags(false, true);
		
		showTopBag();
	}
	
}
