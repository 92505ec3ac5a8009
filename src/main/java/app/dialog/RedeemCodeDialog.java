/*
 * Tapping the code group opens the platform text input and stores the trimmed entry in code and on
 * the label, on the render thread. Tapping redeem plays the click, hides the button and sends the
 * code, parsed to an int, to the redeem service with a RedeemCodeCallback. Later steps reach back
 * into this dialog through its ui fields. RedeemRewardFinishRunnable shows the button again after
 * a success.
 */
package app.dialog;

import app.api.ApiConfig;
import app.items.CoinItem;
import app.util.SoundPlayer;
import cn.lorrolix.frame.PopDialog;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import effects.EffectPlayer;
import java.text.DateFormat;
import java.text.SimpleDateFormat;

/**
 * The player types a code (its number on the server) and redeems it. The redeem button hides while
 * the request runs; RedeemCodeCallback routes the answer, and redeemed coins fly to the coin bag.
 */
public final class RedeemCodeDialog extends PopDialog {
    public final Views ui = new Views();
    /** The format of a code's start and end time. */
    public final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public CoinItem coinBar;
    /**
     * code starts empty and is also the default text shown in the next input box.
     */
    public String code = "";

    public static final class Views {
        public Actor redeemButton, codeGroup;
        public Label codeLabel;
    }

    /** Shows the generic failure message on the render thread. */
    public static void showOperationFailed(RedeemCodeDialog dialog) {
        Gdx.app.postRunnable(new OperationFailedRunnable(dialog));
    }

    @Override
    public final String getPageConfigPath() {
        return "ui/dialog/common/redeem_code_dialog.xml";
    }

    @Override
    public final void initUI() {
        ui.redeemButton = findActor("redeem");
        ui.codeGroup = findActor("codeGroup");
        ui.codeLabel = findActor("codeLabel");
        coinBar = new CoinItem(false);
        // Centred horizontally with its bottom on the dialog's top edge, so the bar sits just
        // above the dialog. For example, a 400-wide dialog and a 100-wide bar give x = 150.
        coinBar.setPosition(getWidth() / 2 - coinBar.getWidth() / 2, getHeight());
        addActor(coinBar);
    }

    @Override
    public final void bindListeners() {
        ui.codeGroup.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Gdx.input.getTextInput(new Input.TextInputListener() {
                    @Override
                    public void input(final String text) {
                        // The update is posted to the render thread, where scene2d actors are
                        // changed.
                        Gdx.app.postRunnable(new Runnable() {
                            @Override
                            public void run() {
                                code = text.trim();
                                ui.codeLabel.setText(code);
                            }
                        });
                    }

                    @Override
                    public void canceled() {
                    }
                }, "Redeem code", code, "");
            }
        });
        ui.redeemButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundPlayer.play("common/sound.button.click");
                // While the button is hidden, further taps cannot send a second request.
                ui.redeemButton.setVisible(false);
                // redeemId goes both to the request and to the callback, so the callback knows
                // which id was asked for.
                int redeemId = EffectPlayer.parseInt(code, 0);
                ApiConfig.redeemCodeService.findRedeemCode(redeemId, new RedeemCodeCallback(RedeemCodeDialog.this, redeemId));
            }
        });
    }
}
