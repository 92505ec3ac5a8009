/*
 * A top-bar HUD panel that shows level targets as HungryChickActor views in fixed slot layouts and
 * animates a label counting the remaining targets. initUI builds GameHudViews and binds its
 * actors, and the counter code depends on that having happened. A successful collection shows the
 * updated count again after half a second.
 */
package app.view;

import app.actors.Behavior;
import app.actors.HungryChickActor;
import app.board.LevelHud;
import app.board2.GameHudViews;
import app.game.view.ViewPanel;

import cn.lorrolix.match3.core.entity.LevelTarget;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.util.UiBinder;

public class TopBarView extends ViewPanel {
    /**
     * Slot offsets for one, two or three targets, and getSlotPositions picks the layout by target
     * count.
     */
    public static final Vector2[] singleSlots = {new Vector2(160, 0)};
    public static final Vector2[] pairSlots = {new Vector2(55, 0), new Vector2(255, 0)};
    public static final Vector2[] tripleSlots = {new Vector2(0, 0), new Vector2(180, 0),
            new Vector2(340, 0)};

    public GameHudViews topBar = null;

    public TopBarView(LevelHud panel) {
        super(panel);
    }

    @Override
    public void bindUI() {
        UiBinder.bind(this, "basicTopView");
    }

    @Override
    public final void initUI() {
        super.initUI();
        // topBar stays null until this point, so showTargetCount must not run before initUI.
        this.topBar = new GameHudViews(0);
        this.topBar.bindActors(this);
    }

    @Override
    public final Vector2 getTargetPosition(int slot) {
        Behavior actor = getTargetView(slot);
        // Returns null when no target view exists for the slot.
        return (actor != null) ? actor.getPosition() : null;
    }

    @Override
    public final void initTargets() {
    }

    @Override
    public Behavior createTargetView(LevelTarget target) {
        Behavior role = new HungryChickActor(target);
        role.attachTo(this);
        return role;
    }

    @Override
    public final boolean collectTarget(Vector2 pos) {
        boolean result = super.collectTarget(pos);
        if (result) {
            showTargetCount(0.5f);
        }
        return result;
    }

    @Override
    public final Vector2[] getSlotPositions(int size) {
        // Any size other than 1 or 2, including 0 or 4, gets the three-slot layout.
        return (size == 1) ? singleSlots : ((size == 2) ? pairSlots : tripleSlots);
    }

    @Override
    public final void showTargetCount(float delay) {
        int size = remainingTargets.size();
        if (size > 0) {
            // Slide the counter out, update it after the delay, then slide it back in
            Runnable action2 = new Runnable() {
                @Override
                public final void run() {
                    ((Label) topBar.seqLabel).setText("" + size);
                }
            };
            Actor group2 = topBar.seqGroup;
            // The first moveBy has no duration, so the group jumps right by its own width at once.
            // After the delay the text changes, the group is made visible, and it slides back over
            // 0.2 seconds with pow2 easing. For example, a group 100 wide at x jumps to x+100 and
            // returns to x.
            group2.addAction(Actions.sequence(Actions.moveBy(group2.getWidth(), 0), Actions.delay(delay), Actions.run(action2),
                    Actions.visible(true), Actions.moveBy(-topBar.seqGroup.getWidth(), 0, 0.2f, Interpolation.pow2)));

        } else {
            Actor group2 = topBar.seqGroup;
            // When no targets remain, the group only jumps right by its width and is not moved
            // back.
            group2.addAction(Actions.sequence(Actions.moveBy(group2.getWidth(), 0)));
        }
    }
}
