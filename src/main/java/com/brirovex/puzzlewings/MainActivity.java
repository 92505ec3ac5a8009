/*
 * Android entry point. onCreate builds the libGDX game view, then installs the ad, login,
 * platform, analysis, remote config and billing services into LorroLix statics. The billing
 * service gets the list of store offers. Each Android lifecycle callback first calls super and
 * then forwards the event, in list order, to every Lifecycle in LorroLix.lifecycles. onDestroy
 * also disposes the billing service and clears it.
 */
package com.brirovex.puzzlewings;

import activity.AdIdFetcher;
import activity.MainActivityListener;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.gamedata.StoreLauncher;
import app.login.LoginServiceImpl;
import app.platform.AndroidHost;
import app.platform.PlatformService;
import app.service.Lifecycle;
import app.util.Logger;

import billing.BillingServiceImpl;

import bridge.PlatformBridge;

import cn.lorrolix.MatchGame;
import cn.lorrolix.entities.BuyCoinType;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.pay.Offer;
import com.badlogic.gdx.pay.OfferType;
import com.lorrolix.common.LorroLix;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import remoteconfig.RemoteConfigClient;

import standin.LocalAds;
import standin.LocalSignIn;
import standin.LocalStore;
import standin.LogAnalytics;

public class MainActivity extends AndroidApplication {

    public MainActivity() {
    }

