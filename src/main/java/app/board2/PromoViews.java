/*
 * Binds one or two actors by name depending on kind; the public fields are read after that.
 */
package app.board2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * View holder whose kind picks the names: kind 2 is the more-games button (its "new" mark and its
 * spine), any other kind the last delete-account step (its confirm button).
 */
public final class PromoViews {
    public final int kind;
    public Actor promoImage;
    public Actor mainView;

    public PromoViews(int kind) {
        this.kind = kind;
    }

    public void bind(Group owner) {
        if (kind == 2) {
            promoImage = owner.findActor("new");
            mainView = owner.findActor("spine");
        } else {
            // This branch never assigns promoImage, so after a first bind it stays null.
            mainView = owner.findActor("confirm");
        }
    }
}
