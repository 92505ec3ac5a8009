/*
 * Shows a chick skeleton at 0.9 scale, anchored on the element's bottom edge, and switches it to a
 * looping walk for a given direction.
 */
package element.view;

import app.board.Element;

import cn.lorrolix.match3.core.enums.Direction;

import assets.GameAssets;

public final class ChickActor extends ElementActor {

    public ChickActor(Element actor) {
        super(actor);
    }

    /**
     * Returns the element's y instead of its vertical middle, so the skeleton's origin sits on the
     * element's bottom edge.
     */
    @Override
    public final float getCenterY() {
        Element actor = this.actor;
        return actor.getY();
    }

    @Override
    public final void createAnimation() {
        animation = GameAssets.spineFactory().loadAnimation("common/roleChick", 0.9f);
        animation.stateData.setDefaultMix(0.2f);
        animation.setAnimation("idle",true);

        animation.flipX = false;
        animation.flipY = false;
    }

    public final void walk(Direction direction)
    {
        // Cleared on every call so that an earlier walk to the right does not leave the skeleton
        // mirrored for other directions. A direction outside the four checked keeps the current
        // animation.
        animation.flipX = false;
        if(direction == Direction.bottom) {
            animation.setAnimation("walkDown", true);
        } else if(direction == Direction.top) {
            animation.setAnimation("walkUp", true);
        }
        else if(direction == Direction.left) {
            animation.setAnimation("walkLeft", true);
        }
        else if(direction == Direction.right) {
            // There is no separate right walk, so the left walk is mirrored horizontally.
            animation.setAnimation("walkLeft", true);
            animation.flipX = true;
            animation.flipY = false;
        }
    }
}
