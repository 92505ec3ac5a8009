/*
 * Moves an actor once around an ellipse with the given center and radii over the action's
 * duration, setting its position each frame.
 */
package ui.action;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;

public final class CircleMoveAction extends TemporalAction {

	public float radiusX;
	public float radiusY;
	public Vector2 center;
	public final Vector2 tmp;

	@Override
	public void update(float percent) {
		Vector2 point = this.tmp;
		// one full turn around the center over the action's duration
		double angle = (double) percent * 6.283185307179586;
		// At percent 0 the actor is at (center.x + radiusX, center.y); at 0.25 it is at (center.x,
		// center.y + radiusY).
		point.x = (float) (Math.cos(angle) * (double) this.radiusX + (double) this.center.x);
		point.y = (float) (Math.sin(angle) * (double) this.radiusY + (double) this.center.y);
		this.target.setPosition(point.x, point.y);
	}

	public CircleMoveAction() {
		super();
		this.tmp = new Vector2();
	}
}
