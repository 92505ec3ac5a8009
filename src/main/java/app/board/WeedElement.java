/*
 * Clears a weed overlay from an element when crushed. It marks the board state stable, plays the
 * crush sound and effect, and removes the weed a tenth of a second later.
 */
package app.board;

import app.game.view.BoardView;
import assets.GameAssets;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import app.util.SoundPlayer;

public final class WeedElement implements Crushable {
    public Element state;

    public BoardView actor;
    public final TextureRegion weedImage = GameAssets.getInstance().getRegion("element/weed");

    @Override
    public final void animateExplode() {
        this.actor.state.stable = true;
        SoundPlayer.play("game/sound.frozen.crush");
        this.state.showEffectAt("weedExplode");
        // The weed stays set for 0.1 seconds, so it remains on the element while the effect
        // starts.
        this.actor.addAction(Actions.delay(0.1f, Actions.run(new Runnable() {
            @Override
            public final void run() {
                WeedElement.this.state.setWeed(null);
            }
        })));
    }
}
