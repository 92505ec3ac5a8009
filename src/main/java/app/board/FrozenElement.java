/*
 * Frozen layers over a board element, peeled one at a time by animateExplode. The constructor sets
 * the layer count from the frozen type and loads all four layer images. Peeling the last layer
 * records a match against the screen's frozen count, raises the lock bonus for that count and
 * flies a frozen icon to the screen's target. After the element's explode delay, the frozen
 * overlay is cleared once no layers remain.
 */
package app.board;

import app.game.view.BoardView;
import assets.GameAssets;
import cn.lorrolix.match3.core.enums.FrozenType;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import anim.fly.ElementFlyTopAction;
import app.util.SoundPlayer;

public final class FrozenElement implements Crushable {
    public Element state;

    public BoardView actor;
    public LevelController board;
    public int layers;
    public int linkedId;
    public float bonusScore;
    public final TextureRegion frozenImage;
    public final TextureRegion frozen2Image;
    public final TextureRegion frozen3Image;
    public final TextureRegion frozen4Image;

    public FrozenElement(FrozenType frozenType) {
        // Only the four frozen types set a count; any other type leaves layers at 0.
        if (frozenType == FrozenType.frozen) {
            this.layers = 1;
        } else if (frozenType == FrozenType.frozen2) {
            this.layers = 2;
        } else if (frozenType == FrozenType.frozen3) {
            this.layers = 3;
        } else if (frozenType == FrozenType.frozen4) {
            this.layers = 4;
        }
        this.frozenImage = GameAssets.getInstance().getRegion(FrozenType.frozen.imageName);
        this.frozen2Image = GameAssets.getInstance().getRegion(FrozenType.frozen2.imageName);
        this.frozen3Image = GameAssets.getInstance().getRegion(FrozenType.frozen3.imageName);
        this.frozen4Image = GameAssets.getInstance().getRegion(FrozenType.frozen4.imageName);
    }

    @Override
    public final void animateExplode() {
        // Only the last layer links to a target id; for 2 to 4 layers linkedId is 0 and no bonus
        // or fly happens.
        this.linkedId = this.layers == 1 ? this.actor.gameContext.screen.countElements("frozen") : 0;
        if (this.linkedId > 0) {
            this.actor.gameContext.screen.recordMatchCount(this.linkedId);
            // The bonus for an id starts at 0 and grows by 0.1 on each last-layer crush. Example:
            // with id 3, the first crush reads 0 and stores 0.1, and the second reads 0.1 and
            // stores 0.2.
            Float lockBonus = (Float) this.board.lockBonus.get(this.linkedId);
            if (lockBonus == null) {
                lockBonus = 0.0f;
            }
            this.bonusScore = lockBonus;
            this.board.lockBonus.put(this.linkedId, this.bonusScore + 0.1f);
        }
        SoundPlayer.play("game/sound.frozen.crush");
        // One layer uses frozenExplode; two to four layers share frozenExplode2.
        if (this.layers == 1) {
            this.state.showEffectAt("frozenExplode");
        } else if (this.layers == 2) {
            this.state.showEffectAt("frozenExplode2");
        } else if (this.layers == 3) {
            this.state.showEffectAt("frozenExplode2");
        } else if (this.layers == 4) {
            this.state.showEffectAt("frozenExplode2");
        }
        if (this.linkedId > 0) {
            ElementFlyTopAction elementFlyTopAction = new ElementFlyTopAction();
            elementFlyTopAction.target = new FrozenTarget(this, this.linkedId);
            elementFlyTopAction.stage = this.actor.getStage();
            elementFlyTopAction.run();
        }
        // The count drops now, but the overlay is cleared only after the delay. The runnable
        // checks layers when it runs, so a further crush within the delay is also seen.
        this.layers--;
        this.actor.addAction(Actions.delay(this.state.getExplodeDelay(), Actions.run(new Runnable() {
            @Override
            public final void run() {
                if (FrozenElement.this.layers == 0) {
                    FrozenElement.this.state.setFrozen(null);
                }
            }
        })));
    }
}
