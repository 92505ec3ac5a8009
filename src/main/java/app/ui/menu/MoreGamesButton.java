/*
 * Promotional button that binds the btnMoreGames layout and drives its main spine through a fixed
 * chain of one-shot animations that restarts itself. The promo image is shown while the
 * newGame_DominoWings flag is true, and a missing flag counts as true.
 */
package app.ui.menu;

import app.board2.PromoViews;

import app.gamedata.GameDataStore;
import widget.SpineActor;
import app.util.UiBinder;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public final class MoreGamesButton extends Group {
    public final PromoViews promoView = new PromoViews(2);
    
    public MoreGamesButton() {
        UiBinder.bind(this, "btnMoreGames");
        promoView.bind(this);
        
        resetAnimations();
        
        boolean flag2 = GameDataStore.getInstance().getBoolean("newGame_DominoWings", true);
        ((Image) promoView.promoImage).setVisible(flag2);
    }
    
    /**
     * Starts with DW and queues seven more with zero delay; the last one, LW, takes this method as
     * its callback, so the eight-animation chain loops.
     */
    public final void resetAnimations() {
        ((SpineActor) promoView.mainView).setAnimation("DW", false);
        ((SpineActor) promoView.mainView).addAnimation("TRW", false, 0);
        ((SpineActor) promoView.mainView).addAnimation("BW", false, 0);
        ((SpineActor) promoView.mainView).addAnimation("BF", false, 0);
        ((SpineActor) promoView.mainView).addAnimation("TW", false, 0);
        ((SpineActor) promoView.mainView).addAnimation("BSF", false, 0);
        ((SpineActor) promoView.mainView).addAnimation("BLW", false, 0);
        // 最后一个动画结束后重新循环
        ((SpineActor) promoView.mainView).addAnimation("LW", false, 0, this::resetAnimations);
    }
}
