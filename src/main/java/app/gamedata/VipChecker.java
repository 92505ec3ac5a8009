package app.gamedata;

import cn.lorrolix.entities.BuyCoinType;

import com.badlogic.gdx.Preferences;
import com.lorrolix.common.LorroLix;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import billing.BillingServiceImpl;
import services.BillingApi;
import app.util.Logger;

/**
 * Checks VIP status from the purchases known to the billing service.
 *
 * Singleton created lazily by a synchronized accessor.
 */
public final class VipChecker {

    public static VipChecker instance;
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");

    /** Settings preferences of the game data store. */
    public final Preferences prefs = GameDataStore.getInstance().settingsPrefs;

    /**
     * Lazily creates the shared instance.
     */
    public static synchronized VipChecker getInstance() {
        if (instance == null) {
            instance = new VipChecker();
        }
        return instance;
    }

    /**
     * Returns 1 when a weekly, monthly or yearly subscription has been purchased, else 0.
     */
    public static int getOnlineVip2() {
        int vip = 0;

        BillingApi billingService = LorroLix.billingService;
        if (billingService != null) {
            // The cast assumes the billing service is a BillingServiceImpl. A null service or a
            // null list leaves vip at 0.
            ArrayList<String> purchasedProductIds = ((BillingServiceImpl) billingService).purchasedProductIds;
            // Any one of the three subscription products is enough. Owning several still yields 1,
            // not a count.
            if (purchasedProductIds != null
                    && (purchasedProductIds.contains(BuyCoinType.weekly.produceId)
                    || purchasedProductIds.contains(BuyCoinType.monthly.produceId)
                    || purchasedProductIds.contains(BuyCoinType.yearly.produceId))) {
                vip = 1;
            }
        }

        // If purchase queries return null/empty — the vip remains at 0/false.

        Logger.info("getOnlineVip() - vip=" + vip);
        return vip;
    }
}
