/*
 * A BuildScreen fixed to the room "roomH"; every behaviour is inherited from BuildScreen.
 */
package cn.lorrolix.screens;

import cn.lorrolix.frame.VGame;

/**
 * 房间建造H界面
 */
public class RoomHScreen extends BuildScreen {

    public RoomHScreen(VGame game) {
        super(game);
        // Picks the room this build screen uses; the other room screens differ only in this name.
        roomName = "roomH";
    }
}
