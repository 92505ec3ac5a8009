/*
 * Confirmation dialog for leaving the game, laid out from quit_game_dialog.xml with its widgets
 * bound through QuitGameViews. Confirm runs onConfirm directly without hiding the dialog. Cancel
 * plays the click sound and hides the dialog, passing onCancel to hide.
 */
package app.dialog2;

import cn.lorrolix.frame.PopDialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import app.board2.QuitGameViews;
import app.util.SoundPlayer;
import widget.ButtonActor;

/**
 * Quit-game dialog.
 *
 * <p>Confirm exit; callbacks in {@link #onConfirm} and {@link #onCancel}; views in {@link #views}.
 */
public final class QuitGameDialog extends PopDialog {
	/** Callback function */
    public Runnable onConfirm;
    public Runnable onCancel;

	/** Find actors */
    public final QuitGameViews views = new QuitGameViews(3);

	@Override
    public final void initUI() {
        // bindListeners reads the buttons bound here.
        views.bind(this);
    }

	@Override
    public final String getPageConfigPath() {
        return "ui/dialog/game/quit_game_dialog.xml";
    }

	@Override
	public final void bindListeners() {
        ((ButtonActor) views.confirmButton).addListener( new ClickListener() {
		    @Override
			public final void clicked(InputEvent event, float x, float y) {
				// onConfirm may be null, in which case confirm only forwards the click.
				if (onConfirm != null) onConfirm.run();
		    	super.clicked(event, x, y);
		    }
		});	    

        ((ButtonActor) views.cancelButton).addListener( new ClickListener() {
		    @Override
			public final void clicked(InputEvent event, float x, float y) {
                SoundPlayer.play("common/sound.button.click");
				hide(onCancel);
		    	super.clicked(event, x, y);
		    }
		});	
	}

}
