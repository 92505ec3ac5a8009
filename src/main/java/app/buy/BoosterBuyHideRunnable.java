/*
 * Runs one second after a booster row is clicked: it unlocks the dialog's touch input and hides
 * the dialog, passing on the dialog's own close callback.
 */
package app.buy;

public final class BoosterBuyHideRunnable implements Runnable {

    public final BuyBoosterDialog.BoosterPurchaseLine line;

    public BoosterBuyHideRunnable(BuyBoosterDialog.BoosterPurchaseLine line) {
        this.line = line;
    }


    public void run() {
        this.line.dialog.setCanTouch(true);
        BuyBoosterDialog dialog = this.line.dialog;
        dialog.hide(BuyBoosterDialog.closeCallbackOf(dialog));
    }

}
