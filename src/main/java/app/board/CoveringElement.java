/*
 * A covering laid over a board element, with its own texture and a Spine skeleton whose default
 * mix is 0.2 seconds. Exploding it marks the board for a recheck, plays the crush sound and
 * effect, then detaches the covering from its element after a short delay.
 */
package app.board;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import app.game.view.BoardView;

import skeleton.SkeletonAnimation;

import app.util.SoundPlayer;

import assets.GameAssets;

public final class CoveringElement implements Crushable {

    public BoardView board;

    public Element element;
    public boolean active = false;
    public final TextureRegion texture;
    public SkeletonAnimation animation;

    public CoveringElement() {
        this.texture = GameAssets.getTextures().getRegion("element/covering");
        animation = GameAssets.getSkeletons().createSkeleton("game/covering");
        animation.stateData.setDefaultMix(0.2f);
    }

    @Override
    public void animateExplode() {
        board.state.needsCheck = true;
        SoundPlayer.play("game/sound.frozen.crush");
        element.showEffectAt("coveringExplode");
        // Detaching is deferred 0.1 seconds through a board action, so element must still point at
        // the covered element when the delay ends.
        board.addAction(Actions.delay(0.1f, Actions.run(new Runnable() {
            @Override
            public void run() {
                element.setCovering(null);
            }
        })));
    }
}
