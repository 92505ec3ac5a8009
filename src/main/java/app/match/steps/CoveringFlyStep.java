/*
 * Moves each queued DCovering actor in board.spawnCells onto a randomly chosen free cell of the
 * visible board. A cell qualifies only if it holds an ElementCell with no header cell at its
 * position and none of the checked overlays, and the board handler does not report it as blocked.
 * Each actor flies to its target through the EleDCoveringFly action, whose runnable receives the
 * actor and the target; actors left without a target are removed and spawnCells is emptied. When
 * at least one flight starts, the step sets board.tutorial after 0.8 seconds and then calls
 * done(); ModeStep's default mode later consumes that flag.
 */
package app.match.steps;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import app.board.DCovering;
import app.board.Element;
import app.game.view.BoardView;
import app.match3.element.ElementCell;
import app.util.Logger;
import app.util.SoundPlayer;
import effects.EffectPlayer;
import flow.ActionChain;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class CoveringFlyStep extends CoveringStep {

    public CoveringFlyStep(BoardView game) {
        super(game);
    }

    @Override
    public final void handle(Map<String, Object> map, ActionChain actionChain) {
        Logger.log(CoveringFlyStep.class.getName());
        // With nothing queued in spawnCells the step finishes at once.
        if (board.spawnCells.size() > 0) {
            ArrayList spawnCells2 = board.spawnCells;
            HashMap map2 = new HashMap();
            // There is at most one target per queued actor, because the shuffled candidate list is
            // cut to this many entries.
            int spawnLimit = spawnCells2.size();
            ArrayList validList = new ArrayList();
            ArrayList fullValidList = new ArrayList();

            for (int y = board.offsetY; y < board.visibleY; y++) {
                for (int x = board.offsetX; x < board.visibleX; x++) {
                    Element cell = board.getCell(x, y);
                    boolean isValid = false;
                    if (cell != null) {
                        isValid = true;
                        if (board.header.cellAt(cell.column, cell.row) != null)
                            isValid = false;
                        else if (!(cell instanceof ElementCell))
                            isValid = false;
                        else if (cell.frozen != null)
                            isValid = false;
                        else if (cell.covering != null)
                            isValid = false;
                        else if (cell.producer != null)
                            isValid = false;
                        else if (cell.dynamicCovering != null)
                            isValid = false;
                        else if (cell.lock != null)
                            isValid = false;
                        else if (cell.effect != null)
                            isValid = false;
                        else if (board.handler.isBlocked(cell.column, cell.row))
                            isValid = false;
                    }
                    if (isValid)
                        fullValidList.add(cell);
                }
            }

            // Shuffling before truncating makes the chosen targets a random subset; for example,
            // 12 free cells and 3 actors give 3 random cells.
            Collections.shuffle(fullValidList);
            for (int i = 0; i < fullValidList.size() && i < spawnLimit; i++)
                validList.add(fullValidList.get(i));

            if (validList.size() > 0) {
                // Actor i is paired with target i, so with 3 actors and 2 targets, actors 0 and 1
                // fly and actor 2 stays unpaired.
                for (int i = 0; i < validList.size() && i < spawnCells2.size(); i++)
                    map2.put(spawnCells2.get(i), validList.get(i));
            }
            if (map2.size() > 0) {
                // Unpaired actors start at index validList.size(); they are taken off the stage
                // here because the list is cleared just below.
                for (int i = validList.size(); i < spawnCells2.size(); i++)
                    ((Actor) spawnCells2.get(i)).remove();
                spawnCells2.clear();
                for (Object obj : map2.keySet()) {
                    Element targetElement;
                    DCovering covering = (DCovering) ((Actor)obj);
                    targetElement = (Element) map2.get(covering);
                    SoundPlayer.play("game/sound.dCovering.fly");
                    Vector2 point = game.getElementPosition(targetElement.column, targetElement.row);

                    Vector2 coveringPoint = new Vector2(covering.getX(), covering.getY());
                    Vector2 targetPoint = new Vector2(targetElement.getX(), targetElement.getY());
                    // Flight time is distance divided by 800, clamped to 0.3 to 0.6 seconds: a
                    // distance of 400 gives 0.5, 160 gives 0.2 raised to 0.3, and 800 gives 1.0
                    // cut to 0.6.
                    float animDuration = EffectPlayer.distance(coveringPoint.x, coveringPoint.y, targetPoint.x, targetPoint.y) / (float) 800;
                    float maxDuration = animDuration;
                    float durationClamped = animDuration < (float) 0.3 ? (float) 0.3 : (maxDuration > (float) 0.6 ? (float) 0.6 : maxDuration);

                    HashMap animData = new HashMap();
                    // The action's end point is the target's board position offset by 38 on each
                    // axis; the two st phases each take half of the flight time.
                    animData.put("bmt.x", Float.valueOf(point.x + (float)38));
                    animData.put("bmt.y", Float.valueOf(point.y - (float)38));
                    animData.put("bmt.duration", Float.valueOf(durationClamped));
                    animData.put("st1.duration", Float.valueOf(durationClamped / (float) 2));
                    animData.put("st2.duration", Float.valueOf(durationClamped / (float) 2));
                    animData.put("r.runnable", new DCoveringFlyRunnable(covering, targetElement));

                    EffectPlayer.runAction(covering, "action_element/EleDCoveringFly", animData);
                }
                // The 0.8 second wait is longer than the 0.6 second cap on flight time, and it
                // passes before the step completes.
                game.addAction(Actions.delay(0.8F, Actions.run(new Runnable() {
                    @Override
                    public final void run() {
                        board.tutorial = true;
                        done();
                    }
                })));
            } else {
                // No free cell was found, so every queued actor is dropped and the step ends
                // without setting tutorial.
                Iterator iterator = board.spawnCells.iterator();
                while (iterator.hasNext()) {
                    Actor actr = (Actor) iterator.next();
                    actr.remove();
                }
                board.spawnCells.clear();
                done();
            }

        } else {
            done();
        }
    }
}
