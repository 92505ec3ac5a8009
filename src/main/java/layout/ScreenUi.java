/*
 * Plain holder for the map screen's actors. It has no logic, and every field stays null until the
 * screen assigns it.
 */
package layout;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import widget.PaddedProgressBar;

/**
 * The map screen's actors from ui/screen/level_screen.xml; LevelScreen fills the fields by name.
 */
public final class ScreenUi {
    public Group bottomGroup, buttonGroup, dailyChallengeGroup, dailyCheckInGroup, leaderboardGroup, leftGroup,
            progressGroup, rightGroup, roomGroup, savingCoinsGroup, scrollGroup, settingGroup;
    public Label progressLabel;
    public PaddedProgressBar progressBar;
    public Actor luckyPack, btnLocation, setting;
}
