package app.ui.menu;

import androidx.appcompat.widget.q_2;

import app.gamedata.GameDataStore;
import widget.SpineActor;
import app.util.UiBinder;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public final class MoreGamesButton extends Group {
    public final q_2 promoView = new q_2(2, 0);
    
    public MoreGamesButton() {
        UiBinder.bind(this, "btnMoreGames");
        promoView.g(this);
        
        resetAnimations();
        
        // Defaults to true, so it stays visible until the key is stored as false.
        boolean flag2 = GameDataStore.getInstance().getBoolean("newGame_DominoWings", true);
        ((Image) promoView.b).setVisible(flag2);
    }
    
    /**
     * Queues eight animations back to back; the last one's callback calls this method again, so
     * the sequence repeats.
     */
    public final void resetAnimations() {
        ((SpineActor) promoView.c).setAnimation("DW", false);
        ((SpineActor) promoView.c).addAnimation("TRW", false, 0);
        ((SpineActor) promoView.c).addAnimation("BW", false, 0);
        ((SpineActor) promoView.c).addAnimation("BF", false, 0);
        ((SpineActor) promoView.c).addAnimation("TW", false, 0);
        ((SpineActor) promoView.c).addAnimation("BSF", false, 0);
        ((SpineActor) promoView.c).addAnimation("BLW", false, 0);
        // 最后一个动画结束后重新循环
        ((SpineActor) promoView.c).addAnimation("LW", false, 0, this::resetAnimations);
    }
}
