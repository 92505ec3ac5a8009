/*
 * On entering, runs the base board setup and then queues a `StartStep` unless the level sets
 * `skipStartStep`.
 */
package game.scene;

import handler.EmptyBoardHandler;
import steps.StartStep;
import app.game.view.BoardView;

public final class LevelStartScreen extends EmptyBoardHandler {
	public LevelStartScreen(BoardView controller) {
		// The controller must really be a `MapScene`, or this cast throws `ClassCastException`.
		super((MapScene)controller);
	}
	
	@Override
	public void onEnter(){
		super.onEnter();
		if(!level.skipStartStep) {
			StartStep step = new StartStep(state);
			stepQueue.add(step);
		}
	}
}
