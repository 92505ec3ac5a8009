/*
 * Handles a helper element that crushes the source cell and its four direct neighbours, and
 * launches an animated flyer. The fields magicType, elementType and target are set from outside.
 * createCopy carries over the first two but not target. playEffect runs the inherited effect and
 * then launch. launch builds a fly actor with createFlyActor, registers it in level.flyActors and
 * adds it to the stage. When both magicType and target are set, the flyer carries an icon that
 * starts beside it on the target's side and slides to just below its centre.
 */
package app.magic;

import app.board.ActorGroup;
import app.board.Element;
import app.board.LevelController;
import app.board.MagicElement;

import app.util.CellCollector;
import app.util.StringUtils;

import cn.lorrolix.match3.core.enums.Direction;
import cn.lorrolix.match3.core.enums.ElementType;
import cn.lorrolix.match3.core.enums.MagicType;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import widget.SpineActor;

import app.util.SoundPlayer;

import assets.GameAssets;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HelperMagic
extends MagicElement {
    public MagicType magicType;
    public ElementType elementType;
    public Element target;

    @Override
    public final MagicElement createCopy() {
        // The copy keeps the runtime subclass, so copying a FormationSpawn yields a
        // FormationSpawn. target is not copied, so a copy's flyer shows no carried icon until
        // target is set again.
        final HelperMagic copy = this instanceof FormationSpawn ? new FormationSpawn() : new HelperMagic();
        copy.elementType = this.elementType;
        copy.magicType = this.magicType;
        return copy;
    }

    @Override
    public final MagicType getMagicType() {
        return MagicType.help;
    }

    @Override
    public final void playEffect(final Stage stage) {
        // The inherited effect runs first, then the flyer is launched.
        super.playEffect(stage);
        this.launch(stage);
    }

    // The source cell and its four direct neighbours.
    @Override
    public final List findTargets(final HashMap gridElements, final Element from, final LevelController level) {
        // Capacity 4 covers the neighbours. The source cell added last makes five when every
        // neighbour is in bounds.
        final List targets = new ArrayList<>(4);
        final int column = from.column;
        final int row = from.row;
        final int top = row + 1;
        if (top < level.visibleY) {
            CellCollector.addCell(column, top, targets);
        }
        final int bottom = row - 1;
        if (bottom >= level.offsetY) {
            CellCollector.addCell(column, bottom, targets);
        }
        final int left = column - 1;
        if (left >= level.offsetX) {
            CellCollector.addCell(left, row, targets);
        }
        final int right = column + 1;
        if (right < level.visibleX) {
            CellCollector.addCell(right, row, targets);
        }
        // The source cell is always added, after the bounds-checked neighbours.
        CellCollector.addCell(column, row, targets);
        return targets;
    }

    @Override
    public final void showEffect(final Vector2 source, final ElementType elementType, final Stage stage) {
        final Actor e = GameAssets.getEffects().createAnimatedActor("game/eleHelper", "startFly");
        e.setPosition(source.x, source.y);
        stage.addActor(e);
    }

    @Override
    public final void onPrepare() {
        SoundPlayer.play("game/sound.helper.crush");
    }

    public final ActorGroup createFlyActor() {
        final Vector2 center = this.getCenter();
        // The flyer is a Spine actor skinned with this element's type code, looping its "fly"
        // animation.
        final SpineActor sa = GameAssets.getEffects().createSpineActor("game/eleHelper", 1.0f);
        sa.setSkin(this.element.getType().code);
        sa.setAnimation("fly", true);
        // The group pairs the actor with this magic so it can be tracked in level.flyActors.
        final ActorGroup fa = new ActorGroup(sa, this);
        if (this.magicType != null && this.target != null) {
            // The icon path is joined from "element/", the carried magic's name and the target's
            // type code.
            final String path = StringUtils.joinPath("element/", this.magicType.name, this.target.type.code);
            final Actor ele = GameAssets.getIcons().createImage(path);
            ele.setSize(76.0f, 76.0f);
            // In libGDX, alignment value 1 means center, so the icon scales about its middle and
            // is positioned by its centre.
            ele.setOrigin(1);
            // The carried icon starts on the side of the target relative to this element.
            Direction direction = Direction.top;
            // Same column: the icon goes on top if the target row is larger, and otherwise on the
            // bottom, which includes the target being this very cell. Same row: it goes right or
            // left by column. A diagonal target falls back to top. For example, element (2,2) and
            // target (4,2) give right, so the icon is placed at (76, 0).
            if (this.target.column == this.element.column) {
                direction = ((this.target.row > this.element.row) ? Direction.top : Direction.bottom);
            }
            else {
                direction = ((this.target.row == this.element.row) ? ((this.target.column > this.element.column) ? Direction.right : Direction.left) : Direction.top);
            }
            if (direction == Direction.left) {
                ele.setPosition(-76.0f, 0.0f, 1);
            }
            else if (direction == Direction.right) {
                ele.setPosition(76.0f, 0.0f, 1);
            }
            else if (direction == Direction.top) {
                ele.setPosition(0.0f, 76.0f, 1);
            }
            else if (direction == Direction.bottom) {
                ele.setPosition(0.0f, -76.0f, 1);
            }
            fa.addActor(ele);
            // Over 0.3 s the icon slides to be centred at (0, -20) and shrinks to 70 %, so it ends
            // tucked under the flyer.
            ele.addAction(Actions.parallel(Actions.moveToAligned(0.0f, -20.0f, 1, 0.3f), Actions.scaleTo(0.7f, 0.7f, 0.3f)));
        }
        // The whole group is placed at this magic's centre, as returned by getCenter.
        fa.setPosition(center.x, center.y);
        return fa;
    }

    public void launch(final Stage stage) {
        final ActorGroup fa = this.createFlyActor();
        // The flyer is registered in level.flyActors before it joins the stage.
        level.flyActors.add(fa);
        stage.addActor(fa);
    }
}
