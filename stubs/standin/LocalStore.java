// STAND-IN for the app store's billing (Google Play billing through gdx-pay on the phone).
// Nothing is ever paid: every purchase ends cancelled, unless a test itself calls setPaid(true).
package standin;

import java.util.Date;

import com.badlogic.gdx.pay.Information;
import com.badlogic.gdx.pay.PurchaseManager;
import com.badlogic.gdx.pay.PurchaseManagerConfig;
import com.badlogic.gdx.pay.PurchaseObserver;
import com.badlogic.gdx.pay.Transaction;

public class LocalStore implements PurchaseManager {

	PurchaseObserver observer;
	boolean paid;

	/** For tests only: makes the following purchases succeed. */
	public void setPaid(boolean paid) {
		this.paid = paid;
	}

	@Override
	public String storeName() {
		return "local";
	}

	@Override
	public void install(PurchaseObserver observer, PurchaseManagerConfig config, boolean autoFetchInformation) {
		// Ignores config and autoFetchInformation; gdx-pay's store managers connect and fetch
		// offer details first.
		this.observer = observer;
		observer.handleInstall();
	}

	@Override
	public boolean installed() {
		return observer != null;
	}

	@Override
	public void dispose() {
		observer = null;
	}

	@Override
	public void purchase(String identifier) {
		if (!paid) {
			observer.handlePurchaseCanceled();
			return;
		}
		Transaction transaction = new Transaction();
		transaction.setIdentifier(identifier);
		transaction.setStoreName(storeName());
		transaction.setPurchaseTime(new Date());
		observer.handlePurchase(transaction);
	}

	@Override
	public void purchaseRestore() {
		observer.handleRestore(new Transaction[0]);
	}

	@Override
	public Information getInformation(String identifier) {
		// Always UNAVAILABLE, where real managers give fetched product prices.
		return Information.UNAVAILABLE;
	}
}
