/*
 * A BuildScreen fixed to the room "roomE"; every behaviour is inherited from BuildScreen.
 */
package cn.lorrolix.screens;

import cn.lorrolix.frame.VGame;

/**
 * 房间建造E界面
 */
public class RoomEScreen extends BuildScreen {

    public RoomEScreen(VGame game) {
        super(game);
        // Picks the room this build screen uses; the other room screens differ only in this name.
        roomName = "roomE";
    }
}
