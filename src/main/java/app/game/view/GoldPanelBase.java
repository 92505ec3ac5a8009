/*
 * Binds a collecting role into ViewPanel's target flow. Each target's view is the role's collect
 * behavior, each slot's fly-to point is that view's position, and initTargets starts the role's
 * entrance. When a piece arrives, ViewPanel first updates the count and then collectGold plays the
 * role's reaction. When a target completes, collectTarget either plays the leave if no target
 * remains or shows the counts again half a second later.
 */
package app.game.view;

import app.actors.Behavior;
import app.board.LevelHud;
import app.view.TopBarView;
import cn.lorrolix.match3.core.entity.LevelTarget;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

/**
 * A top bar with a role that takes the level's pieces (golds, chicks home): the role enters with
 * the targets, is happy at each piece that reaches it and leaves once every target is met.
 */
public abstract class GoldPanelBase extends ViewPanel {
    public GoldPanelBase(LevelHud gameContext) {
        super(gameContext);
    }

    public abstract void playEnterAnimations();

    /**
     * The role's leave once every target is met; a role that stays has none.
     */
    public void playLeaveAnimations() {
    }

    public abstract Behavior createCollectBehavior(LevelTarget target);

    /**
     * A piece has reached the role.
     */
    public abstract void collectGold();

    /**
     * Where pieces of the slot's target fly to, in stage coordinates.
     */
    public Vector2 getCollectPosition(int slot) {
        Behavior view = getTargetView(slot);
        // Slots start at 1; slot 0, or one past the last target, has no view and gives null.
        return view != null ? view.getPosition() : null;
    }

    @Override
    public final Behavior createTargetView(LevelTarget target) {
        return createCollectBehavior(target);
    }

    @Override
    public Vector2[] getSlotPositions(int size) {
        // Any size above 2, and also 0, uses the triple slot layout.
        return size == 1 ? TopBarView.singleSlots : size == 2 ? TopBarView.pairSlots : TopBarView.tripleSlots;
    }

    @Override
    public final Vector2 getTargetPosition(int slot) {
        return getCollectPosition(slot);
    }

    @Override
    public final void initTargets() {
        playEnterAnimations();
    }

    /**
     * The remaining targets show their counts again after the delay.
     */
    @Override
    public void showTargetCount(float delay) {
        addAction(Actions.delay(delay, Actions.run(new Runnable() {
            @Override
            public void run() {
                // Only targets still in remainingTargets refresh; finished ones keep their last
                // display.
                for (Behavior view : remainingTargets) {
                    view.refresh();
                }
            }
        })));
    }

    @Override
    public void onFlyArrived(int slot) {
        // The base update runs before collectGold; it may complete the target and start the leave
        // before the role reacts.
        super.onFlyArrived(slot);
        collectGold();
    }

    @Override
    public boolean collectTarget(Vector2 pos) {
        if (remainingTargets.isEmpty()) {
            playLeaveAnimations();
        } else {
            showTargetCount(0.5f);
        }
        // Always true, in both branches.
        return true;
    }
}
