/*
 * Moves an actor to MoveToAction's target along a Bézier curve through one control point, which
 * the caller can supply or which is derived from controlOffset. begin builds the curve and update
 * samples it each frame at the action's alignment.
 */
package ui.action;

import com.badlogic.gdx.math.Bezier;
import com.badlogic.gdx.math.Path;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;

import java.util.ArrayList;

public final class ControlPointMoveToAction extends MoveToAction {

	public final ArrayList<Vector2> points;
	public float controlOffset;
	public Vector2 controlPoint;
	public Bezier path;
	public final Vector2 tmp;

	@Override
	public void begin() {

		super.begin();
		// Uses the field list itself, so the start, control and end points are added to points and
		// stay there until reset clears them.
		ArrayList<Vector2> points = this.points;
		float startX = this.target.getX(this.getAlignment());
		float startY = this.target.getY(this.getAlignment());
		Vector2 start = new Vector2(startX, startY);
		points.add(0, start);

		// default control point: halfway along x, offset vertically from the end point
		if (this.controlPoint == null) {
			// Example: start x 0 and target (100, 200) with controlOffset 50 give a control point
			// at (50, 250).
			this.controlPoint = new Vector2((this.target.getX(this.getAlignment()) + this.getX()) / 2.0F, this.getY() + this.controlOffset);
		}

		points.add(this.controlPoint);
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
		this.points.clear();
		this.controlOffset = 0.0F;
		// Nulling the control point makes the next use derive it again.
		this.controlPoint = null;
	}

	@Override
	public void update(float percent) {
		Path path = this.path;
		Vector2 v = this.tmp;
		path.valueAt(v, percent);
		this.target.setPosition(v.x, v.y, this.getAlignment());
	}
	{
		this.points = new ArrayList();
		this.tmp = new Vector2();
	}
}
