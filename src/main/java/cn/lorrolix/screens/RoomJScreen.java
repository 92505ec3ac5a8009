/*
 * A BuildScreen fixed to the room "roomJ"; every behaviour is inherited from BuildScreen.
 */
package cn.lorrolix.screens;

import cn.lorrolix.frame.VGame;

/**
 * 房间建造J界面
 */
public class RoomJScreen extends BuildScreen {

    public RoomJScreen(VGame game) {
        super(game);
        // Picks the room this build screen uses; the other room screens differ only in this name.
        roomName = "roomJ";
    }
}
