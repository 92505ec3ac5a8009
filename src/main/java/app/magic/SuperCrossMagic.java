/*
 * Defines a cross-shaped magic three lines wide: findTargets collects cells along rows row-1, row
 * and row+1 and columns column-1, column and column+1 of the triggering element, each ray walking
 * outward and stopping after the first blocker. showEffect spawns ten explode animations around a
 * screen position, five horizontal and five vertical, and onPrepare plays the horizontal
 * elimination sound. Bounds come from the LevelController and cell contents from the grid map via
 * LevelController.elementAt.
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

public final class SuperCrossMagic extends MagicElement {

    @Override
    public List findTargets(HashMap map, Element element, LevelController levelController) {
        List result = new ArrayList();
        int column = element.column;
        int row = element.row;

        //左边
        int col = column - 1;
        // addCell runs before the blocker test, so a blocker is itself included and ends the ray;
        // with column 4 and a blocker at column 2, this ray adds columns 3 and 2 and then stops.
        for (; col >= levelController.offsetX; col--) {
            CellCollector.addCell(col, row, result);
            if (CellCollector.isBlocker(LevelController.elementAt(col, row, map))) {
                break;
            }
        }

        //右
        col = column + 1;
        for (; col < levelController.visibleX; col++) {
            CellCollector.addCell(col, row, result);
            if (CellCollector.isBlocker(LevelController.elementAt(col, row, map))) {
                break;
            }
        }


        //上
        int hasUp = row + 1;
        // The row above is scanned only when it lies inside the visible area; its centre cell is
        // left to the middle-column upward ray.
        if (hasUp < levelController.visibleY) {

            col = column - 1;
            for (; col >= levelController.offsetX; col--) {
                CellCollector.addCell(col, hasUp, result);
                if (CellCollector.isBlocker(LevelController.elementAt(col, hasUp, map))) {
                    break;
                }
            }

            col = column + 1;
            for (; col < levelController.visibleX; col++) {
                CellCollector.addCell(col, hasUp, result);
                if (CellCollector.isBlocker(LevelController.elementAt(col, hasUp, map))) {
                    break;
                }
            }
        }

        //下
        int hasDown = row - 1;
        // Same treatment for the row below, guarded by offsetY; its centre cell comes from the
        // middle-column downward ray.
        if (hasDown >= levelController.offsetY) {

            col = column - 1;
            for (; col >= levelController.offsetX; col--) {
                CellCollector.addCell(col, hasDown, result);
                if (CellCollector.isBlocker(LevelController.elementAt(col, hasDown, map))) {
                    break;
                }
            }

            col = column + 1;
            for (; col < levelController.visibleX; col++) {
                CellCollector.addCell(col, hasDown, result);
                if (CellCollector.isBlocker(LevelController.elementAt(col, hasDown, map))) {
                    break;
                }
            }
        }

        //中间列向下
        row = hasDown;
        // Starting one row away from the element, these loops need no guard: if hasDown is below
        // offsetY or hasUp reaches visibleY the loop body never runs.
        for (; row >= levelController.offsetY; row--) {
            CellCollector.addCell(column, row, result);
            if (CellCollector.isBlocker(LevelController.elementAt(column, row, map))) {
                break;
            }
        }

        //中间列向上
        row = hasUp;
        for (; row < levelController.visibleY; row++) {
            CellCollector.addCell(column, row, result);
            if (CellCollector.isBlocker(LevelController.elementAt(column, row, map))) {
                break;
            }
        }

        //右侧列
        col = column + 1;
        // Side columns start at hasDown and hasUp rather than the element's row, because
        // (column±1, row) was already taken by the horizontal rays.
        if (col < levelController.visibleX) {

            //下
            row = hasDown;
            for (; row >= levelController.offsetY; row--) {
                CellCollector.addCell(col, row, result);
                if (CellCollector.isBlocker(LevelController.elementAt(col, row, map))) {
                    break;
                }
            }

            row = hasUp;
            for (; row < levelController.visibleY; row++) {
                CellCollector.addCell(col, row, result);
                if (CellCollector.isBlocker(LevelController.elementAt(col, row, map))) {
                    break;
                }
            }
        }

        //左侧列
        col = column - 1;
        if (col >= levelController.offsetX) {
            row = hasDown;
            for (; row >= levelController.offsetY; row--) {
                CellCollector.addCell(col, row, result);
                if (CellCollector.isBlocker(LevelController.elementAt(col, row, map))) {
                    break;
                }
            }

            row = hasUp;
            for (; row < levelController.visibleY; row++) {
                CellCollector.addCell(col, row, result);
                if (CellCollector.isBlocker(LevelController.elementAt(col, row, map))) {
                    break;
                }
            }
        }
        return result;
    }

    @Override
    public MagicType getMagicType() {
        return MagicType.superCross;
    }


    @Override
    public void showEffect(Vector2 position, ElementType elementType, Stage stage) {
        // Places explodeH actors at vertical offsets 0, +76, +152, -76 and -152 from position,
        // then explodeV actors at the same horizontal offsets, all from the game/eleHV asset keyed
        // by elementType.code; each createActor call yields a separate actor for the stage.
        Actor actor = GameAssets.getInstance().createActor("game/eleHV", 1f, elementType.code, "explodeH", null);
        actor.setPosition(position.x, position.y);
        stage.addActor(actor);

        actor = GameAssets.getInstance().createActor("game/eleHV", 1f, elementType.code, "explodeH", null);
        actor.setPosition(position.x, position.y + 76f);
        stage.addActor(actor);

        actor = GameAssets.getInstance().createActor("game/eleHV", 1f, elementType.code, "explodeH", null);
        actor.setPosition(position.x, position.y + 152f);
        stage.addActor(actor);

        actor = GameAssets.getInstance().createActor("game/eleHV", 1f, elementType.code, "explodeH", null);
        actor.setPosition(position.x, position.y - 76f);
        stage.addActor(actor);

        actor = GameAssets.getInstance().createActor("game/eleHV", 1f, elementType.code, "explodeH", null);
        actor.setPosition(position.x, position.y - 152f);
        stage.addActor(actor);

        actor = GameAssets.getInstance().createActor("game/eleHV", 1f, elementType.code, "explodeV", null);
        actor.setPosition(position.x, position.y);
        stage.addActor(actor);

        actor = GameAssets.getInstance().createActor("game/eleHV", 1f, elementType.code, "explodeV", null);
        actor.setPosition(position.x + 76f, position.y);
        stage.addActor(actor);


        actor = GameAssets.getInstance().createActor("game/eleHV", 1f, elementType.code, "explodeV", null);
        actor.setPosition(position.x + 152f, position.y);
        stage.addActor(actor);

        actor = GameAssets.getInstance().createActor("game/eleHV", 1f, elementType.code, "explodeV", null);
        actor.setPosition(position.x - 76f, position.y);
        stage.addActor(actor);

        actor = GameAssets.getInstance().createActor("game/eleHV", 1f, elementType.code, "explodeV", null);
        actor.setPosition(position.x - 152f, position.y);
        stage.addActor(actor);
    }

    @Override
    public void onPrepare() {
        // Plays the same horizontal elimination sound key that VerticalMagic2 uses.
        SoundPlayer.play("game/sound.eliminate.horizontal");
    }
}
