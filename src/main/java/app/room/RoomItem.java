/*
 * List cell for one room: it binds the roomItem layout to itself, keeps the children it needs in
 * views, and writes the room's build progress as a percentage.
 */
package app.room;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.util.UiBinder;
import cn.lorrolix.buildroom.utils.BuildStepHelper;
import widget.DayViewBase;

/**
 * One room of the room-select list: the room's picture, how far it is built, and a mark on the
 * room being shown.
 */
public class RoomItem extends DayViewBase {

	/** The looked-up children; currentMark starts hidden. */
	public static class Views {
		public Image roomImg;
		public Label progressLabel;
		public Image currentMark;
	}

	public final String roomName;
	public final Views views = new Views();

	public RoomItem(String roomName) {
		this.roomName = roomName;
		UiBinder.bind(this, "roomItem");
		// The lookups depend on UiBinder.bind having run first; a missing child leaves its field
		// null.
		views.roomImg = findActor("roomImg");
		views.progressLabel = findActor("progressLabel");
		views.currentMark = findActor("currentMark");
		// Example: a getCurrPercent of 40 shows "40%". A null progressLabel throws
		// NullPointerException here.
		views.progressLabel.setText(BuildStepHelper.getInstance().getBuildStatus(roomName).getCurrPercent() + "%");
	}
}
