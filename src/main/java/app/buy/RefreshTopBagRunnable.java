/*
 * Restores the booster dialog's top bag after the BuyDialog it opened closes: it refreshes the
 * bag's contents and shows it again.
 */
package app.buy;

/**
 * 刷新顶栏
 */
public final class RefreshTopBagRunnable implements Runnable{

    public final BuyBoosterDialog dialog;

    public RefreshTopBagRunnable(BuyBoosterDialog dialog) {
        this.dialog = dialog;
    }

    public void run() {
        this.dialog.refreshTopBag();
        this.dialog.showTopBag();
    }
}
