package element.view;

import cn.lorrolix.match3.core.enums.ElementType;

import com.esotericsoftware.spine.a_2;

import events.SpineEvent;

import config.GameConfig;

public final class ElementUseListener extends a_2.c_2
{
    public final BroomActor owner;
    public final ElementType elementType;

    public ElementUseListener(BroomActor owner, ElementType elementType) {
        this.owner = owner;
        this.elementType = elementType;
    }

    /**
     * Only the spine event named "use" acts. It applies this element type's code to the broom
     * skeleton, and all other events are ignored.
     */
    @Override
    public final void event(a_2.g_2 entry, SpineEvent event)
    {
        if(event.data.name.equals("use"))
        {
            GameConfig.useElement(owner.animation.skeleton, elementType.code);
        }
    }
}
