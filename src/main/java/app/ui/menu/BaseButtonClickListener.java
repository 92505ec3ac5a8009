/*
 * On each click of a BaseButton, plays the click sound, then the spine's one-shot touch animation
 * with looping idle queued right after it, then runs the button's click action if one is set.
 */
package app.ui.menu;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import app.util.SoundPlayer;

public final class BaseButtonClickListener extends ClickListener {
    public final BaseButton button;
    
    public BaseButtonClickListener(BaseButton button) {
        this.button = button;
    }
    
    @Override
    public void clicked(InputEvent event, float x, float y) {
        // 按键音效
        SoundPlayer.play("common/sound.button.click");
        button.spine.setAnimation("touch", false);
        button.spine.addAnimation("idle", true, 0);
        if (button.clickAction != null) button.clickAction.run();
    }
}
