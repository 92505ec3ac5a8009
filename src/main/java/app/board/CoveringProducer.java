/*
 * A board-element attachment with a hit counter and a Spine skeleton that loops idle4 from
 * construction. Exploding it plays a sound and an effect, then unlinks it from its element after
 * 0.3 seconds.
 */
package app.board;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import app.game.view.BoardView;

import skeleton.SkeletonAnimation;

import app.util.SoundPlayer;

import assets.GameAssets;

public final class CoveringProducer implements Crushable {

    public BoardView board;

    public Element element;

    public int hits;

    public SkeletonAnimation animation;

    public CoveringProducer() {
        this.animation = GameAssets.getSkeletons().createSkeleton("game/coveringProducer");
        this.animation.setAnimation("idle4", true);
    }

    @Override
    public void animateExplode() {
        SoundPlayer.play("game/sound.dCovering.explode");
        this.element.showEffectAt("coveringExplode");
        this.board.addAction(Actions.delay(0.3f, Actions.run(new Runnable() {
            @Override
            public void run() {
                // The null check makes a second deferred run do nothing once an earlier run has
                // cleared element, for example after animateExplode is called twice.
                if (CoveringProducer.this.element != null) {
                    CoveringProducer.this.element.setProducer(null);
                    CoveringProducer.this.element = null;
                }
            }
        })));
    }
}
