package cn.lorrolix.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.board.Element;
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
		LevelHud hud = open(1);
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

	/** Level 21's fixed board: (4,4)-(5,4) makes no line, (2,0)-(2,1) makes one. */
	@Test
	public void aSwapWithoutALineGoesBackAndALineIsRefilled() throws Exception {
		LevelHud hud = open(21);
		LevelController c = hud.controller;
		Headless.waitFor(() -> c.animating, 10000);
		int moves = c.progress.movesLeft;
		Element a = c.getCell(4, 4), b = c.getCell(5, 4);
		swap(hud, a, b);
		Headless.waitFor(() -> !c.paused && a.getActions().isEmpty() && b.getActions().isEmpty(), 10000);
		assertSame(a, c.getCell(4, 4));
		assertSame(b, c.getCell(5, 4));
		assertEquals(moves, c.progress.movesLeft);

		swap(hud, c.getCell(2, 0), c.getCell(2, 1));
		Headless.waitFor(() -> c.progress.score > 0 && c.animating, 10000);
		Headless.onGdx(() -> {
			for (int x = 0; x < c.visibleX; x++)
				for (int y = 0; y < c.visibleY; y++) assertNotNull(c.getCell(x, y));
			return null;
		});
	}

	/**
	 * Level 22's board (no move) never opens: the first fill is redealt until it has a move. So level
	 * 21's one move is taken away (its A at (1,0) becomes the B of level 22) and the board's steps run.
	 */
	@Test
	public void aBoardWithoutAMoveIsReshuffled() throws Exception {
		LevelHud hud = open(21);
		LevelController c = hud.controller;
		Headless.waitFor(() -> c.animating, 10000);
		Headless.onGdx(() -> {
			c.getCell(1, 0).type = c.getCell(5, 0).type;
			assertTrue(c.handler.findLinked(c.cells, c.offsetX, c.visibleX, c.offsetY, c.visibleY).isEmpty());
			hud.boardView.emptyBoardHandler.start();
			return null;
		});
		Headless.waitFor(() -> !c.handler.findLinked(c.cells, c.offsetX, c.visibleX, c.offsetY, c.visibleY).isEmpty(), 10000);
	}

	/** Level 3 locks row 3: a locked piece stays where it is and costs no move. */
	@Test
	public void aLockedPieceCannotBeSwapped() throws Exception {
		LevelHud hud = open(3);
		LevelController c = hud.controller;
		int moves = c.progress.movesLeft;
		Element locked = c.getCell(3, 3);
		assertNotNull(locked.lock);
		// With its neighbours (2,2) and (4,2) of its colour, moving it down would make a line.
		Headless.onGdx(() -> c.getCell(2, 2).type = c.getCell(4, 2).type = locked.type);
		swap(hud, locked, c.getCell(3, 2));
		Thread.sleep(1000);
		assertSame(locked, Headless.onGdx(() -> c.getCell(3, 3)));
		assertEquals(moves, c.progress.movesLeft);
	}

	private static LevelHud open(int level) throws Exception {
		final MatchGame game = Headless.startTheGame();
		Headless.onGdx(() -> {
			HashMap<String, Object> data = new HashMap<>();
			data.put(GameScreen.key_levelData, new LevelDataReaderAgent().getLevelData(level));
			game.goScreen(GameScreen.class, data);
			return null;
		});
		Headless.waitFor(() -> game.getCurrScreen() instanceof GameScreen, 20000);
		LevelHud hud = Headless.onGdx(() -> ((GameScreen) game.getCurrScreen()).getView());
		assertNotNull(hud.boardView);
		return hud;
	}

	private static void swap(LevelHud hud, Element a, Element b) throws Exception {
		Headless.onGdx(() -> {
			hud.boardView.emptyBoardHandler.swapSelected(a, b);
			return null;
		});
	}
}
