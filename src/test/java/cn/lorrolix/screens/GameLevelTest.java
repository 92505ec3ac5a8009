package cn.lorrolix.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.actors.SimpleTargetActor;
import app.board.Element;
import app.board.FenceActor;
import app.board.LevelController;
import app.board.LevelHud;
import app.board2.BoardFiller;
import app.dialog2.BoosterUnlockDialog;
import app.dialog2.HelpDialog;
import app.game.view.ViewPanel;
import app.match3.element.ElementCell;
import app.match3.element.BarrierState;
import app.match3.element.ChickBlock;
import app.match3.element.DividerBlock;
import app.match3.element.DropableBarrier;
import app.match3.element.FeederBlock;
import app.match3.element.StepBlock;
import app.match3.element.TimedBlock;

import cn.lorrolix.MatchGame;
import cn.lorrolix.match3.core.entity.LevelTarget;
import cn.lorrolix.match3.core.entity.MatchResult;
import cn.lorrolix.match3.core.enums.Direction;
import cn.lorrolix.match3.core.enums.ElementType;
import cn.lorrolix.match3.core.enums.MagicType;
import cn.lorrolix.match3.core.utils.LevelDataReaderAgent;
import element.SameElement;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;

import support.Headless;
import util.BoardUtils;

public class GameLevelTest {

