/*
 * A BuildScreen fixed to the room "roomL"; every behaviour is inherited from BuildScreen.
 */
package cn.lorrolix.screens;

import cn.lorrolix.frame.VGame;

/**
 * 房间建造L界面
 */
public class RoomLScreen extends BuildScreen {

    public RoomLScreen(VGame game) {
        super(game);
        // Picks the room this build screen uses; the other room screens differ only in this name.
        roomName = "roomL";
    }
}
