/*
 * Spine animation listener that, when an event named "use" fires, applies one element type to the
 * owning broom's skeleton through GameConfig.useElement, using the type's code. Every other event
 * is ignored.
 */
package element.view;

import cn.lorrolix.match3.core.enums.ElementType;

import com.esotericsoftware.spine.AnimationState;

import com.esotericsoftware.spine.Event;

import config.GameConfig;

public final class ElementUseListener extends AnimationState.AnimationStateAdapter
{
    public final BroomActor owner;
    public final ElementType elementType;

    public ElementUseListener(BroomActor owner, ElementType elementType) {
        this.owner = owner;
        this.elementType = elementType;
    }

    @Override
    public final void event(AnimationState.TrackEntry entry, Event event)
    {
        if(event.getData().getName().equals("use"))
        {
            // Reads owner.animation when the event fires, so whichever skeleton the broom holds at
            // that moment is the one changed.
            GameConfig.useElement(owner.animation.skeleton, elementType.code);
        }
    }
}
