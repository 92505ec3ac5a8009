/*
 * Scene2d group that adds the given Spine actor as its only child at construction and keeps the
 * helper magic data beside it.
 */
package app.board;

import com.badlogic.gdx.scenes.scene2d.Group;

import app.magic.HelperMagic;

import widget.SpineActor;

public final class ActorGroup extends Group {
    public final SpineActor actor;
    public final HelperMagic data;

    public ActorGroup(SpineActor actor, HelperMagic data) {
        this.actor = actor;
        this.data = data;
        addActor(actor);
    }
}
