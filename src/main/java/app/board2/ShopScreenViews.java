/*
 * Holds the shop screen's labels, groups, buy and restore buttons, and a SpineActor coin icon as
 * public fields assigned elsewhere.
 */
package app.board2;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import widget.ButtonActor;
import widget.SpineActor;

public final class ShopScreenViews {
    public Label titleLabel, balanceLabel;
    public Group itemGroup, listGroup, footerGroup;
    public ButtonActor buyButton, restoreButton;
    public Label priceLabel;
    public SpineActor coinIcon;
}
