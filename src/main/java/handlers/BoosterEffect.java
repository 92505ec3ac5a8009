/*
 * Runs once the booster's effect has played: the booster count drops by one, the panel refreshes,
 * and the move's clear goes through EffectsHelper.
 */
package handlers;

import app.gamedata.GameDataStore;
import cn.lorrolix.entities.BoosterType;
import cn.lorrolix.match3.core.entity.MoveResult;
import handler.ScoreHandler;

/**
 * A booster's clear goes off on the board once its effect has played; the booster used is
 * counted down.
 */
public final class BoosterEffect implements Runnable {
    public final ScoreHandler scoreHandler;
    public final MoveResult result;
    public final BoosterType booster;

    public BoosterEffect(ScoreHandler scoreHandler, MoveResult result, BoosterType booster) {
        this.scoreHandler = scoreHandler;
        this.result = result;
        this.booster = booster;
    }

    @Override
    public void run() {
        GameDataStore.getInstance().addBooster(booster, -1);
        // Refreshed after the count changes so that the panel shows the new number.
        scoreHandler.view.gameContext.boosterPanel.refresh();
        scoreHandler.view.effects.process(result);
    }
}
