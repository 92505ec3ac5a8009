/*
 * End-to-end test that starts the whole game headless. It turns on autoplay for levels 1 and 2 and
 * opens level 1. It then waits until the game screen shows level 1, and then until autoplay has
 * moved on to level 2. Autoplay is switched off at the end, so later tests in the same JVM run the
 * game normally.
 */
package app.autoplay;

import app.board.ViewProvider;

import cn.lorrolix.MatchGame;
import cn.lorrolix.match3.core.utils.LevelDataReaderAgent;
import cn.lorrolix.screens.GameScreen;
import cn.lorrolix.screens.MenuScreen;

import java.util.Arrays;
import java.util.HashMap;

import org.junit.BeforeClass;
import org.junit.Test;

import support.Headless;

/** Autoplay in the game started as the desktop launcher starts it. */
public class AutoplayTest {

	/**
	 * Shared by every test in the class. It is started once before any of them run.
	 */
	static MatchGame game;

	@BeforeClass
	public static void startGame() throws Exception {
		game = Headless.startTheGame();
	}

	/**
	 * Returns 0 on any other screen, for example during a screen change, so a wait checking for
	 * level 1 or 2 keeps polling.
	 */
	static int shownLevel() {
		return game.getCurrScreen() instanceof GameScreen
				? ((ViewProvider) game.getCurrScreen()).getView().controller.levelNumber : 0;
	}

	@Test
	public void playsALevelToItsEndAndMovesToTheNext() throws Exception {
		Headless.onGdx(() -> {
			// The autoplay settings are set and the level list is built before the screen opens,
			// so autoplay already knows the levels when level 1 starts.
			AutoPlayUtil.enabled = true;
			AutoPlayUtil.repeat = false;
			AutoPlayUtil.levelIds = Arrays.asList(1, 2);
			AutoPlayUtil.buildLevelList();
			HashMap<String, Object> params = new HashMap<>();
			// The game screen gets its level through the "levelData" parameter, read here for
			// level 1.
			params.put("levelData", new LevelDataReaderAgent().getLevelData(1));
			game.goScreen(GameScreen.class, params);
			return null;
		});
		// Allows 20 seconds for the screen to open.
		Headless.waitFor(() -> shownLevel() == 1, 20000);
		// Level 1 is played by the game alone until it is won or its moves are spent.
		Headless.waitFor(() -> shownLevel() == 2, 240000);
		// Runs only when the waits succeed. A timeout ends the test before this line.
		Headless.onGdx(() -> AutoPlayUtil.enabled = false);
	}
}
