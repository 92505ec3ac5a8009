/*
 * A BuildScreen fixed to the room "roomG"; every behaviour is inherited from BuildScreen.
 */
package cn.lorrolix.screens;

import cn.lorrolix.frame.VGame;

/**
 * 房间建造G界面
 */
public class RoomGScreen extends BuildScreen {

    public RoomGScreen(VGame game) {
        super(game);
        // Picks the room this build screen uses; the other room screens differ only in this name.
        roomName = "roomG";
    }
}
