/*
 * Handles clicks on a LockableButton: after the click sound it repeats the same pass-level unlock
 * test as refresh, then either plays touch followed by idle and runs the action, or shows a toast
 * naming the required level.
 */
package app.ui.menu;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import app.gamedata.GameDataStore;
import app.resource.LocalizedStrings;
import effects.EffectPlayer;
import app.util.SoundPlayer;

public final class LockableButtonClickListener extends ClickListener {
    public final LockableButton button;
    
    public LockableButtonClickListener(LockableButton button) {
        this.button = button;
    }
    
    @Override
    public void clicked(InputEvent event, float x, float y) {
        // 按键音效
        SoundPlayer.play("common/sound.button.click");
        
        boolean isUnlocked = GameDataStore.getInstance().loadUserData().user.getPassLevel() >= button.requiredLevel - 1;
        if (isUnlocked) {
            button.spine.setAnimation("touch", false);
            button.spine.addAnimation("idle", true, 0);
            if (button.clickAction != null) {
                // Setting every flag key to false keeps the new badge hidden on later refreshes;
                // this happens only when an action is set.
                for (String key : button.flagKeys) {
                    GameDataStore.getInstance().putBoolean(key, false);
                }
                button.newBadge.setVisible(false);
                button.clickAction.run();
            }
        } else {
            // The toast is placed at the top-centre of the button, converted to stage coordinates.
            Vector2 screen = button.localToStageCoordinates(new Vector2(button.getWidth() / 2, button.getHeight()));
            EffectPlayer.showToast(
                    LocalizedStrings.format2("vstring/msg_unlock_level", button.requiredLevel),
                    screen.x, screen.y, 2, button.getStage());
        }
    }
}
