/*
 * Handles a click on a booster row's price button. When the gem balance is at least the price, it
 * locks the dialog, flies a coin image from the top bag's coin spot to the price button, settles
 * the purchase through BoosterBuyCompleteRunnable and hides the dialog a second later through
 * BoosterBuyHideRunnable. Otherwise it hides the top bag and opens a BuyDialog whose close
 * refreshes and shows the bag again.
 */
package app.buy;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import app.gamedata.GameDataStore;
import widget.AdButton;
import effects.EffectPlayer;
import app.util.ActorEffects;
import app.util.SoundPlayer;

public final class BoosterLineClickListener extends ClickListener {
    public final BuyBoosterDialog.BoosterPurchaseLine line;

    public BoosterLineClickListener(BuyBoosterDialog.BoosterPurchaseLine line) {
        this.line = line;
    }


    public void clicked(InputEvent inputEvent, float x, float y) {
        SoundPlayer.play("common/sound.button.click");
        long gems = GameDataStore.getInstance().getGems();
        long price = this.line.price;
        BuyBoosterDialog dialog = this.line.dialog;
        if (gems >= price) {
            dialog.setCanTouch(false);

            Actor costLabel = ((AdButton)this.line.view.third).iconActor;
            // This runs first in the coin's sequence, so the purchase is settled as soon as the
            // coin starts acting, before it moves.
            RunnableAction completeAction = Actions.run(new BoosterBuyCompleteRunnable(this.line));

            SoundPlayer.play("common/sound.buy.success");

            Actor gem = EffectPlayer.createImage("coin");
            Vector2 coinBagPoint = dialog.mainBag.getCoinPosition();
            gem.setPosition(coinBagPoint.x, coinBagPoint.y, 1);
            ActorEffects.centerOrigin(gem);
            // The coin acts only once it is on a stage, so the purchase in its sequence depends on
            // this row being on one.
            if (this.line.getStage() != null) {
                this.line.getStage().addActor(gem);
            }

            // This is the centre of the price button's icon in stage coordinates; align 1 centres
            // the coin on that point over the 0.6 s move.
            Vector2 v2 = new Vector2(costLabel.getWidth() / 2, costLabel.getHeight() / 2);
            v2 = costLabel.localToStageCoordinates(v2);
            gem.addAction(Actions.sequence(completeAction, Actions.moveToAligned(v2.x, v2.y, 1, 0.6F, Interpolation.exp5), Actions.removeActor()));


            // The delay is queued on the row itself, and the one-second wait lets the 0.6 s coin
            // flight finish before the dialog hides.
            this.line.addAction(Actions.delay(1.0F, Actions.run(new BoosterBuyHideRunnable(this.line))));
        } else {
            SoundPlayer.play("common/sound.button.click");
            dialog.hideTopBag();
            BuyDialog purchaseDialog = (BuyDialog) new BuyDialog(false).build();
            purchaseDialog.setCloseCallback(new RefreshTopBagRunnable(dialog));
        }


    }
}
