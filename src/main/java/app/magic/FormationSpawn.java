/*
 * Spawns a formation of flying actors around the centre point given by HelperMagic: launch picks
 * offset targets for the current shape, creates one fly actor per count, moves each onto its
 * target within 0.1 seconds and registers it in both level.flyActors and the stage.
 */
package app.magic;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;

public final class FormationSpawn extends HelperMagic {

    /**
     * The constructor replaces the initializer's 3 with 2, so a new instance spawns two actors
     * until shape is reassigned.
     */
    public int shape = 3;

    public FormationSpawn() {
        this.shape = 2;
    }

    @Override
    public void launch(Stage stage) {
        Vector2 center = getCenter();
        Array<Vector2> targets = new Array<>();
        // Values 2 to 5 get matching layouts and any other value gets the six-point layout; each
        // Vector2 is a copy, so center itself is never shifted.
        int shape = this.shape;
        if (shape == 2) {
            targets.add(new Vector2(center).add(-20f, 0f));
            targets.add(new Vector2(center).add(20f, 0f));
        } else if (shape == 3) {
            targets.add(new Vector2(center).add(-30f, -20f));
            targets.add(new Vector2(center).add(30f, -20f));
            targets.add(new Vector2(center).add(0f, 20f));
        } else if (shape == 4) {
            targets.add(new Vector2(center).add(-15f, 0f));
            targets.add(new Vector2(center).add(15f, 0f));
            targets.add(new Vector2(center).add(0f, -15f));
            targets.add(new Vector2(center).add(0f, 15f));
        } else if (shape == 5) {
            targets.add(new Vector2(center));
            targets.add(new Vector2(center).add(-15f, 0f));
            targets.add(new Vector2(center).add(15f, 0f));
            targets.add(new Vector2(center).add(0f, -15f));
            targets.add(new Vector2(center).add(0f, 15f));
        } else {
            targets.add(new Vector2(center));
            targets.add(new Vector2(center).add(-15f, 0f));
            targets.add(new Vector2(center).add(15f, 0f));
            targets.add(new Vector2(center).add(0f, -15f));
            targets.add(new Vector2(center).add(0f, 15f));
            targets.add(new Vector2(center).add(20f, 20f));
        }
        // The loop runs shape times and sends actors without a listed target to center: shape 8
        // has six targets, so actors 6 and 7 land on center, while 0 or a negative value spawns
        // nothing.
        for (int i = 0; i < shape; i++) {
            Actor actor = createFlyActor();
            Vector2 target = i < targets.size ? targets.get(i) : center;
            // Alignment 1 is Align.center, so the actor's centre rather than its corner ends on
            // the target.
            actor.addAction(Actions.sequence(Actions.moveToAligned(target.x, target.y, 1, 0.1f)));
            level.flyActors.add(actor);
            stage.addActor(actor);
        }
    }
}
