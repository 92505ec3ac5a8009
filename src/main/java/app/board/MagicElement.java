/*
 * Base class for special board elements tied to one MagicType. Subclasses supply the type and may
 * override findTargets, onPrepare and showEffect. playEffect adds one to the level's total for the
 * type, calls onPrepare, shows the effect at the element's stage centre, then schedules an empty
 * action on the stage after the element's explode delay.
 */
package app.board;

import cn.lorrolix.match3.core.enums.ElementType;
import cn.lorrolix.match3.core.enums.MagicType;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import game.elements.MagicFactory;

import java.util.HashMap;
import java.util.List;

public abstract class MagicElement {

    public Element element;

    public LevelController level;

    public abstract MagicType getMagicType();

    /**
     * The new instance is built from the type alone, so this instance's element and level are not
     * passed to it.
     */
    public MagicElement createCopy() {
        return MagicFactory.createMagic(getMagicType());
    }

    /**
     * The default finds nothing and returns null, so callers of getAffectedCells must handle null.
     */
    public List findTargets(HashMap cells, Element source, LevelController levelController) {
        return null;
    }

    public final List getAffectedCells(HashMap cells, Element source, LevelController levelController) {
        return findTargets(cells, source, levelController);
    }

    public final MagicType getType() {
        return getMagicType();
    }

    public void showEffect(Vector2 center, ElementType targetType, Stage stage) {
    }

    public void onPrepare() {
    }

    /**
     * Needs level and element to be set, since both are dereferenced here.
     */
    public void playEffect(Stage stage) {
        HashMap totals = level.statistics.magicTotals;
        MagicType type = this.getMagicType();
        Integer count = (Integer) totals.get(type);
        // A missing total counts as 0, so the first use of a type stores 1.
        totals.put(type, (count == null ? 0 : count) + 1);
        onPrepare();

        showEffect(getCenter(), element.getType(), stage);

        float totalDuration = element.getExplodeDelay();
        stage.addAction(Actions.delay(totalDuration, Actions.run(new Runnable() {
            @Override
            public void run() {
                // Nothing left to do once the delay has passed.
            }
        })));
    }

    /**
     * Converts the element's local midpoint to stage coordinates; a 76 by 76 element converts
     * local point (38, 38).
     */
    public final Vector2 getCenter() {
        return element.localToStageCoordinates(
                new Vector2(element.getWidth() / 2f, element.getHeight() / 2f));
    }
}
