/*
 * Applies a saving-coins purchase result to the dialog, and both outcomes restore the price
 * button's colour and touch. On success it launches ten coin images from the centre of iconImage
 * toward the top bag's coin spot, each crediting its share through CoinRewardRunnable, and shows a
 * success label; the dialog stays locked until the last coin lands. On failure it shows an error
 * label and unlocks the dialog at once.
 */
package app.buy;

import cn.lorrolix.entities.BuyCoinType;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.lorrolix.common.LorroLixCallback;

import app.resource.LocalizedStrings;
import effects.EffectPlayer;
import app.ui.LabelUtils;
import ui.action.BezierMoveToAction;

public final class SavingCoinsResultRunnable implements Runnable {
    public final SavingCoinsPurchaseCallback purchaseCallback;
    public final LorroLixCallback.CallbackData data;

    public SavingCoinsResultRunnable(SavingCoinsPurchaseCallback callback, LorroLixCallback.CallbackData data) {
        this.purchaseCallback = callback;
        this.data = data;
    }

    public void run() {
        this.purchaseCallback.listener.dialog.view.okButton.face.setColor(Color.WHITE);
        this.purchaseCallback.listener.dialog.view.okButton.setTouchable(Touchable.enabled);
        BuySavingCoinsDialog dialog = this.purchaseCallback.listener.dialog;
        int coinCount = BuyCoinType.savingCoin.count;
        Actor buyButton = dialog.view.iconImage;
        if (this.data.result) {
            int c = 10;
            // This is the integer share per coin; for example, a count of 1000 gives 100 per coin.
            // Ten shares add up to the full count only when the count is a multiple of ten.
            int v = coinCount / c;
            for (int _i = 0; _i < c; _i++) {
                int indexC = _i;
                Actor coin = EffectPlayer.createImage("coin");
                // This is the icon's centre in the dialog's coordinates; align 1 centres the coin
                // on it.
                Vector2 buyButtonPosition = buyButton.localToAscendantCoordinates(dialog, new Vector2(buyButton.getWidth() / 2, buyButton.getHeight() / 2));
                coin.setPosition(buyButtonPosition.x, buyButtonPosition.y, 1);
                dialog.getStage().addActor(coin);
                Vector2 coinBagPoint = dialog.mainBag.getCoinPosition();
                float destX = coinBagPoint.x - coin.getWidth() / 2;
                float destY = coinBagPoint.y - coin.getHeight() / 2;
                Interpolation interpolation = Interpolation.exp5;
                BezierMoveToAction moveToAction = (BezierMoveToAction) EffectPlayer.obtain(BezierMoveToAction.class);
                moveToAction.setPosition(destX, destY);
                moveToAction.setDuration(0.3F);
                moveToAction.bend = 0.15F;
                moveToAction.clockwise = false;
                moveToAction.setInterpolation(interpolation);
                moveToAction.setInterpolation(interpolation);
                // Coin i waits 0.1 times i seconds, so coin 0 leaves at once and coin 9 after 0.9
                // s. Each coin then scales to full size while it moves for 0.3 s, credits its
                // share on arrival and removes itself.
                coin.addAction(Actions.sequence(
                        Actions.delay(indexC * 0.1F),
                        Actions.parallel(
                                Actions.scaleTo(1, 1, 0.15F),
                                moveToAction
                        ),
                        Actions.run(new CoinRewardRunnable(dialog, v, indexC)),
                        Actions.removeActor()
                ));
            }

            LabelUtils.create(LocalizedStrings.get2("vstring/msg_buy_succeed")).show(dialog.getStage());
        } else {
            LabelUtils.create(LocalizedStrings.get2("vstring/msg_buy_failed")).showError(dialog.getStage());
            dialog.view.bannerImage.setVisible(false);
            dialog.purchasing = false;
            dialog.setCanTouch(true);
        }

    }
}
