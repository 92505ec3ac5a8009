/*
 * Board view that builds a BestMoveFinder for matching and takes its scroll offsets from the
 * level's scrollY list.
 */
package app.ui;

import app.board.LevelHud;
import app.game.action.MatchListener;
import app.game.action.BestMoveFinder;
import app.game.view.BoardView;
import com.badlogic.gdx.math.GridPoint2;

public final class ScrollGridPanel extends BoardView {

	public ScrollGridPanel(LevelHud state) {
		super(state);
	}

	@Override
	public final void createMatchFinder() {
		matchFinder = new BestMoveFinder(state.handler, new MatchListener(state));
	}

	@Override
	public final GridPoint2 getScrollOffset() {
		var rec = state;
		// On boards taller than 9 rows, each call consumes the first scrollY entry. With [3, 2],
		// the calls return (0, -3), then (0, -2), then fall back to the parent offset.
		if (rec.sizeY > 9
			&& rec.levelData.getScrollY() != null
			&& rec.levelData.getScrollY().size() > 0) {
			int scrollY = rec.levelData.getScrollY().remove(0);
			return new GridPoint2(0, -scrollY);
		}
		return super.getScrollOffset();
	}
}
