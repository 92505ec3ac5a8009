/*
 * Runs a reward actor's execute once its entrance animation sequence reaches its last step, as
 * scheduled by RewardAnimationRunnable.
 */
package app.dialog;

import booster.RewardAction;

public final class RewardItemFinishRunnable implements Runnable {

    public final RewardAction rewardAction;

    public RewardItemFinishRunnable(RewardAction rewardAction) {
        this.rewardAction = rewardAction;
    }

    @Override
    public void run() {
        this.rewardAction.execute();
    }
}
