/*
 * Builds a menu button from a named layout, keeps its spine child and an optional click action,
 * attaches the click listener, then runs onInit last so overrides can already use spine.
 */
package app.ui.menu;

import com.badlogic.gdx.scenes.scene2d.Group;

import widget.SpineActor;
import app.util.UiBinder;

public class BaseButton extends Group {
    public SpineActor spine;
    public Runnable clickAction;
    
    public BaseButton(String resName) {
        UiBinder.bind(this, resName);
        spine = findActor("spine");
        addListener(new BaseButtonClickListener(this));
        onInit();
    }
    
    public void onInit() {
    }
}
