package desktop;

import app.login.LoginServiceImpl;
import app.service.Lifecycle;

import billing.BillingServiceImpl;

import cn.lorrolix.MatchGame;
import cn.lorrolix.entities.BuyCoinType;
import cn.lorrolix.frame.VGameListener;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Net;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.pay.Offer;
import com.badlogic.gdx.pay.OfferType;
import com.lorrolix.common.LorroLix;

import java.util.ArrayList;
import java.util.List;

import remoteconfig.RemoteConfigClient;

import standin.DesktopPlatform;
import standin.GameServerStub;
import standin.LocalAds;
import standin.LocalSignIn;
import standin.LocalStore;
import standin.LogAnalytics;

/**
 * Starts the game in a desktop window: the host part of MainActivity (the same services, here
 * the stand-ins) and then the same game class. Without the api.baseUrl setting it also starts the
 * game-server stand-in on this machine and points the game at it.
 */
public class DesktopLauncher implements VGameListener {

	public static void main(String[] args) throws Exception {
		// An api.baseUrl that is already set, for example with -D, skips the stub and is used as
		// it is.
		if (System.getProperty("api.baseUrl") == null) {
			GameServerStub server = new GameServerStub();
			// Port 0 is passed on, and the address actually taken is read back through baseUrl.
			server.start(0);
			// This is set before any service or the game is created.
			System.setProperty("api.baseUrl", server.baseUrl());
		}
		installServices();
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Match 3");
		config.setWindowedMode(540, 960);
		// Lwjgl3Application runs the render loop inside its constructor and returns only after the
		// window is closed, so the code after it is the shutdown path.
		new Lwjgl3Application(new MatchGame(new DesktopLauncher()) {
			@Override
			public void create() {
				// Store pages open in the desktop's browser; the address opened is logged.
				Gdx.net = new Lwjgl3Net(config) {
					@Override
					public boolean openURI(String url) {
						Gdx.app.log("openURI", url);
						return super.openURI(url);
					}
				};
				// Gdx.net is replaced before super.create, so the game's own setup already uses
				// the logging version.
				super.create();
			}
		}, config);
		for (Lifecycle lifecycle : LorroLix.lifecycles) {
			lifecycle.onDestroy();
		}
		((BillingServiceImpl) LorroLix.billingService).dispose();
		// Ends the process once shutdown is done, whatever threads remain.
		System.exit(0);
	}

	/** The services MainActivity installs, with the desktop's stand-ins. */
	public static void installServices() {
		LorroLix.adService = new LocalAds();
		LorroLix.loginService = new LoginServiceImpl(new LocalSignIn());
		LorroLix.platformService = new DesktopPlatform();
		LogAnalytics analytics = new LogAnalytics();
		LorroLix.analysisSevice = analytics;
		LorroLix.remoteConfigService = new RemoteConfigClient();
		// Every product is registered by its produceId: nine consumables first, then three
		// subscriptions.
		List<Offer> offers = new ArrayList<>();
		for (BuyCoinType type : new BuyCoinType[] {BuyCoinType.coins1, BuyCoinType.coins2, BuyCoinType.coins3, BuyCoinType.coins4,
				BuyCoinType.coins5, BuyCoinType.coins6, BuyCoinType.passLevel, BuyCoinType.savingCoin, BuyCoinType.beginnerPack}) {
			offers.add(new Offer().setType(OfferType.CONSUMABLE).setIdentifier(type.produceId));
		}
		for (BuyCoinType type : new BuyCoinType[] {BuyCoinType.weekly, BuyCoinType.monthly, BuyCoinType.yearly}) {
			offers.add(new Offer().setType(OfferType.SUBSCRIPTION).setIdentifier(type.produceId));
		}
		LorroLix.billingService = new BillingServiceImpl(new LocalStore(), offers);
		// Cleared first, so a second call leaves one analytics entry and calls onCreate only on
		// that entry.
		LorroLix.lifecycles.clear();
		LorroLix.lifecycles.add(analytics);
		for (Lifecycle lifecycle : LorroLix.lifecycles) {
			lifecycle.onCreate();
		}
	}

	@Override
	public Rectangle getSafeAreaInsets() {
		// Zero insets, because a new Rectangle is all zeros.
		return new Rectangle();
	}

	@Override
	public Pixmap getIphoneXPixmap(String name) {
		// Desktop has no notch image; callers get null.
		return null;
	}
}
