package cn.lorrolix.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import app.board.LevelController;
import app.board.LevelHud;

import cn.lorrolix.MatchGame;
import cn.lorrolix.match3.core.entity.MatchResult;
import cn.lorrolix.match3.core.utils.LevelDataReaderAgent;

import java.util.HashMap;

import org.junit.Test;

import support.Headless;

public class GameLevelTest {

	@Test
	public void aLevelOpensAndASwapThatMakesALineCostsAMoveAndScores() throws Exception {
		final MatchGame game = Headless.startTheGame();
		Headless.waitFor(() -> game.getCurrScreen() instanceof MenuScreen, 60000);
		Headless.onGdx(() -> {
			HashMap<String, Object> data = new HashMap<>();
			data.put(GameScreen.key_levelData, new LevelDataReaderAgent().getLevelData(1));
			game.goScreen(GameScreen.class, data);
			return null;
		});
		Headless.waitFor(() -> game.getCurrScreen() instanceof GameScreen, 20000);
		LevelHud hud = Headless.onGdx(() -> ((GameScreen) game.getCurrScreen()).getView());
		assertNotNull(hud.boardView);
		assertEquals(1, hud.controller.levelNumber);

		LevelController c = hud.controller;
		int moves = c.progress.movesLeft;
		Headless.onGdx(() -> {
			MatchResult line = hud.boardView.matchFinder.findBestMove(c.cells, c.offsetX, c.visibleX, c.offsetY, c.visibleY);
			hud.boardView.emptyBoardHandler.swapSelected(line.swap.first, line.swap.second);
			return null;
		});
		Headless.waitFor(() -> c.progress.score > 0, 10000);
		assertEquals(moves - 1, c.progress.movesLeft);
	}
}
