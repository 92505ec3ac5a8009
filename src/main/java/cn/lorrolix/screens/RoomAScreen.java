/*
 * Build screen variant that sets roomName to roomA at construction.
 */
package cn.lorrolix.screens;

import cn.lorrolix.frame.VGame;

/**
 * 房间建造A界面
 */
public class RoomAScreen extends BuildScreen {

    public RoomAScreen(VGame game) {
        super(game);
        roomName = "roomA";
    }
}
