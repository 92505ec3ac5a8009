/*
 * Confirmation dialog for one build step, laid out from its page XML. initUI fills in the price
 * and caches the star icon, and bindListeners wires up the OK button. getStarTarget reads the
 * cached star, so it needs initUI to have run first.
 */
package cn.lorrolix.buildroom.ui;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.ui.LabelUtils;
import app.util.SoundPlayer;
import cn.lorrolix.buildroom.entities.BuildStepDefine;
import cn.lorrolix.frame.EUIDialog;

/**
 * Asks whether to build the previewed step for its price in stars. OK hides the dialog and runs
 * onConfirm; close hides it and runs the close callback.
 */
public class BuildConfirmDialog extends EUIDialog {
	public final BuildStepDefine define;
	public Runnable onConfirm;
	private Actor star;

	public BuildConfirmDialog(BuildStepDefine define) {
		super(false);
		this.define = define;
	}

	@Override
	public String getPageConfigPath() {
		return "ui/dialog/game/build_confirm_dialog.xml";
	}

	@Override
	public void initUI() {
		// Cached so getStarTarget can map the icon's centre to the stage later; it stays null
		// until initUI runs.
		star = findActor("star");
		LabelUtils.setNumber(define.getPrice(), (Label) findActor("priceLabel"));
	}

	@Override
	public void bindListeners() {
		bindClickListener(findActor("ok"), new Runnable() {
			@Override
			public void run() {
				SoundPlayer.play("common/sound.button.click");
				hide(onConfirm);
			}
		});
	}

	/** Where the spent stars fly to: the star icon's centre in stage coordinates. */
	public Vector2 getStarTarget() {
		// Takes half the width and half the height in the star's own space and converts that
		// point, e.g. a 40x40 icon maps local (20, 20) to stage coordinates.
		return star.localToStageCoordinates(new Vector2(star.getWidth() / 2, star.getHeight() / 2));
	}
}
