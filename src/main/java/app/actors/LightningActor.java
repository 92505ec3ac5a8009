/*
 * Spine actor for the lightning effect. It is built hidden with its idle loop running and keeps a
 * handle on its bone named IK. LightningSyncRunnable copies two float actions' values onto that
 * bone, and LightningExplodeRunnable switches it to explode and then removal.
 */
package app.actors;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.FloatAction;
import com.badlogic.gdx.utils.Array;

import assets.GameAssets;
import widget.SpineActor;

public final class LightningActor extends SpineActor {
    /**
     * Stays null if the skeleton has no bone named IK; the scan keeps the first match.
     */
    public final com.esotericsoftware.spine.Bone ikBone;
    /**
     * Supplies the IK bone's x and y values to LightningSyncRunnable. Both actions must be set
     * before that runnable runs.
     */
    public FloatAction scaleXAction;
    public FloatAction scaleYAction;
    // The action still to run on this actor; cleared when it explodes.
    public Action pendingAction;

    public LightningActor () {
        super(GameAssets.getInstance().getSkeletonData("game/lightning"), 1.0f, GameAssets.getInstance().skeletonRenderer);
        this.setAnimation("idle", true);

        // Look up the skeleton item named "IK".
        Array bones = skeleton.getBones();
        com.esotericsoftware.spine.Bone ikBone = null;
        for (int i = 0; i < bones.size; i++) {
            com.esotericsoftware.spine.Bone bone = (com.esotericsoftware.spine.Bone) bones.items[i];
            if (bone.getData().getName().equals("IK")) {
                ikBone = bone;
                break;
            }
        }
        this.ikBone = ikBone;

        this.setVisible(false);
    }
}
