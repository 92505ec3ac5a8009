/*
 * Starts the coin-fly effect for a revealed lottery card. It takes the card's amount and splits it
 * into coin values, then flies one coin per value from the card's centre to the dialog's main bag,
 * 0.1 s apart. Each coin banks its value through BagCoinCallback. The end of the batch hands
 * finishCallback to FinishBagRunnable.
 */
package app.dialog2;

import cn.lorrolix.ui.commons.BatchFlyAnimation;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

import java.util.ArrayList;

import effects.EffectPlayer;

/**
 * Launches the flying-coin animation from a card to the coin bar.
 */
public final class FlyCoinsRunnable implements Runnable {
    public final LotteryDialog.LotteryItem card;
    public final Runnable finishCallback;

    public FlyCoinsRunnable(LotteryDialog.LotteryItem card, Runnable finishCallback) {
        this.card = card;
        this.finishCallback = finishCallback;
    }

    @Override
    public final void run() {
        LotteryDialog dialog = card.dialog;
        int reward = card.index;
        Actor img = card.img;
        // Converts the image's local centre into stage coordinates, the space in which the effect
        // is started.
        Vector2 vector2 = img.localToStageCoordinates(new Vector2(img.getWidth() / 2.0f, img.getHeight() / 2.0f));
        Vector2 target = dialog.mainBag.getCoinPosition();
        ArrayList coinValues = EffectPlayer.getCoinValues(reward);
        BatchFlyAnimation effect = new BatchFlyAnimation(coinValues.size()).setIntervalTime(0.1f);
        effect.setStartVec(vector2).setEndVec(target);
        effect.setPerRunnable(new BagCoinCallback(dialog, coinValues));
        effect.setFinishRunnable(new FinishBagRunnable(dialog, finishCallback));
        effect.start(dialog.getStage());
    }
}
