/*
 * A BuildScreen fixed to the room "roomD"; every behaviour is inherited from BuildScreen.
 */
package cn.lorrolix.screens;

import cn.lorrolix.frame.VGame;

/**
 * 房间建造D界面
 */
public class RoomDScreen extends BuildScreen {

    public RoomDScreen(VGame game) {
        super(game);
        // Picks the room this build screen uses; the other room screens differ only in this name.
        roomName = "roomD";
    }
}
