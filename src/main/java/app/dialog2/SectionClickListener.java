/*
 * Handles a tap on a section row: unlocked sections play the click sound and open the level screen
 * at their first level.
 */
package app.dialog2;

import cn.lorrolix.frame.GameHolder;
import cn.lorrolix.screens.LevelScreen;
import app.util.SoundPlayer;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import java.util.HashMap;

public final class SectionClickListener extends ClickListener {
    public final SelectSectionDialog.SectionItem sectionItem;

    public SectionClickListener(SelectSectionDialog.SectionItem sectionItem) {
        this.sectionItem = sectionItem;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        // Sections above the dialog's currentSection are locked; tapping them does nothing.
        if (sectionItem.sectionNumber <= sectionItem.getDialog().currentSection) {
            SoundPlayer.play("common/sound.button.click");
            // Sections hold 50 levels, so section 3 starts at (3 - 1) * 50 + 1 = 101.
            int firstLevel = (sectionItem.sectionNumber - 1) * 50 + 1;
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("positionLevel", firstLevel);
            GameHolder.get().goScreen(LevelScreen.class, params);
        }
    }
}
