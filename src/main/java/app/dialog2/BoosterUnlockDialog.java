/*
 * Introduces a newly unlocked booster: it shows the booster's localized name and image, then loops
 * a "help" spine demo in the group view. The demo is chosen by booster type. The single button
 * plays the panel-out sound and hides with closeCallback.
 */
package app.dialog2;

import assets.GameAssets;
import cn.lorrolix.entities.BoosterType;
import cn.lorrolix.frame.PopDialog;
import app.board2.PresenterFactory;
import app.resource.LocalizedStrings;
import app.util.ActorEffects;
import app.util.SoundPlayer;
import widget.ButtonActor;
import widget.SpineActor;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class BoosterUnlockDialog extends PopDialog {
	public final PresenterFactory layout = new PresenterFactory(1);
	public final BoosterType boosterType;

	public BoosterUnlockDialog(BoosterType boosterType) {
		this.boosterType = boosterType;
	}

    @Override
	public void initUI() {
		// The layout's views must be bound before they are cast and filled below.
		layout.bindActors(this);
		BoosterType boosterType = this.boosterType;
		((Label) layout.labelView).setText(LocalizedStrings.get(boosterType.name));
		((Image) layout.imageView).setDrawable(GameAssets.images().getDrawable(boosterType.image));
		final String helpPage;
		// The horizontal, vertical and bomb types have their own help pages; every other type
		// falls back to the remove-one page.
		if (boosterType == BoosterType.horizontal) {
			helpPage = "help/helpBoosterHorizontal";
		} else if (boosterType == BoosterType.vertical) {
			helpPage = "help/helpBoosterVertical";
		} else if (boosterType == BoosterType.bomb) {
			helpPage = "help/helpBoosterBomb";
		} else {
			helpPage = "help/helpBoosterRemoveOne";
		}
		final SpineActor spineActor;
		spineActor = GameAssets.spines().newSpine(helpPage);
		// The demo is shown at 65% scale and loops its "help" animation.
		spineActor.setScale(0.65f);
		spineActor.setAnimation("help", true);
		((Group) layout.groupView).addActor(spineActor);
		ActorEffects.apply(spineActor);
	}

    @Override
	public void bindListeners() {
		// Closing hides the dialog and passes on whatever closeCallback holds at click time.
		bindClickListener((ButtonActor) layout.buttonView, new Runnable() {

            @Override
			public void run() {
				SoundPlayer.play("common/sound.panel.out");
				BoosterUnlockDialog.this.hide(BoosterUnlockDialog.this.closeCallback);
			}
		});
	}

    @Override
	public String getPageConfigPath() {
		return "ui/dialog/game/booster_unlock_dialog.xml";
	}

}