    /**
     * Logs the result and passes it on to the superclass unchanged.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.log("onActivityResult(" + requestCode + "" + resultCode + "" + data);
        if (LorroLix.billingService != null) {
            LorroLix.billingService.getClass();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void onCreate(Bundle savedInstanceState) {
        // Android requires super.onCreate before the activity does any other work.
        super.onCreate(savedInstanceState);
        // Set before the ad-id thread starts and before the Lifecycle checks below, which register
        // this service if it implements Lifecycle. AdIdFetcher then runs on its own thread, off
        // the main thread.
        LorroLix.adService = new LocalAds();
        (new Thread(new AdIdFetcher(this))).start();
        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        // The bridge and the game reference each other: the game is built with the bridge, then
        // stored in it.
        PlatformBridge handler = new PlatformBridge(new MainActivityListener(this));
        handler.game = new MatchGame(handler);
        // initializeForView starts the game inside a View using a default configuration; that View
        // becomes the whole content.
        View gameView = this.initializeForView(handler.game, config);

        this.setContentView(gameView);
        // Level 0 is Application.LOG_NONE, which silences Gdx logging.
        Gdx.app.setLogLevel(0);
        com.lorrolix.common.LorroLix.loginService = new LoginServiceImpl(new LocalSignIn());
        com.lorrolix.common.LorroLix.platformService = new PlatformService(this);
        com.lorrolix.common.LorroLix.analysisSevice = new LogAnalytics();
        com.lorrolix.common.LorroLix.remoteConfigService = new RemoteConfigClient();
        StoreLauncher.host = new AndroidHost(this);
        // The ids come from BuyCoinType.produceId. CONSUMABLE products can be bought again and
        // again, while the last three are SUBSCRIPTION products.
        List<Offer> offers = new ArrayList<>();
        offers.add((new Offer()).setType(OfferType.CONSUMABLE).setIdentifier(BuyCoinType.coins1.produceId));
        offers.add((new Offer()).setType(OfferType.CONSUMABLE).setIdentifier(BuyCoinType.coins2.produceId));
        offers.add((new Offer()).setType(OfferType.CONSUMABLE).setIdentifier(BuyCoinType.coins3.produceId));
        offers.add((new Offer()).setType(OfferType.CONSUMABLE).setIdentifier(BuyCoinType.coins4.produceId));
        offers.add((new Offer()).setType(OfferType.CONSUMABLE).setIdentifier(BuyCoinType.coins5.produceId));
        offers.add((new Offer()).setType(OfferType.CONSUMABLE).setIdentifier(BuyCoinType.coins6.produceId));
        offers.add((new Offer()).setType(OfferType.CONSUMABLE).setIdentifier(BuyCoinType.passLevel.produceId));
        offers.add((new Offer()).setType(OfferType.CONSUMABLE).setIdentifier(BuyCoinType.savingCoin.produceId));
        offers.add((new Offer()).setType(OfferType.CONSUMABLE).setIdentifier(BuyCoinType.beginnerPack.produceId));
        offers.add((new Offer()).setType(OfferType.SUBSCRIPTION).setIdentifier(BuyCoinType.weekly.produceId));
        offers.add((new Offer()).setType(OfferType.SUBSCRIPTION).setIdentifier(BuyCoinType.monthly.produceId));
        offers.add((new Offer()).setType(OfferType.SUBSCRIPTION).setIdentifier(BuyCoinType.yearly.produceId));
        // Billing is built only after the offer list is complete, so it receives every product.
        com.lorrolix.common.LorroLix.billingService = new BillingServiceImpl(new LocalStore(), offers);
        // Only the analysis and ad services are checked here; login, platform, remote config and
        // billing never join lifecycles in this method.
        if (com.lorrolix.common.LorroLix.analysisSevice instanceof Lifecycle) {
            com.lorrolix.common.LorroLix.lifecycles.add((Lifecycle) com.lorrolix.common.LorroLix.analysisSevice);
        }

        if (com.lorrolix.common.LorroLix.adService instanceof Lifecycle) {
            com.lorrolix.common.LorroLix.lifecycles.add((Lifecycle) com.lorrolix.common.LorroLix.adService);
        }

        // Runs after every service is installed, so each Lifecycle's onCreate can use the others.
        Iterator iterator = com.lorrolix.common.LorroLix.lifecycles.iterator();

        while (iterator.hasNext()) {
            Lifecycle lifecycle = (Lifecycle) iterator.next();
            lifecycle.onCreate();
        }

    }

    public void onDestroy() {
        // super runs first, then the services are told, then billing is disposed.
        super.onDestroy();
        Iterator iterator = com.lorrolix.common.LorroLix.lifecycles.iterator();

        while (iterator.hasNext()) {
            Lifecycle lifecycle = (Lifecycle) iterator.next();
            lifecycle.onDestroy();
        }

        // The cast requires the installed billing service to be a BillingServiceImpl.
        if (com.lorrolix.common.LorroLix.billingService != null) {
            ((BillingServiceImpl) com.lorrolix.common.LorroLix.billingService).dispose();
        }

        // After this, onActivityResult and GameConfig.getPrice see no billing service.
        com.lorrolix.common.LorroLix.billingService = null;
    }

    public void onPause() {
        super.onPause();
        // Forwards the pause to each Lifecycle, in the order they were added.
        Iterator iterator = com.lorrolix.common.LorroLix.lifecycles.iterator();

        while (iterator.hasNext()) {
            Lifecycle lifecycle = (Lifecycle) iterator.next();
            lifecycle.onPause();
        }

    }

    public void onResume() {
        super.onResume();
        // Forwards the resume to each Lifecycle, in the order they were added.
        Iterator iterator = com.lorrolix.common.LorroLix.lifecycles.iterator();

        while (iterator.hasNext()) {
            Lifecycle lifecycle = (Lifecycle) iterator.next();
            lifecycle.onResume();
        }
    }

    public void onStart() {
        super.onStart();
        // Forwards the start to each Lifecycle; Android calls onStart after onCreate, so each
        // service has already had its onCreate by then.
        Iterator iterator = com.lorrolix.common.LorroLix.lifecycles.iterator();

        while (iterator.hasNext()) {
            Lifecycle lifecycle = (Lifecycle) iterator.next();
            lifecycle.onStart();
        }

    }

    public void onStop() {
        super.onStop();
        // Forwards the stop to each Lifecycle, in the order they were added.
        Iterator iterator = com.lorrolix.common.LorroLix.lifecycles.iterator();

        while (iterator.hasNext()) {
            Lifecycle lifecycle = (Lifecycle) iterator.next();
            lifecycle.onStop();
        }

    }
}
