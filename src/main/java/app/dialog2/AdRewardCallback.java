/*
 * Reacts to an ad-reward result for a LuckyPackDialog by doing its work on the render thread. On
 * success it adds one to the owner's spins, doubles its baseCoins and updates the pack's widgets.
 * On failure it shows a localized message. All the state it touches belongs to the owner: spins,
 * baseCoins and the view's actors.
 */
package app.dialog2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.lorrolix.common.LorroLixCallback;

import app.resource.LocalizedStrings;
import app.ui.LabelUtils;

/**
 * Ad-reward listener that doubles the pending reward of a {@link LuckyPackDialog}.
 */
public final class AdRewardCallback
    implements LorroLixCallback {
    public final LuckyPackDialog owner;

    public AdRewardCallback(LuckyPackDialog owner) { this.owner = owner; }

    @Override
    public final void callback(final CallbackData callbackData) {
        // postRunnable defers the body to the libGDX render thread, where scene2d actors may be
        // changed.
        Gdx.app.postRunnable(new Runnable() {

            @Override
            public final void run() {
                owner.view.scoreLabel.setText(LocalizedStrings.get2("vstring/label_loading"));
                if (callbackData.result) {
                    owner.spins++;
                    // Example: spins 0 and baseCoins 50 become spins 1 and baseCoins 100, and the
                    // slider and background below receive 2.
                    owner.baseCoins = owner.baseCoins * 2;
                    owner.view.contentGroup.addAction(
                        Actions.sequence(
                        Actions.scaleTo(1.4f, 1.4f, 0.1f), 
                        Actions.scaleTo(1.0f, 1.0f, 0.1f), 
                        Actions.run(new UpdateMultiplierRunnable(owner))));
                    // Once five or more spins are reached, the buttons and reward label are hidden
                    // instead of re-enabling close.
                    if (owner.spins >= 5) {
                        owner.view.buttonGroup.setVisible(false);
                        owner.view.rewardLabel.setVisible(false);
                    } else {
                        owner.view.closeButton.setTouchable(Touchable.enabled);
                    }
                    owner.view.progressSlider.setValue(owner.spins + 1);
                    owner.showBackground(owner.spins + 1);
                } else {
                    LabelUtils.create(LocalizedStrings.get2(callbackData.msg)).show(owner.getStage());
                }
            }

        });
    }
}
