/*
 * Marker view for a build step not yet started. The constructor binds its layout and writes the
 * step's price before the view is used, and define stays readable for whoever handles the tap.
 */
package cn.lorrolix.buildroom.ui;

import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.ui.LabelUtils;
import app.util.UiBinder;
import cn.lorrolix.buildroom.entities.BuildStepDefine;
import widget.DayViewBase;

/**
 * The marker over the next step a room can build, showing its price in stars; tapping it opens
 * the build confirmation.
 */
public class BuildNewReminder extends DayViewBase {
	public final BuildStepDefine define;

	public BuildNewReminder(BuildStepDefine define) {
		this.define = define;
		UiBinder.bind(this, "buildNewReminder");
		LabelUtils.setNumber(define.getPrice(), (Label) findActor("priceLabel"));
	}
}
