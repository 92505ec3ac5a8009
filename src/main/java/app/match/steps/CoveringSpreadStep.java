/*
 * Advances every covering producer on the visible board by one stage per run. A producer whose
 * hits already reach 3 is removed and plays the coveringProducer explode animation at its cell
 * center; 0.4 seconds later ElementRemoveRunnable places a new CoveringElement on that cell. Any
 * other producer gets one more hit, a matching creation animation and then a looping idle. The
 * step calls done() 0.6 seconds after the sound plays, or at once when no producer exists.
 */
package app.match.steps;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import app.board.Element;
import app.board.LevelController;
import app.game.view.BoardView;
import app.util.Logger;
import app.util.SoundPlayer;
import effects.EffectPlayer;
import flow.ActionChain;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public final class CoveringSpreadStep extends CoveringStep {

    public CoveringSpreadStep(BoardView game) {
        super(game);
    }

    @Override
    public final void handle(Map<String, Object> map, ActionChain actionChain) {
        Logger.log(CoveringSpreadStep.class.getName());
        ArrayList arrayList = new ArrayList();

        LevelController levelController = board;
        int cellY = levelController.offsetY;
        int maxCellY = levelController.visibleY;
        int offsetX = levelController.offsetX;
        int maxX = levelController.visibleX;

        // The scan covers rows offsetY up to visibleY and columns offsetX up to visibleX, with
        // both upper bounds exclusive.
        for (; cellY < maxCellY; cellY++) {
            for (int cellX = offsetX; cellX < maxX; cellX++) {
                Element element = levelController.getCell(cellX, cellY);
                if (element != null && element.producer != null) {
                    arrayList.add(element);
                }
            }
        }

        if (arrayList.size() > 0) {
            SoundPlayer.play("game/sound.covering.spread");
            for (Iterator iterator = arrayList.iterator(); iterator.hasNext();) {
                Element element = (Element) iterator.next();
                if (element.producer != null) {
                    int hits = element.producer.hits;
                    // hits is read before it is incremented, so a producer spreads on the run
                    // after it reaches 3, not on the run that brings it there.
                    if (hits >= 3) {
                        element.setProducer(null);
                        // effect
                        StringBuilder sb = new StringBuilder();
                        sb.append("game/");
                        sb.append("coveringProducer");
                        Vector2 vec = game.getElementCenter(element.column, element.row);
                        EffectPlayer.playSpine(sb.toString(), 0.76F, "explode", vec.x, vec.y, game.getStage());
                        element.addAction(Actions.delay(0.4F, Actions.run(new ElementRemoveRunnable(element))));
                    } else {
                        // Each new hit count has its own intro and loop pair: hits 1 becomes 2 and
                        // plays create3 then idle2, and 2 becomes 3 and plays create2 then idle1;
                        // any count not listed plays create4 then idle3.
                        int newHits = hits + 1;
                        element.producer.hits = newHits;
                        String anim;
                        String loop;
                        if (newHits == 2) {
                            anim = "create3";
                            loop = "idle2";
                        } else if (newHits == 3) {
                            anim = "create2";
                            loop = "idle1";
                        } else if (newHits == 4) {
                            anim = "create1";
                            loop = "idle";
                        } else {
                            anim = "create4";
                            loop = "idle3";
                        }
                        // The intro plays once, and the loop is queued behind it with no delay.
                        element.producer.animation.setAnimation(anim, false);
                        element.producer.animation.addAnimation(loop, true, 0.0F);
                    }
                }
            }

            // The 0.6 second wait is longer than the 0.4 second delay before the new covering is
            // placed.
            game.addAction(Actions.delay(0.6F, Actions.run(new Runnable() {
                @Override
                public final void run() {
                    CoveringSpreadStep.this.done();
                }
            })));
        } else {
            done();
        }
    }
}
