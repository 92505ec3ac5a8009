/*
 * Close callback that shows the given FbHeartBuyDialog's top bag again.
 */
package app.buy;

public final class FbHeartTopBagRunnable implements Runnable {
	public final FbHeartBuyDialog dialog;
	
	public FbHeartTopBagRunnable(FbHeartBuyDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void run() {
		dialog.showTopBag();
	}
}
