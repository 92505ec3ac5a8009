/*
 * A BuildScreen fixed to the room "roomK"; every behaviour is inherited from BuildScreen.
 */
package cn.lorrolix.screens;

import cn.lorrolix.frame.VGame;

/**
 * 房间建造K界面
 */
public class RoomKScreen extends BuildScreen {

    public RoomKScreen(VGame game) {
        super(game);
        // Picks the room this build screen uses; the other room screens differ only in this name.
        roomName = "roomK";
    }
}
