/*
 * A lock on a board cell that takes hits and plays Spine and particle effects when crushed. On a
 * hit taken with exactly one hit point left, it gets an index from the screen's lock count,
 * records it, takes the level's running bonus for that index and raises it by 0.1, then sends a
 * flying lock image toward the screen. Every explosion decrements hitPoints, and the lock is
 * detached from its cell after the cell's explode delay only when none remain.
 */
package app.board;

import cn.lorrolix.match3.core.enums.LockType;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import anim.fly.ElementFlyTopAction;

import app.game.view.BoardView;

import skeleton.SkeletonAnimation;

import effects.EffectPlayer;

import app.util.SoundPlayer;

import assets.GameAssets;

public final class LockElement implements Crushable {

    public BoardView board;

    public Element cell;

    public LevelController level;

    public int hitPoints;

    public int index;

    public float bonus;
    public final TextureRegion texture;
    public SkeletonAnimation animation;
    public boolean animating;

    public LockElement(LockType type) {
        texture = GameAssets.getTextures().getRegion(LockType.lock.imageName);
        this.animating = false;
        // Only the plain lock type gets a hit point here; for other types hitPoints stays 0 unless
        // set elsewhere.
        if (type == LockType.lock) {
          hitPoints = 1;
        }
        animation = GameAssets.getSkeletons().createSkeleton("game/lock");
        animation.stateData.setDefaultMix(0.2f);
    }

    @Override
    public void animateExplode() {
        // A lock with any other hit point count gets index 0, which skips the count, bonus and fly
        // steps below.
        index = this.hitPoints == 1 ? board.gameContext.screen.countElements("lock") : 0;
        if (index > 0) {
            board.gameContext.screen.recordMatchCount(index);
            // Example: the first lock with index 3 finds no entry, so its bonus is 0 and 0.1 is
            // stored; the next lock with index 3 gets 0.1 and stores 0.2.
            Float itemBonus = (Float) level.lockBonus.get(index);
            if (itemBonus == null) {
                itemBonus = 0f;
            }
            bonus = itemBonus;
            level.lockBonus.put(index, itemBonus + 0.1f);
        }
        SoundPlayer.play("game/sound.barrier.crush");

        Vector2 pos = board.getElementPosition(this.cell.column, this.cell.row);
        EffectPlayer.playEffect("game/lock", "explode", pos.x + 38f, pos.y + 12f, board.getStage());

        if (index > 0) {
            ElementFlyTopAction action = new ElementFlyTopAction();
            action.target = new LockTarget(this, index);
            action.stage = board.getStage();
            action.run();
        }

        // Decremented before the deferred check is scheduled, so the check sees the value after
        // this hit; a lock with 2 hit points survives it.
        hitPoints--;
        board.addAction(Actions.delay(cell.getExplodeDelay(), Actions.run(new Runnable() {
            @Override
            public void run() {
                if (LockElement.this.hitPoints == 0) {
                    cell.setLock(null);
                }
            }
        })));
    }
}
