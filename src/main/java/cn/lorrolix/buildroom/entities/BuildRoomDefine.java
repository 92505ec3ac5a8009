/*
 * Holds a room's name and its ordered list of step definitions as plain mutable properties.
 * BuildStepDataRepair treats the list's size as the highest valid step id.
 */
package cn.lorrolix.buildroom.entities;

import java.util.List;

public class BuildRoomDefine {
    /**
     * 房间名字
     */
    private String roomName;

    /**
     * 每一步的定义
     */
    private List<BuildStepDefine> stepDefines;

    public String getRoomName() {
        return this.roomName;
    }

    /**
     * Returns the stored list itself, not a copy, so callers share and can change it.
     */
    public List<BuildStepDefine> getStepDefines() {
        return this.stepDefines;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public void setStepDefines(List<BuildStepDefine> stepDefines) {
        this.stepDefines = stepDefines;
    }
}
