/*
 * Moves an actor along a Bézier curve from its position when the action starts to a point offset
 * from it by (offsetX, offsetY); begin builds the curve once and update samples it each frame.
 */
package ui.action;

import config.GameConfig;

import com.badlogic.gdx.math.Bezier;
import com.badlogic.gdx.math.Path;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;

import java.util.ArrayList;

public final class BezierMoveAction extends TemporalAction {

	public final ArrayList<Vector2> points;
	public float offsetX;
	public float offsetY;
	public float startX;
	public float startY;
	public float bend = 0.5F;

	public boolean clockwise;
	public final Vector2 tmp;

	public Bezier path;

	public BezierMoveAction() {
		super();
		this.points = new ArrayList();
		this.tmp = new Vector2();
	}

	@Override
	public void begin() {
		// Works on a copy so the caller's extra points stay unchanged. Any such points sit between
		// the start and the computed control point and raise the curve's degree.
		ArrayList<Vector2> points = new ArrayList<>(this.points);
		Vector2 start = new Vector2(this.startX = this.target.getX(), this.startY = this.target.getY());
		points.add(0, start);
		float endX = this.startX + this.offsetX;
		// The end is relative: start (100, 50) with offset (40, -20) ends at (140, 30).
		float endY = this.startY + this.offsetY;
		// quadratic curve: start, computed control point, end
		points.add(GameConfig.getControlPoint(this.startX, this.startY, endX, endY, this.bend, this.clockwise));
		points.add(new Vector2(endX, endY));
		Vector2[] vectors = new Vector2[points.size()];
		for (int i = 0; i < points.size(); ++i) {
			vectors[i] = points.get(i);
		}

		this.path = new Bezier<>(vectors);
	}

	@Override
	public void reset() {
		super.reset();
		this.points.clear();
		this.clockwise = false;
		this.bend = 0.5F;
	}

	@Override
	public void update(float percent) {
		Path path = this.path;
		Vector2 v = this.tmp;
		path.valueAt(v, percent);
		this.target.setPosition(v.x, v.y);
	}
}
