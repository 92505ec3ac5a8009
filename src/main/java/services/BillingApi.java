/*
 * Billing contract with two purchase entry points. Each takes a product id and a callback that
 * receives the outcome.
 */
package services;

import com.lorrolix.common.LorroLixCallback;

/**
 * Type of LorroLix.billingService; the game's implementation is billing.BillingServiceImpl.
 */
public interface BillingApi {

	void purchase(String productId, LorroLixCallback callback);

	void launchSubscriptionPurchaseFlow(String productId, LorroLixCallback callback);
}
