/*
 * Wraps a gdx-pay PurchaseManager as the game's BillingApi and is its PurchaseObserver. The
 * constructor registers the offers and installs, and a successful install starts a restore that
 * records owned products. purchase stores one pending callback. Every later purchase outcome
 * (bought, failed, error or cancel) goes through answer, which clears the callback and reports
 * once.
 */
package billing;

import java.util.ArrayList;
import java.util.List;

import com.badlogic.gdx.pay.Information;
import com.badlogic.gdx.pay.Offer;
import com.badlogic.gdx.pay.PurchaseManager;
import com.badlogic.gdx.pay.PurchaseManagerConfig;
import com.badlogic.gdx.pay.PurchaseObserver;
import com.badlogic.gdx.pay.Transaction;
import com.lorrolix.common.LorroLixCallback;

import services.BillingApi;

/**
 * Purchases through the store's gdx-pay PurchaseManager. One purchase runs at a time; its
 * callback gets result true when the store reports the product bought.
 */
public class BillingServiceImpl implements BillingApi, PurchaseObserver {

	public final PurchaseManager purchaseManager;
	/** Products the store reports bought, subscriptions included (restored at install). */
	public ArrayList<String> purchasedProductIds = new ArrayList<String>();
	/**
	 * Holds one callback only. A second purchase before the first is answered replaces it, and the
	 * first caller is never called back.
	 */
	LorroLixCallback pending;

	public BillingServiceImpl(PurchaseManager purchaseManager, List<Offer> offers) {
		this.purchaseManager = purchaseManager;
		PurchaseManagerConfig config = new PurchaseManagerConfig();
		for (Offer offer : offers) {
			config.addOffer(offer);
		}
		// The third argument asks the store to fetch product information during install.
		// getLocalizedPrice relies on that information.
		purchaseManager.install(this, config, true);
	}

	@Override
	public void purchase(String productId, LorroLixCallback callback) {
		pending = callback;
		purchaseManager.purchase(productId);
	}

	public void requestPurchase(String productId, LorroLixCallback callback) {
		purchase(productId, callback);
	}

	@Override
	public void launchSubscriptionPurchaseFlow(String productId, LorroLixCallback callback) {
		purchase(productId, callback);
	}

	/** The store's price text for the product, or fallback when the store has none. */
	public String getLocalizedPrice(String productId, String fallback) {
		Information information = purchaseManager.getInformation(productId);
		// Before the information arrives, or for an unknown product, the fallback text is
		// returned.
		return information != null && information.getLocalPricing() != null ? information.getLocalPricing() : fallback;
	}

	public void dispose() {
		purchaseManager.dispose();
	}

	void answer(boolean result) {
		LorroLixCallback callback = pending;
		// Cleared before the callback runs, so the callback may start a new purchase without its
		// pending callback being wiped.
		pending = null;
		LorroLixCallback.CallbackData data = new LorroLixCallback.CallbackData();
		data.result = result;
		// On failure, msg carries a string key for the message; on success it stays null.
		data.msg = result ? null : "vstring/msg_oper_failed";
		if (callback != null) callback.callback(data);
	}

	@Override
	public void handleInstall() {
		// Runs only after a successful install, so owned products are listed only once the store
		// is ready.
		purchaseManager.purchaseRestore();
	}

	@Override
	public void handleInstallError(Throwable e) {
	}

	@Override
	public void handleRestore(Transaction[] transactions) {
		for (Transaction transaction : transactions) {
			// Only purchased transactions are recorded, and an identifier already in the list is
			// not added again.
			if (transaction.isPurchased() && !purchasedProductIds.contains(transaction.getIdentifier())) {
				purchasedProductIds.add(transaction.getIdentifier());
			}
		}
	}

	@Override
	public void handleRestoreError(Throwable e) {
	}

	@Override
	public void handlePurchase(Transaction transaction) {
		if (transaction.isPurchased() && !purchasedProductIds.contains(transaction.getIdentifier())) {
			purchasedProductIds.add(transaction.getIdentifier());
		}
		// A transaction that is not marked purchased is reported to the caller as a failure.
		answer(transaction.isPurchased());
	}

	@Override
	public void handlePurchaseError(Throwable e) {
		answer(false);
	}

	@Override
	public void handlePurchaseCanceled() {
		answer(false);
	}
}
