/*
 * Grants three of the given booster the first time it runs for that booster, keeping a stored flag
 * so later runs add nothing, and refreshes the booster panel on every run.
 */
package app.game.view;

import cn.lorrolix.entities.BoosterType;

import app.gamedata.GameDataStore;

/** Grants three of a booster once, then refreshes the level progress. */
public final class BoosterRewardRunnable implements Runnable {
    public final ExtraPanel owner;
    public final BoosterType booster;

    public BoosterRewardRunnable(ExtraPanel owner, BoosterType booster) {
        this.owner = owner;
        this.booster = booster;
    }

    @Override
    public final void run() {
        GameDataStore dataStore = GameDataStore.getInstance();
        BoosterType boosterCode = booster;

        // The key is "init_reward_" plus the booster's code, so each booster type is rewarded
        // once, independently of the others.
        boolean rewarded = dataStore.getBoolean("init_reward_" + boosterCode.code, false);
        if (!rewarded) {
            dataStore.addBooster(boosterCode, 3);
            dataStore.putBoolean("init_reward_" + boosterCode.code, true);
        }

        owner.screen.boosterPanel.refresh();
    }
}
