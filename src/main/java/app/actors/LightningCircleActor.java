/*
 * Lightning circle Spine effect, created hidden with a looping idle.
 * LightningCircleExplodeRunnable later switches it to explode.
 */
package app.actors;

import assets.GameAssets;
import widget.SpineActor;

public final class LightningCircleActor extends SpineActor {

    public LightningCircleActor () {
        super(GameAssets.getInstance().getSkeletonData("game/lightningCircle"), 1.0f, GameAssets.getInstance().skeletonRenderer);
        this.setAnimation("idle", true);
        this.setVisible(false);
    }
}
