/*
 * Moves an actor along a Bézier curve to MoveToAction's absolute target, taking the start and end
 * at the action's alignment. begin builds the curve once from the current position, any extra
 * points, a control point derived from bend, and the target. update samples the curve each frame
 * and places the actor's aligned point there.
 */
package ui.action;

import config.GameConfig;

import com.badlogic.gdx.math.Bezier;
import com.badlogic.gdx.math.Path;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;

import java.util.ArrayList;

public final class BezierMoveToAction extends MoveToAction {
    public final ArrayList<Vector2> points;
    public float startX;
    public float startY;
    /**
     * Zero on a fresh instance; reset sets it to 0.5.
     */
    public float bend;
    public boolean clockwise;
    public Bezier path;
    public final Vector2 tmp;

    @Override
    public void begin() {

        super.begin();
        ArrayList<Vector2> points = new ArrayList<>(this.points);
        Vector2 start = new Vector2(this.startX = this.target.getX(this.getAlignment()), this.startY = this.target.getY(this.getAlignment()));
        points.add(0, start);

        // quadratic curve: start, computed control point, end
        points.add(GameConfig.getControlPoint(this.startX, this.startY, this.getX(), this.getY(), this.bend, this.clockwise));
        points.add(new Vector2(this.getX(), this.getY()));
        Vector2[] vectors = new Vector2[points.size()];

        for (int i = 0; i < points.size(); ++i) {
            vectors[i] = points.get(i);
        }

        this.path = new Bezier<>(vectors);
    }

    @Override
    public void reset() {
        super.reset();
        // Clearing points, clockwise and bend readies the action for reuse from a pool.
        this.points.clear();

        this.clockwise = false;
        this.bend = 0.5F;
    }

    @Override
    public void update(float percent) {
        Path path = this.path;
        Vector2 v = this.tmp;
        // Replaces MoveToAction's straight-line interpolation; tmp is reused so no vector is
        // allocated per frame.
        path.valueAt(v, percent);
        this.target.setPosition(v.x, v.y, this.getAlignment());
    }

    public BezierMoveToAction() {
        super();
        this.points = new ArrayList();
        this.tmp = new Vector2();
    }
}
