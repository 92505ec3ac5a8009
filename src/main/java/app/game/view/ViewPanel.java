/*
 * Keeps two lists of target views: targetViews in level order, which maps 1-based slots, and
 * remainingTargets, which shrinks as targets complete. resolveIndex routes a cleared piece to a
 * slot, and recordMatchCount reserves it as pending. onFlyArrived then moves the piece from
 * pending to finished and writes the count back to the level target. Once the count is met, it
 * removes the target from the level data and calls collectTarget. Subclasses supply the views, the
 * slot layout and the fly-to points.
 */
package app.game.view;

import app.actors.Behavior;
import app.board.LevelHud;
import cn.lorrolix.match3.core.entity.LevelTarget;

import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;

/**
 * A top bar whose targets are pieces to collect. Each target of the level gets a view in the
 * target group (slot n is the n-th target); cleared pieces of a target's type fly to its view until
 * its count is reached, and then the target leaves the bar.
 */
public abstract class ViewPanel extends LevelScreenBase {
    /**
     * Never shrunk in this class, so slot numbers stay stable after targets finish.
     */
    public final ArrayList<Behavior> targetViews = new ArrayList<Behavior>();
    public final ArrayList<Behavior> remainingTargets = new ArrayList<Behavior>();

    public ViewPanel(LevelHud gameContext) {
        super(gameContext);
    }

    public abstract Behavior createTargetView(LevelTarget target);

    public abstract Vector2[] getSlotPositions(int size);

    public abstract Vector2 getTargetPosition(int slot);

    public abstract void initTargets();

    public abstract void showTargetCount(float delay);

    @Override
    public void initBoard() {
        ArrayList targets = levelInfo.targets;
        // The layout must return at least as many positions as there are targets, because slots[i]
        // is read for every target.
        Vector2[] slots = getSlotPositions(targets.size());
        for (int i = 0; i < targets.size(); i++) {
            Behavior view = createTargetView((LevelTarget) targets.get(i));
            view.setPosition(slots[i].x, slots[i].y);
            targetViews.add(view);
            remainingTargets.add(view);
            // Every view is added to both lists before initTargets runs, so the subclass sees all
            // targets in place.
            view.playEnter();
        }
        initTargets();
    }

    public final Behavior getTargetView(int slot) {
        // Slot 1 is targetViews[0]; 0, negative slots or anything past the end give null.
        return slot > 0 && slot <= targetViews.size() ? targetViews.get(slot - 1) : null;
    }

    @Override
    public Behavior getBoardCell(int index) {
        return getTargetView(index);
    }

    /**
     * The first target of this type that still needs pieces, counting the ones already flying.
     */
    @Override
    public int resolveIndex(String code) {
        for (int i = 0; i < targetViews.size(); i++) {
            Behavior view = targetViews.get(i);
            // Pieces still in flight count toward the need. With count 10, 7 finished and 3
            // pending, the target is full, so the next piece goes to a later target of the same
            // type or nowhere.
            if (view.target.type.equals(code) && view.finishedCount + view.pending < view.target.count) {
                return i + 1;
            }
        }
        // 0 means no target wants this type; it is never a valid slot.
        return 0;
    }

    @Override
    public void recordMatchCount(int slot) {
        // Expects a slot from resolveIndex; slot 0 would give a null view here.
        getTargetView(slot).pending++;
    }

    @Override
    public Vector2 getTempPosition(int slot) {
        return getTargetPosition(slot);
    }

    @Override
    public void onFlyArrived(int slot) {
        Behavior view = getTargetView(slot);
        view.pending--;
        view.finishedCount++;
        view.target.currentValue = view.finishedCount;
        view.refresh();
        // The leave happens on the arrival that reaches the count, e.g. the 10th of 10.
        if (view.finishedCount >= view.target.count) {
            view.playLeave();
            remainingTargets.remove(view);
            // The target also leaves the level's list, so levelInfo.targets then holds only
            // unfinished targets, while targetViews keeps the view and its slot.
            levelInfo.targets.remove(view.target);
            collectTarget(view.getPosition());
        }
    }

    /**
     * A target at pos is complete; true when the bar should refresh its count.
     */
    public boolean collectTarget(Vector2 pos) {
        // The default ignores pos and answers true; GoldPanelBase overrides it.
        return true;
    }
}
