/*
 * A BuildScreen fixed to the room "roomM"; every behaviour is inherited from BuildScreen.
 */
package cn.lorrolix.screens;

import cn.lorrolix.frame.VGame;

/**
 * 房间建造M界面
 */
public class RoomMScreen extends BuildScreen {

    public RoomMScreen(VGame game) {
        super(game);
        // Picks the room this build screen uses; the other room screens differ only in this name.
        roomName = "roomM";
    }
}
