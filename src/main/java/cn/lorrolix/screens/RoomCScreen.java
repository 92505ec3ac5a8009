/*
 * Build screen variant that sets roomName to roomC at construction.
 */
package cn.lorrolix.screens;

import cn.lorrolix.frame.VGame;

/**
 * 房间建造C界面
 */
public class RoomCScreen extends BuildScreen {

    public RoomCScreen(VGame game) {
        super(game);
        roomName = "roomC";
    }
}
