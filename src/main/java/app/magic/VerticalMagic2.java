/*
 * Defines a single-column magic: findTargets collects cells below and above the triggering element
 * in its own column, showEffect adds one explodeV animation at the given position, and onPrepare
 * plays the horizontal elimination sound.
 */
package app.magic;

import cn.lorrolix.match3.core.enums.ElementType;
import cn.lorrolix.match3.core.enums.MagicType;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;

import app.board.Element;
import app.board.LevelController;
import app.board.MagicElement;

import app.util.CellCollector;
import assets.GameAssets;
import app.util.SoundPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class VerticalMagic2 extends MagicElement {

    @Override
    public List findTargets(HashMap map, Element element, LevelController levelController) {
        // The capacity of 9 only presizes the list and sets no limit on how many cells are added.
        List result = new ArrayList(9);
        int column = element.column;
        int row = element.row;
        //下
        int col = row - 1;
        // Here col holds row indices: this loop walks down from row-1 to offsetY and the next up
        // from row+1 to visibleY-1, each adding a blocker and then stopping; at row 5 with a
        // blocker at row 3, the result starts with rows 4 and 3, and the element's own cell is
        // left out.
        for (; col >= levelController.offsetY; col--) {
            CellCollector.addCell(column, col, result);
            if (CellCollector.isBlocker(LevelController.elementAt(column, col, map))) {
                break;
            }
        }
        col = row + 1;
        for (; col < levelController.visibleY; col++) {
            CellCollector.addCell(column, col, result);
            if (CellCollector.isBlocker(LevelController.elementAt(column, col, map))) {
                break;
            }
        }
        return result;
    }

    @Override
    public MagicType getMagicType() {
        return MagicType.vertical;
    }

    @Override
    public void showEffect(Vector2 position, ElementType elementType, Stage stage) {
        Actor actor = GameAssets.getInstance().createActor("game/eleHV", 1f, elementType.code, "explodeV", null);
        actor.setPosition(position.x, position.y);
        stage.addActor(actor);
    }

    @Override
    public void onPrepare() {
        SoundPlayer.play("game/sound.eliminate.horizontal");
    }
}
