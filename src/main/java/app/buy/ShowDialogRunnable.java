/*
 * Defers BuyDialog.buildItems to whatever runs this runnable.
 */
package app.buy;

/**
 * 构建购买对话框的条目
 *
 */
public final class ShowDialogRunnable implements Runnable{

    public final BuyDialog dialog;

    public ShowDialogRunnable(BuyDialog dialog) {
        this.dialog = dialog;

    }


    public void run() {
        this.dialog.buildItems();
    }
}