	@Test
	public void aLevelOpensAndASwapThatMakesALineCostsAMoveAndScores() throws Exception {
		LevelHud hud = open(1);
		assertEquals(1, hud.controller.levelNumber);

		LevelController c = hud.controller;
		int moves = c.progress.movesLeft;
		Headless.onGdx(() -> {
			MatchResult line = hud.boardView.matchFinder.findBestMove(c.cells, c.offsetX, c.visibleX, c.offsetY, c.visibleY);
			// The line is made of A, one of the level's targets, so its pieces fly to the A target.
			for (Element e : line.elements) e.type = ElementType.getElementType("A");
			hud.boardView.emptyBoardHandler.swapSelected(line.swap.first, line.swap.second);
			return null;
		});
		Headless.waitFor(() -> c.progress.score > 0, 10000);
		assertEquals(moves - 1, c.progress.movesLeft);
		LevelTarget a = c.progress.targets.get(0);
		assertEquals("A", a.type);
		Headless.waitFor(() -> a.currentValue >= 3, 10000);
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
			// A spawner staggers only what it drops in at one refill: refilled ten times over, the
			// top cell's piece still enters at once.
			for (int refill = 0; refill < 10; refill++) {
				c.getCell(3, 6).remove();
				c.setCell(3, 6, null);
				hud.boardView.elementDropper.prepareDrops();
			}
			assertEquals(1, c.header.findSpawner(3, 6).spawnCount);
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

	/** Level 9 brings pieces down: what its target counts flies to the target's picture on the bar. */
	@Test
	public void collectedPiecesFlyToTheirTargetOnTheBar() throws Exception {
		LevelHud hud = open(9);
		Headless.onGdx(() -> {
			ViewPanel bar = (ViewPanel) hud.screen;
			Image picture = ((SimpleTargetActor) bar.getTargetView(1)).targetImage;
			assertEquals(picture.localToStageCoordinates(new Vector2(picture.getWidth() / 2, picture.getHeight() / 2)),
					bar.getTargetPosition(1));
			return null;
		});
	}

	/**
	 * Level 21's board with (3,0) made an A: (2,0)-(2,1) lines up five A, which leave a same-colour
	 * piece.
	 */
	@Test
	public void aLineOfFiveLeavesASameColourPiece() throws Exception {
		LevelHud hud = open(21);
		LevelController c = hud.controller;
		Headless.waitFor(() -> c.animating, 10000);
		Headless.onGdx(() -> c.getCell(3, 0).type = ElementType.getElementType("A"));
		swap(hud, c.getCell(2, 0), c.getCell(2, 1));
		Headless.waitFor(() -> c.getCell(2, 0) instanceof SameElement && c.animating && !c.inputLocked, 10000);
		// Swapped with a piece, it takes that piece's colour from the board and goes itself.
		Element same = c.getCell(2, 0), partner = c.getCell(2, 1);
		swap(hud, same, partner);
		Headless.waitFor(() -> !c.cells.containsValue(same) && !c.cells.containsValue(partner), 10000);
	}

	/**
	 * Level 21's board with (3,0) made an A and (4,0) a D: (2,0)-(2,1) lines up four A, which leave a
	 * line special; lined up with two more, it clears its line.
	 */
	@Test
	public void aLineOfFourMakesASpecialThatClearsItsLine() throws Exception {
		LevelHud hud = open(21);
		LevelController c = hud.controller;
		Headless.waitFor(() -> c.animating, 10000);
		Headless.onGdx(() -> {
			c.getCell(3, 0).type = ElementType.getElementType("A");
			c.getCell(4, 0).type = ElementType.getElementType("D");
			return null;
		});
		swap(hud, c.getCell(2, 0), c.getCell(2, 1));
		// Four in a row leave a vertical line on the swapped piece (a cascade may leave other specials).
		Headless.waitFor(() -> {
			Element swapped = c.getCell(2, 0);
			return swapped != null && swapped.magic != null && c.animating && !c.inputLocked;
		}, 10000);
		assertEquals(MagicType.vertical, c.getCell(2, 0).magic.getMagicType());

		// The board repainted in B, C, D without lines, then A at (3,0) and (4,1): (4,0)-(4,1) lines
		// up the special with two A, and the special clears its column.
		ArrayList<Element> column = new ArrayList<>();
		Headless.onGdx(() -> {
			for (int x = 0; x < 7; x++) {
				for (int y = 0; y < 7; y++) {
					if (x != 2 || y != 0) c.getCell(x, y).type = ElementType.getElementType("BCD".substring((x + y) % 3, (x + y) % 3 + 1));
				}
			}
			c.getCell(3, 0).type = c.getCell(4, 1).type = ElementType.getElementType("A");
			for (int y = 0; y < 7; y++) column.add(c.getCell(2, y));
			return null;
		});
		swap(hud, c.getCell(4, 0), c.getCell(4, 1));
		Headless.waitFor(() -> {
			for (Element e : column) if (c.cells.containsValue(e)) return false;
			return true;
		}, 10000);
	}

	/**
	 * Hits as a match gives them: covered pieces lose a layer a match, locked and weeded ones matched
	 * themselves, frozen and covered ones by a match beside them; level 6's barriers (1 to 5 hits,
	 * row 3) and level 7's droppable ones are hit by a match of the piece above them, fences by a
	 * match beside them; level 5's ice at (3,2), three layers deep,
	 * loses its topmost layer a match on its cell.
	 */
	@Test
	public void obstaclesBreakAfterAsManyHitsAsTheirLevel() throws Exception {
		// level, column, row, layers, rows up to the matched piece: level 3's lock, level 4's frozen
		// (1 to 4), level 11's dynamic frozen (1 to 3), level 12's covering and level 13's weed, each
		// on a piece that matches take off layer by layer. Cascades may take off more, so each match
		// takes at least one.
		int[][] covered = {{3, 3, 3, 1, 0}, {4, 1, 2, 1, 1}, {4, 2, 2, 2, 1}, {4, 4, 2, 3, 1}, {4, 5, 2, 4, 1}, {11, 2, 2, 1, 1},
			{11, 4, 2, 3, 1}, {12, 0, 0, 1, 1}, {13, 1, 1, 1, 0}};
		LevelHud hud = null;
		for (int[] cell : covered) {
			if (hud == null || hud.controller.levelNumber != cell[0]) {
				hud = open(cell[0]);
				// Levels 3 and 4 open with their help page, level 4 with the remove-one booster's unlock.
				if (cell[0] <= 4) LevelEndTest.tap(LevelEndTest.shown(HelpDialog.class).okButton);
				if (cell[0] == 4) LevelEndTest.tap(LevelEndTest.shown(BoosterUnlockDialog.class).layout.buttonView);
				for (int[] other : covered) {
					if (other[0] == cell[0]) assertEquals(other[3], layers(hud.controller.getCell(other[1], other[2])));
				}
			}
			LevelController c = hud.controller;
			Element piece = c.getCell(cell[1], cell[2]);
			int matches = 0;
			for (int layers = layers(piece); layers > 0; layers = layers(piece)) {
				match(hud, piece.column, piece.row + cell[4]);
				matches++;
				assertTrue(cell[0] + ":" + cell[1], layers(piece) < layers);
				// The piece stays while it is covered; uncovered, a cascade may take it.
				if (layers(piece) > 0) assertTrue(c.cells.containsValue(piece));
			}
			assertTrue(matches <= cell[3]);
		}

		hud = open(6);
		LevelController b = hud.controller;
		BarrierState five = (BarrierState) b.getCell(5, 3);
		match(hud, 5, 4);
		assertSame(five, b.getCell(5, 3));
		assertTrue(five.state <= 4);
		Element one = b.getCell(1, 3);
		match(hud, 1, 4);
		assertNotSame(one, b.getCell(1, 3));

		// Level 7's droppable barriers (1 to 5 hits, row 5) take hits the same way; they may fall.
		hud = open(7);
		DropableBarrier droppable = (DropableBarrier) hud.controller.getCell(5, 5);
		match(hud, 5, 6);
		assertTrue(hud.controller.cells.containsValue(droppable));
		assertTrue(droppable.hitsLeft <= 4);

		// Level 16's clear bombs stand as one 2x2 block from (1,2): a hit beside it counts a turn on
		// the block.
		hud = open(16);
		TimedBlock bomb = (TimedBlock) hud.controller.getCell(1, 2);
		match(hud, 3, 2);
		assertTrue(bomb.turns > 0);

		// Its divider at (5,3) fills a side with each C, D and F matched beside it; the third puts up a
		// broom that sweeps the frozen piece at (5,0) clean.
		LevelController d = hud.controller;
		DividerBlock divider = (DividerBlock) d.getCell(5, 3);
		for (String colour : new String[]{"C", "D", "F"}) {
			match(hud, divider.column - 1, divider.row, colour);
		}
		assertTrue(divider.sideA && divider.sideB && divider.sideC);
		assertFalse(d.cells.containsValue(divider));
		Headless.waitFor(() -> d.getCell(5, 0).frozen == null, 10000);

		// A match beside level 9's goal at (2,6) leaves it: it is brought down, not hit.
		hud = open(9);
		Element goal = hud.controller.getCell(2, 6);
		match(hud, 2, 5);
		assertTrue(hud.controller.cells.containsValue(goal));

		// Level 17's feeder at (0,3) takes five A matched beside it, then fires along its row.
		hud = open(17);
		LevelController l = hud.controller;
		FeederBlock feeder = (FeederBlock) l.getCell(0, 3);
		assertEquals(5, feeder.feedCount);
		for (int count = 5, matches = 1; count > 0; count = feeder.feedCount, matches++) {
			match(hud, 1, 3, "A");
			// Cascades beside it may feed it more.
			assertTrue(feeder.feedCount < count && matches <= 5);
		}
		Headless.waitFor(() -> !l.cells.containsValue(feeder), 10000);

		// Level 19's fences: T1 above (2,2) goes with one match beside it, T0 above (4,2) stays.
		hud = open(19);
		LevelController f = hud.controller;
		// Its inert block at (3,6) never slides into a gap below beside it, as a piece does.
		BoardFiller dropper = hud.boardView.elementDropper;
		assertFalse(dropper.canFallDiagonally(f.getCell(3, 6), 4, 5, Direction.rightBottom));
		assertTrue(dropper.canFallDiagonally(f.getCell(1, 1), 2, 0, Direction.rightBottom));
		FenceActor t1 = f.handler.findSwapPair(2, 2, 2, 3), t0 = f.handler.findSwapPair(4, 2, 4, 3);
		assertTrue(f.targets.contains(t1) && f.targets.contains(t0));
		match(hud, 2, 2);
		match(hud, 4, 2);
		assertFalse(f.targets.contains(t1));
		assertTrue(f.targets.contains(t0));

		hud = open(5);
		LevelController i = hud.controller;
		String[] layers = {"tiles3", "tiles2", "tiles"};
		int cleared = 0;
		for (int matches = 1; cleared < 3; matches++) {
			match(hud, 3, 2);
			// The topmost layers go first, at least one a match (cascades may take off more).
			int now = 0;
			while (now < 3 && i.getLayerItem(3, 2, layers[now]).cleared) now++;
			for (int below = now; below < 3; below++) assertFalse(i.getLayerItem(3, 2, layers[below]).cleared);
			assertTrue(now > cleared && matches <= 3);
			cleared = now;
		}
	}

	/** What still covers the piece: frozen and dynamic frozen layers, a lock, covering or weed. */
	private static int layers(Element piece) {
		return (piece.frozen != null ? piece.frozen.layers : 0) + (piece.dynamicFrozen != null ? piece.dynamicFrozen.frozenLevel : 0)
			+ (piece.lock != null ? 1 : 0) + (piece.covering != null ? 1 : 0) + (piece.weed != null ? 1 : 0);
	}

	/** The piece at (x, y) cleared as a match of its own, once the board is still, and the board's steps after it. */
	private static void match(LevelHud hud, int x, int y) throws Exception {
		match(hud, x, y, null);
	}

	/** The same, with the piece first made of the given colour where one is given. */
	private static void match(LevelHud hud, int x, int y, String colour) throws Exception {
		LevelController c = hud.controller;
		Headless.waitFor(() -> c.animating && !c.inputLocked && c.matchGroups.isEmpty(), 20000);
		Headless.onGdx(() -> {
			if (colour != null) c.getCell(x, y).type = ElementType.getElementType(colour);
			ArrayList<List<Element>> groups = new ArrayList<>();
			groups.add(new ArrayList<>(List.of(c.getCell(x, y))));
			c.animating = false;
			hud.boardView.effects.process(c.addMatch(null, null, groups, true));
			return null;
		});
		// A level whose targets the match meets is won; the board then stays locked.
		Headless.waitFor(() -> BoardUtils.isTargetReached(c.progress) || c.animating && c.matchGroups.isEmpty(), 20000);
	}

	/**
	 * Level 15's chick walks its road a cell for each step cell taken: right along the bottom row,
	 * through the small door at (2,0) to the cell after its exit at (4,0), and home at (6,0).
	 */
	@Test
	public void theChickWalksACellForEachStepAndComesHome() throws Exception {
		LevelHud hud = open(15);
		LevelEndTest.tap(LevelEndTest.shown(BoosterUnlockDialog.class).layout.buttonView);
		LevelController c = hud.controller;
		ChickBlock chick = (ChickBlock) c.getCell(0, 0);
		ArrayList<String> walked = new ArrayList<>();
		for (int steps = 0; steps < 6 && c.cells.containsValue(chick); steps++) {
			StepBlock step = Headless.onGdx(() -> {
				for (Object cell : c.cells.values()) if (cell instanceof StepBlock) return (StepBlock) cell;
				return null;
			});
			match(hud, step.column, step.row);
			walked.add(chick.column + "," + chick.row);
		}
		// A cascade may count two steps at once; the door's cells are never stood on.
		assertTrue(walked.toString(), List.of("[1,0, 5,0]", "[5,0]").contains(walked.toString()));
		assertFalse(c.cells.containsValue(chick));
		Headless.waitFor(() -> BoardUtils.isTargetReached(c.progress), 10000);
	}

	/**
	 * Level 19's fences stand at their cells' edges: T1 above (2,2), T0 above (4,2), L2 left of (3,4).
	 * Its plain pieces repainted in B, C, D without lines, then A at (4,2), (5,3) and (5,4): taps at
	 * the centres of (4,2) and (5,2), under T0, swap them and line up three A.
	 */
	@Test
	public void aTapSwapBesideAFencePlaysAndFencesStandAtTheirCellsEdges() throws Exception {
		LevelHud hud = open(19);
		LevelController c = hud.controller;
		// Taken at once: a cascade beside a fence may break it.
		FenceActor t1 = c.handler.findSwapPair(2, 2, 2, 3), t0 = c.handler.findSwapPair(4, 2, 4, 3), l2 = c.handler.findSwapPair(2, 4, 3, 4);
		assertEquals(2 * 76f, t1.getX(), 0);
		assertEquals(3 * 76f, t1.getY() + t1.getHeight() / 2, 0);
		assertEquals(4 * 76f, t0.getX(), 0);
		assertEquals(3 * 76f, l2.getX() + l2.getWidth() / 2, 0);
		assertEquals(4 * 76f, l2.getY(), 0);
		Headless.waitFor(() -> c.animating && !c.inputLocked && c.matchGroups.isEmpty(), 10000);
		int moves = c.progress.movesLeft;
		Headless.onGdx(() -> {
			for (Object cell : c.cells.values()) {
				Element e = (Element) cell;
				if (e != null && e.getClass() == ElementCell.class && e.type.code.length() == 1) e.type = ElementType.getElementType("BCD".substring((e.column + e.row) % 3, (e.column + e.row) % 3 + 1));
			}
			c.getCell(4, 2).type = c.getCell(5, 3).type = c.getCell(5, 4).type = ElementType.getElementType("A");
			return null;
		});
		Element a = c.getCell(4, 2), b = c.getCell(5, 2);
		assertSame(a, Headless.tapAt(a));
		assertSame(b, Headless.tapAt(b));
		Headless.waitFor(() -> c.progress.movesLeft == moves - 1 && c.progress.score > 0, 10000);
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
