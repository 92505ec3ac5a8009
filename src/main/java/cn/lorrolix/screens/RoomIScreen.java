/*
 * A BuildScreen fixed to the room "roomI"; every behaviour is inherited from BuildScreen.
 */
package cn.lorrolix.screens;

import cn.lorrolix.frame.VGame;

/**
 * 房间建造I界面
 */
public class RoomIScreen extends BuildScreen {

    public RoomIScreen(VGame game) {
        super(game);
        // Picks the room this build screen uses; the other room screens differ only in this name.
        roomName = "roomI";
    }
}
