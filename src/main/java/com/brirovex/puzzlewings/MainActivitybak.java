package com.brirovex.puzzlewings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import c.a.b.b.g.j;

import cn.lorrolix.match3.core.enums.BuyCoinType;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.pay.Offer;
import com.badlogic.gdx.pay.OfferType;
import com.lorrolix.common.LorroLix;

import e.a.s1.a.a.l;
import e.a.s1.a.d.c_2;
import e.a.s1.a.d.e_2;
import e.a.s1.a.d.f_2;

import f.d.b.e.b;
import f.d.b.j.h;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MainActivitybak extends AndroidApplication {

    public MainActivitybak() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        h.c("onActivityResult(" + requestCode + "" + resultCode + "" + data);
        if (LorroLix.billingService != null) {
            LorroLix.billingService.getClass();
        }
        if (LorroLix.loginService != null) {
            ((e.a.s1.a.c.a) LorroLix.loginService).handleResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        f.d.b.a.j = "PuzzleWings";
        h.a = "PuzzleWings";
        c_2.b(this);
        LorroLix.adService = new l(this);
        (new Thread(new f.f.a.c_2(this))).start();
        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        c_2 handler = new c_2(this);
        handler.b = new e.a.u1.a(handler);
        handler.a();
        View gameView = this.initializeForView((e.a.u1.a) handler.b, config);

        b s;
        if ((s = LorroLix.adService) != null) {
            View adView = (View) s.j();
            RelativeLayout relativeLayout = new RelativeLayout(this.getBaseContext());
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
            params.addRule(13);
            params.addRule(12);
            relativeLayout.addView(gameView);
            relativeLayout.addView(adView, params);
            gameView = relativeLayout;
        }

        this.setContentView(gameView);
        Gdx.app.setLogLevel(0);
        com.lorrolix.common.LorroLix.loginService = new e.a.s1.a.c.a(this);
        com.lorrolix.common.LorroLix.shareService = new e_2(this);
        com.lorrolix.common.LorroLix.platformService = new e.a.s1.a.d.d_2(this);
        com.lorrolix.common.LorroLix.analysisSevice = new e.a.s1.a.d.a(this);
        com.lorrolix.common.LorroLix.freeListener = new e.a.s1.a.d.b(this);
        com.lorrolix.common.LorroLix.resourceLoader = new f.d.b.j.l();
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
        com.lorrolix.common.LorroLix.billingService = new e.a.s1.a.b.e_2(this, offers);
        f.d.a.c_2 config1 = new f.d.a.c_2();
        config1.a_4 = f.d.b.j.c_2.a("");
        config1.b = f.d.b.j.c_2.a("");
        config1.c = f.d.b.j.c_2.a("");
        config1.d.put("URL_USER", f.d.b.j.c_2.a(""));
        config1.d.put("URL_BATCH", f.d.b.j.c_2.a(""));
        config1.d.put("URL_REMOTE_CONFIG", f.d.b.j.c_2.a(""));
        config1.d.put("URL_AD_GAME", f.d.b.j.c_2.a(""));
        config1.d.put("URL_REVIEW", f.d.b.j.c_2.a(""));
        config1.d.put("URL_BUILD_ROOM", f.d.b.j.c_2.a(""));
        config1.d.put("URL_PURCHASE", f.d.b.j.c_2.a(""));
        config1.d.put("URL_REDEEM_CODE", f.d.b.j.c_2.a(""));
        config1.d.put("URL_REDEEM_HISTORY", f.d.b.j.c_2.a(""));
        f.d.a.a.a = config1;
        j.z_2 = new f_2(this);
        if (com.lorrolix.common.LorroLix.adService != null) {
            com.lorrolix.common.LorroLix.adService.c();
            com.lorrolix.common.LorroLix.adService.d();
            com.lorrolix.common.LorroLix.adService.h();
        }

        if (com.lorrolix.common.LorroLix.analysisSevice instanceof f.d.b.e.f_2) {
            com.lorrolix.common.LorroLix.lifecycles.add((f.d.b.e.f_2) com.lorrolix.common.LorroLix.analysisSevice);
        }

        if (com.lorrolix.common.LorroLix.adService instanceof f.d.b.e.f_2) {
            com.lorrolix.common.LorroLix.lifecycles.add((f.d.b.e.f_2) com.lorrolix.common.LorroLix.adService);
        }

        Iterator iterator = com.lorrolix.common.LorroLix.lifecycles.iterator();

        while (iterator.hasNext()) {
            f.d.b.e.f_2 lifecycle = (f.d.b.e.f_2) iterator.next();
            lifecycle.a();
        }

    }

    public void onDestroy() {
        super.onDestroy();
        Iterator iterator = com.lorrolix.common.LorroLix.lifecycles.iterator();

        while (iterator.hasNext()) {
            f.d.b.e.f_2 lifecycle = (f.d.b.e.f_2) iterator.next();
            lifecycle.onDestroy();
        }

        if (com.lorrolix.common.LorroLix.billingService != null) {
            ((e.a.s1.a.b.e_2) com.lorrolix.common.LorroLix.billingService).dispose();
        }

        com.lorrolix.common.LorroLix.billingService = null;
    }

    public void onPause() {
        super.onPause();
        Iterator iterator = com.lorrolix.common.LorroLix.lifecycles.iterator();

        while (iterator.hasNext()) {
            f.d.b.e.f_2 lifecycle = (f.d.b.e.f_2) iterator.next();
            lifecycle.onPause();
        }

    }

    public void onResume() {
        super.onResume();
        Iterator iterator = com.lorrolix.common.LorroLix.lifecycles.iterator();

        while (iterator.hasNext()) {
            f.d.b.e.f_2 lifecycle = (f.d.b.e.f_2) iterator.next();
            lifecycle.onResume();
        }

        c_2.c(this);
    }

    public void onStart() {
        super.onStart();
        Iterator iterator = com.lorrolix.common.LorroLix.lifecycles.iterator();

        while (iterator.hasNext()) {
            f.d.b.e.f_2 lifecycle = (f.d.b.e.f_2) iterator.next();
            lifecycle.onStart();
        }

    }

    public void onStop() {
        super.onStop();
        Iterator iterator = com.lorrolix.common.LorroLix.lifecycles.iterator();

        while (iterator.hasNext()) {
            f.d.b.e.f_2 lifecycle = (f.d.b.e.f_2) iterator.next();
            lifecycle.onStop();
        }

    }
}
