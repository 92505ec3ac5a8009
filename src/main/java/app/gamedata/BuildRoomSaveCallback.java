/*
 * Handles the server reply to a build-room save: on success it stores the returned integer id on
 * the held room, then passes that room to the local build-step store.
 */
package app.gamedata;

import cn.lorrolix.buildroom.utils.BuildStepHelper;
import cn.lorrolix.restful.entity.BuildRoom;

import app.api.ResponseCallback;

public final class BuildRoomSaveCallback implements ResponseCallback {

    public final BuildRoom buildRoom;

    public BuildRoomSaveCallback(BuildRoom room) {
        this.buildRoom = room;
    }

    @Override
    public final void callback(CallbackData data) {
        if (data.success) {
            Integer id = (Integer) data.data;
            this.buildRoom.setId(id);
            BuildStepHelper.getInstance().saveBuildRoom(this.buildRoom);
        }
    }


}
