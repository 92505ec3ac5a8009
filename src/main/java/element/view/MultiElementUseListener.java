/*
 * Spine animation listener that, on an event named "use", applies each listed element type to the
 * owning broom's skeleton through GameConfig.useElement, skipping any type outside a fixed set.
 */
package element.view;

import cn.lorrolix.match3.core.enums.ElementType;

import com.esotericsoftware.spine.AnimationState;

import java.util.ArrayList;
import java.util.List;

import com.esotericsoftware.spine.Event;

import config.GameConfig;

public final class MultiElementUseListener extends AnimationState.AnimationStateAdapter
{
    public final BroomActor owner;
    /**
     * A raw list: each entry is cast to ElementType when the event fires, so any other kind of
     * object throws ClassCastException there.
     */
    public final List elementTypes;

    public MultiElementUseListener(BroomActor owner, ArrayList elementTypes) {
        this.owner = owner;
        this.elementTypes = elementTypes;
    }

    @Override
    public final void event(AnimationState.TrackEntry entry, Event event)
    {
        if(event.getData().getName().equals("use"))
        {
            // An empty list applies nothing, and a type listed twice is applied twice.
            for(Object object : elementTypes){
                ElementType elementType = (ElementType) object;

                // Only these element types are applied on the "use" event
                if(elementType == ElementType.eleC || elementType == ElementType.eleD || elementType == ElementType.eleF  ){
                    GameConfig.useElement(owner.animation.skeleton, elementType.code);
                }
            }
        }
    }
}
