/*
 * Click handler for one level node that plays the button sound and asks the dialog to start the
 * level at its index.
 */
package app.ui.dailychallenge;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import app.util.SoundPlayer;

public final class LevelClickListener extends ClickListener {
		public final DailyChallengeDialog dialog;
		public final int level;
		public LevelClickListener(DailyChallengeDialog owner, int pos){
			dialog = owner;
			level = pos;
		}
		@Override
		public final void clicked(InputEvent event, float x, float y){
			SoundPlayer.play("common/sound.button.click");
			// startLevel ignores the click unless ready is set and level equals the finished
			// count.
			DailyChallengeDialog.startLevel(dialog, level);
		}
	}
