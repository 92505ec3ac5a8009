/*
 * Build screen variant that sets roomName to roomB at construction.
 */
package cn.lorrolix.screens;

import cn.lorrolix.frame.VGame;

/**
 * 房间建造B界面
 */
public class RoomBScreen extends BuildScreen {

    public RoomBScreen(VGame game) {
        super(game);
        roomName = "roomB";
    }
}
