/*
 * Close callback that shows the given HeartBuyDialog's top bag again.
 */
package app.buy;

public final class HeartTopBagRunnable implements Runnable {
	public final HeartBuyDialog dialog;
	
	public HeartTopBagRunnable(HeartBuyDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void run() {
		dialog.showTopBag();
	}
}
