/*
 * A map target tile driven by a Spine role. init binds the mapTargetItem layout, sets the target
 * picture, starts a looping idle and hides the number group. playEnter reveals the tile after half
 * a second with enter then idle, and bounces the numbers in once enter completes. Taps go through
 * MapTouchListener, guarded by touchLocked. playLeave plays eat then leave, picks a role skin from
 * objectType, and removes the tile when leave completes.
 */
package app.actors;

import cn.lorrolix.match3.core.entity.LevelTarget;
import cn.lorrolix.match3.core.enums.UnderObjectType;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import app.board.ImageLookup;
import app.util.UiBinder;
import widget.SpineActor;

public final class MapTargetActor extends Behavior {

    /**
     * Picks the role skin in playLeave; null keeps the current skin.
     */
    public UnderObjectType objectType;
    /**
     * True while the touch animation plays; MapTouchEndListener clears it on completion.
     */
    public boolean touchLocked;
    public SpineActor roleActor;
    public Actor okActor;
    public Image targetImage;
    public Group numGroup;

    public MapTargetActor (LevelTarget c) {
        super(c);
        this.addListener(new MapTouchListener(this));
    }

    @Override
    public final void playEnter() {
        this.setVisible(false);

        this.addAction(Actions.delay(0.5f, Actions.run(new Runnable() {
            @Override
            public void run() {
                MapTargetActor.this.setVisible(true);
                // enter replaces the current entry, and idle is queued behind it so the role
                // settles into its loop.
                com.esotericsoftware.spine.AnimationState.TrackEntry entry = roleActor.setAnimationWithCallback("enter", false, null);
                roleActor.addAnimation("idle", true, 0);
                entry.setListener(new com.esotericsoftware.spine.AnimationState.AnimationStateAdapter() {

                    @Override
                    public void complete(com.esotericsoftware.spine.AnimationState.TrackEntry entry) {
                        // init hid the group, so it is made visible here before easing up to 1.5
                        // and back to 1.
                        numGroup.addAction(Actions.sequence(Actions.delay(0),
                                Actions.visible(true),
                                Actions.scaleTo(1.5f, 1.5f, 0.2f, Interpolation.exp5),
                                Actions.delay(0),
                                Actions.scaleTo(1f, 1f, 0.2f, Interpolation.exp5)));
                    }
                });
            }
        })));
    }

    @Override
    public final void init() {
        UiBinder.bind(this, "mapTargetItem");
        numGroup = findActor("numGroup");
        roleActor = findActor("roleActor");
        targetImage = findActor("targetImg");
        okActor = findActor("ok");

        targetImage.setDrawable(ImageLookup.createImage(target.type).getDrawable());

        roleActor.setAnimation("idle", true);
        // Sets a 0.3 second default crossfade between any two animations on this skeleton.
        roleActor.animationState.getData().setDefaultMix(0.3f);

        numGroup.setVisible(false);
    }

    @Override
    public final Vector2 getCenterPosition() {
        // A fixed offset of (-40, 200) in the role's local space, converted to stage coordinates.
        // The result is the shared stagePoint vector, which the next call overwrites.
        return roleActor.localToStageCoordinates(stagePoint.set(-40, 200));
    }

    @Override
    public final void playLeave() {
        okActor.setVisible(true);
        numGroup.addAction(Actions.sequence(Actions.delay(0.1f),
                Actions.scaleTo(1.5f, 1.5f, 0.2f),
                Actions.delay(0.1f),
                Actions.scaleTo(0, 0, 0.2f,Interpolation.pow2In)));

        // eat starts immediately and leave is queued after it; the listener attached to leave
        // removes the tile.
        roleActor.setAnimation("eat", false);
        com.esotericsoftware.spine.AnimationState.TrackEntry leaveEntry = roleActor.addAnimationWithCallback("leave", false, 0, null);

        // The skin is chosen after the animations are queued. map2 and map3 both use skin map2,
        // map4 uses map3, and map5 and map6 both use map4. Other values leave the skin unchanged.
        if (objectType != null) {
            if (objectType == UnderObjectType.map1) {
                roleActor.setSkin("map1");
            } else if (objectType == UnderObjectType.map2) {
                roleActor.setSkin("map2");
            } else if (objectType == UnderObjectType.map3) {
                roleActor.setSkin("map2");
            } else if (objectType == UnderObjectType.map4) {
                roleActor.setSkin("map3");
            } else if (objectType == UnderObjectType.map5) {
                roleActor.setSkin("map4");
            } else if (objectType == UnderObjectType.map6) {
                roleActor.setSkin("map4");
            }
        }

        leaveEntry.setListener(new com.esotericsoftware.spine.AnimationState.AnimationStateAdapter() {

            @Override
            public void complete(com.esotericsoftware.spine.AnimationState.TrackEntry entry) {
                MapTargetActor.this.remove();
            }
        });
    }
}
