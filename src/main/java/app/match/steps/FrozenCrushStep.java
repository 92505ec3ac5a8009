/*
 * Sends each falling actor queued in board.fallingElements to a blocked cell, and one second later
 * strips every overlay from those cells and their neighbors. Blocked cells on the visible board
 * are wrapped in ElementScore, ranked by how many blocked neighbors they have, and the best ones
 * are paired with falling actors in order. Each paired actor flies to its target with the broom
 * fly action and FrozenActorRunnable and is taken out of fallingElements; unpaired actors are
 * removed from the stage. The chain continues only after the delayed clearing, or at once when
 * nothing is falling or there is nowhere to go.
 */
package app.match.steps;

import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;

import app.board.Element;
import app.game.view.BoardView;
import app.util.Logger;
import app.util.SoundPlayer;
import effects.EffectPlayer;
import flow.ActionCallback;
import flow.ActionChain;
import widget.SpineActor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class FrozenCrushStep extends BaseStep {

    public FrozenCrushStep(BoardView game) {
        super(game);
        step = 160;
    }

    /**
     * A cell counts as blocked only when it exists, canBeDropped() is true and it carries at least
     * one of seven overlays; the same test picks targets and scores neighbors.
     */
    public static boolean isBlocked(Element element) {
        return element != null &&
                element.canBeDropped() &&
                (element.lock != null || element.frozen != null ||
                        element.dynamicFrozen != null || element.covering != null ||
                        element.dynamicCovering != null || element.weed != null || element.producer != null);
    }

    @Override
    public final void handle(final Map<String, Object> map, final ActionChain chain) {
        Logger.log(FrozenCrushStep.class.getName());

        if (board.fallingElements.size() > 0) {

            final ArrayList fallingElements = board.fallingElements;
            final HashMap  assignedMap      = new HashMap();
            // There is at most one target per falling actor; any extra actors are removed further
            // down.
            int numFalling = fallingElements.size();
            ArrayList candidateCells = new ArrayList();  // các ô mục tiêu được chọn
            ArrayList scoredCells    = new ArrayList();  // các ô có vật cản, kèm điểm

            // Tìm các ô có vật cản
            for (int y = board.offsetY; y < board.visibleY; y++) {
                for (int x = board.offsetX; x < board.visibleX; x++) {
                    Element cell = board.getCell(x, y);
                    if (isBlocked(cell)) {
                        scoredCells.add(new ElementScore(cell));
                    }
                }
            }

            // Sắp xếp có chút ngẫu nhiên
            Collections.shuffle(scoredCells);
            // Collections.sort is stable and ElementScore sorts high scores first, so the shuffle
            // above only reorders cells with equal scores; for example, scores 30, 10 and 10
            // always put the 30 first, with the two 10s in random order.
            Collections.sort(scoredCells);

            for (int i = 0; i < scoredCells.size() && i < numFalling; i++) {
                candidateCells.add(((ElementScore) scoredCells.get(i)).element);
            }


            // Ghép từng cái rơi vào ô mục tiêu
            if (candidateCells.size() > 0) {
                // Falling actor k gets candidate k, so with 4 actors and 2 candidates only actors
                // 0 and 1 are paired.
                for (int k = 0; k < candidateCells.size() && k < fallingElements.size(); k++) {
                    assignedMap.put(fallingElements.get(k), candidateCells.get(k));
                }
            }

            ArrayList cellsToUnfreeze = new ArrayList();
            // Each target and its neighbors from board.handler.neighbors are collected; GridPoint2
            // equality compares x and y, so a point shared by two targets is listed only once.
            for (Object target : assignedMap.values()) {
                Element targetElement = (Element) target;
                cellsToUnfreeze.add(new GridPoint2(targetElement.column, targetElement.row));
                ArrayList neighbors = this.board.handler.neighbors(new GridPoint2(targetElement.column, targetElement.row));
                for (Object neighbor : neighbors) {
                    if (!cellsToUnfreeze.contains(neighbor)) {
                        cellsToUnfreeze.add((GridPoint2) neighbor);
                    }
                }
            }

            if (assignedMap.size() > 0) {
                for (Actor startActor : (Set<Actor>) assignedMap.keySet()) {
                    Actor endActor   = (Element) assignedMap.get(startActor);
                    SpineActor spineActor = (SpineActor) startActor;

                    SoundPlayer.play("game/sound.frozen.crush");

                    // The action's end point is the target's local point (38, 38) in stage
                    // coordinates, while the duration uses the distance between the two actors'
                    // own x and y.
                    Vector2 startPos    = endActor.localToStageCoordinates(new Vector2((float) 38, (float) 38));
                    Vector2 endPos      = new Vector2(startActor.getX(), startActor.getY());
                    Vector2 targetPos   = new Vector2(endActor.getX(), endActor.getY());
                    float    flyDuration = EffectPlayer.distance(endPos.x, endPos.y, targetPos.x, targetPos.y) / (float) 800;

                    // This is the same 0.3 to 0.6 second clamp of distance over 800: a distance of
                    // 240 gives 0.3, and 600 gives 0.75, which is cut to 0.6.
                    flyDuration = flyDuration < (float) 0.3 ? (float) 0.3 : (flyDuration > (float) 0.6 ? (float) 0.6 : flyDuration);
                    HashMap FlyEffect = new HashMap();
                    FlyEffect.put("bmt.x", Float.valueOf(startPos.x));
                    FlyEffect.put("bmt.y", Float.valueOf(startPos.y));
                    FlyEffect.put("bmt.duration", Float.valueOf(flyDuration));
                    FlyEffect.put("st1.duration", Float.valueOf(flyDuration / (float) 2));
                    FlyEffect.put("st2.duration", Float.valueOf(flyDuration / (float) 2));

                    FlyEffect.put("r.runnable", new FrozenActorRunnable(spineActor));
                    String effPath = "action_element/EleBroomFly";
                    EffectPlayer.runAction(spineActor, effPath, FlyEffect);
                    // Paired actors leave fallingElements here, so after the loop the list holds
                    // only the actors without a target.
                    this.board.fallingElements.remove(startActor);
                }

                // Those leftover actors are detached from the stage and the list is emptied, so it
                // holds nothing on the next run.
                if (this.board.fallingElements.size() > 0) {
                    Iterator elements = this.board.fallingElements.iterator();
                    while (elements.hasNext()) {
                        Actor nextElement = (Actor) elements.next();
                        nextElement.remove();
                    }
                    this.board.fallingElements.clear();
                }

                // The one second delay is longer than the 0.6 second flight cap; cellsToUnfreeze
                // is read only when the delay fires.
                DelayAction delayAction = Actions.delay(1.0F, Actions.run(new Runnable() {

                    @Override
                    public final void run() {
                        Iterator point = cellsToUnfreeze.iterator();
                        while (point.hasNext()) {
                            GridPoint2 gridPoint = (GridPoint2) point.next();
                            Element    element   = board.getCell(gridPoint.x, gridPoint.y);
                            if (element != null) {
                                // Every overlay found is exploded and cleared in turn, so a cell
                                // holding several kinds loses all of them at once.
                                if (element.lock != null) {
                                    element.lock.animateExplode();
                                    element.setLock(null);
                                }
                                if (element.frozen != null) {
                                    element.frozen.animateExplode();
                                    element.setFrozen(null);
                                }
                                if (element.dynamicFrozen != null) {
                                    element.dynamicFrozen.animateExplode();
                                    element.setDynamicFrozen(null);
                                }
                                if (element.covering != null) {
                                    element.covering.animateExplode();
                                    element.setCovering(null);
                                }
                                if (element.dynamicCovering != null) {
                                    element.dynamicCovering.animateExplode();
                                    // dynamicCovering is cleared by assigning the field directly,
                                    // while the other overlays go through their setters.
                                    element.dynamicCovering = null;
                                }
                                if (element.weed != null) {
                                    element.weed.animateExplode();
                                    element.setWeed(null);
                                    board.stable = true;
                                }
                                // A producer is removed without an explode animation.
                                if (element.producer != null) {
                                    element.setProducer(null);
                                }
                            }
                        }
                        ((ActionCallback) chain).next(map);
                    }
                }));
                game.addAction(delayAction);
                return;
            } else {
                // Falling actors exist but no blocked cell does, so all of them are removed from
                // the stage and the chain moves on.
                Iterator elements2 = this.board.fallingElements.iterator();
                while (elements2.hasNext()) {
                    Actor nextElement = (Actor) elements2.next();
                    nextElement.remove();
                }
                this.board.fallingElements.clear();
                ((ActionCallback) chain).next(map);
                return;
            }
        } else {
            ((ActionCallback) chain).next(map);
            return;
        }
    }

    /**
     * This is an inner class because its constructor reads board; ordering is by score, highest
     * first.
     */
    public final class ElementScore implements Comparable {

        public final Element element;
        public int           score;

        @Override
        public final int compareTo(Object obj) {
            // Returns 1 when the other score is larger, -1 when it is smaller and 0 when they are
            // equal; for example, comparing 30 with 10 gives -1, so the 30 sorts ahead.
            int score2 = ((ElementScore) obj).score;
            if (score2 > score)
                return 1;
            return score2 >= score ? 0 : -1;
        }

        public ElementScore(Element element2) {
            element = element2;
            score = 10;
            // The score ends as ten times the number of blocked neighbors and replaces the initial
            // 10; three blocked neighbors give 30, and none give 0.
            int count = 0;
            for (Object obj : board.handler.neighbors(new GridPoint2(element2.column, element2.row))) {
                if (FrozenCrushStep.isBlocked(board.getCell(((GridPoint2) obj).x, ((GridPoint2) obj).y)))
                    count++;
            }
            score = count * 10;
        }
    }
}
