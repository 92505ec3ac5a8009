/*
 * BaseButton created with the fixed name "btnFreeCoins". It adds nothing else.
 */
package widgets;

import app.ui.menu.BaseButton;

/**
 * The map's free-coins button, which opens the lottery.
 */
public final class FreeCoinsButton extends BaseButton {
    public FreeCoinsButton() {
        super("btnFreeCoins");
    }
}
