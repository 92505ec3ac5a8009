/*
 * Room button with required level 1 and flag new_buildRoomS_01; it is ready whenever the
 * build-step helper reports a reminder.
 */
package app.ui.menu;

import cn.lorrolix.buildroom.utils.BuildStepHelper;

/**
 * 游戏房间
 */
public final class RoomButton extends LockableButton {
    public RoomButton() {
        super("btnRoom", new String[]{"new_buildRoomS_01"}, 1);
    }
    
    @Override
    public final boolean isReady() {
        return BuildStepHelper.getInstance().checkRemind();
    }
}
