/*
 * A BuildScreen fixed to the room "roomF"; every behaviour is inherited from BuildScreen.
 */
package cn.lorrolix.screens;

import cn.lorrolix.frame.VGame;

/**
 * 房间建造F界面
 */
public class RoomFScreen extends BuildScreen {

    public RoomFScreen(VGame game) {
        super(game);
        // Picks the room this build screen uses; the other room screens differ only in this name.
        roomName = "roomF";
    }
}
