/*
 * Checks the board rules on boards built straight from level data, without a view. board fills
 * every cell with a plain ElementCell of the level's code. swap exchanges two cells' coordinates
 * and re-registers them. resolve asks the handler for the match groups of a swapped pair. The
 * tests cover matches, scoring, hints, special areas and combinations, locks and frost, and
 * barrier hits.
 */
package app.board2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.board.Element;
import app.board.FrozenElement;
import app.board.LevelController;
import app.board.LockElement;
import app.game.action.BestMoveFinder;
import app.game.action.MatchListener;
import app.match.magic.TaggedDispatcher;
import app.match3.element.BarrierState;
import app.match3.element.ElementCell;
import cn.lorrolix.match3.core.entity.MatchResult;
import cn.lorrolix.match3.core.enums.ElementType;
import cn.lorrolix.match3.core.enums.FrozenType;
import cn.lorrolix.match3.core.enums.LockType;
import cn.lorrolix.match3.core.enums.MagicType;
import cn.lorrolix.match3.core.utils.LevelDataReaderAgent;
import com.badlogic.gdx.math.GridPoint2;
import game.elements.MagicFactory;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import org.junit.BeforeClass;
import org.junit.Test;
import support.Headless;

/**
 * Board rules on level 21 (one move: (2,0) with (2,1) lines up A at row 0), and on the same board
 * with its A at (1,0) made a B, which leaves no move.
 */
public class BoardRulesTest {

	@BeforeClass
	public static void start() {
		Headless.start();
	}

	/** The level's board with a plain piece of the "elements" code in every cell. */
	static LevelController board(int level) {
		// No view is passed, so only the rules run.
		LevelController c = new LevelController(null, new LevelDataReaderAgent().getLevelData(level));
		c.cells = new HashMap();
		// Every cell is filled, including ones whose code is not a plain colour. getElementType
		// decides their type.
		for (int x = 0; x < c.columns; x++) {
			for (int y = 0; y < c.rows; y++) {
				ElementCell e = new ElementCell();
				e.type = ElementType.getElementType(c.levelData.getLayerValue(x, y, "elements"));
				e.column = x;
				e.row = y;
				e.board = c;
				c.setCell(x, y, e);
			}
		}
		return c;
	}

	static LevelController noMoveBoard() {
		// Changing (1,0) breaks the only A line, so the board has no move.
		LevelController c = board(21);
		((ElementCell) c.getCell(1, 0)).type = ElementType.getElementType("B");
		return c;
	}

	/**
	 * Both coordinates are updated before setCell, so each piece is stored under its new cell.
	 */
	static void swap(LevelController c, Element a, Element b) {
		int col = a.column, row = a.row;
		a.column = b.column;
		a.row = b.row;
		b.column = col;
		b.row = row;
		c.setCell(a.column, a.row, a);
		c.setCell(b.column, b.row, b);
	}

	static List resolve(LevelController c, Element a, Element b) {
		// Passes the controller's own visible window, so only cells inside it count.
		return c.handler.resolvePair(c.cells, a, b, c.offsetX, c.visibleX, c.offsetY, c.visibleY);
	}

	@Test
	public void swapThatLinesUpMatchesExactlyThosePieces() {
		LevelController c = board(21);
		// (2,0) and (2,1) is the level's one move.
		Element a = c.getCell(2, 0), b = c.getCell(2, 1);
		swap(c, a, b);
		List groups = resolve(c, a, b);
		assertEquals(1, groups.size());
		// The group holds exactly row 0, columns 0 to 2, in any order, so a set is compared.
		assertEquals(new HashSet(Arrays.asList(c.getCell(0, 0), c.getCell(1, 0), c.getCell(2, 0))),
			new HashSet((List) groups.get(0)));
		// Scanning the whole 0 to 7 window also finds the match.
		assertTrue(c.handler.collectMatches(c.cells, 0, 7, 0, 7).size() > 0);
	}

	@Test
	public void swapThatLinesUpNothingGivesNoGroup() {
		LevelController c = board(21);
		// These two pieces form no line before or after the swap.
		Element a = c.getCell(4, 4), b = c.getCell(5, 4);
		swap(c, a, b);
		assertTrue(resolve(c, a, b).isEmpty());
	}

	@Test
	public void twoLinesAtOnceAndCascadeScore() {
		LevelController c = board(21);
		// The piece moving down from (2,0) to (2,1) lines up with the C pieces at (3,1) and (4,1)
		// while row 0 still forms its A line. So one swap gives two groups of three.
		c.getCell(3, 1).type = ElementType.eleC;
		c.getCell(4, 1).type = ElementType.eleC;
		Element a = c.getCell(2, 0), b = c.getCell(2, 1);
		swap(c, a, b);
		List groups = resolve(c, a, b);
		assertEquals(2, groups.size());
		assertEquals(3, ((List) groups.get(0)).size());
		assertEquals(3, ((List) groups.get(1)).size());
		// 20 a piece for each step of the combo; 60 while the board cascades
		c.combo = 2;
		// A combo of 2 gives 40 points.
		assertEquals(40, a.computeScore());
		c.cascading = true;
		assertEquals(60, a.computeScore());
	}

	@Test
	public void hintIsTheOnlyMoveAndNoMoveBoardHasNone() {
		LevelController c = board(21);
		// The best move must be the one swap that works on this board, in either order.
		MatchResult best = new BestMoveFinder(c.handler, new MatchListener(c)).findBestMove(c.cells, 0, 7, 0, 7);
		assertEquals(new HashSet(Arrays.asList(c.getCell(2, 0), c.getCell(2, 1))),
			new HashSet(Arrays.asList(best.swap.first, best.swap.second)));
		LevelController none = noMoveBoard();
		// findLinked and collectMatches both come back empty, so the board has neither a move nor
		// a standing match.
		assertTrue(none.handler.findLinked(none.cells, 0, 7, 0, 7).isEmpty());
		assertTrue(none.handler.collectMatches(none.cells, 0, 7, 0, 7).isEmpty());
	}

	@Test
	public void specialsReachTheirArea() {
		LevelController c = noMoveBoard();
		Element center = c.getCell(3, 3);
		// From (3,3) the asserted counts fix each area: horizontal 6, cross 12, grid 8, bigGrid
		// 25, helper 5. Every vertical cell lies in column 3.
		assertEquals(6, area(c, MagicType.horizontal, center).size());
		for (GridPoint2 p : area(c, MagicType.vertical, center)) assertEquals(3, p.x);
		assertEquals(12, area(c, MagicType.cross, center).size());
		assertEquals(8, area(c, MagicType.grid, center).size());
		assertEquals(25, area(c, MagicType.bigGrid, center).size());
		assertEquals(5, area(c, MagicType.help, c.getCell(3, 3)).size());
		// a corner helper reaches itself and its two neighbours
		assertEquals(3, area(c, MagicType.help, c.getCell(0, 0)).size());
		// a same-colour special swapped with a piece reaches every other piece of that colour
		Element same = c.getCell(3, 3), partner = c.getCell(4, 3);
		same.setMagic(MagicFactory.createMagic(MagicType.same));
		// resolve runs here only for its effect on the pair. Its groups are not checked.
		resolve(c, same, partner);
		List<GridPoint2> reached = same.magic.getAffectedCells(c.cells, same, c);
		int count = 0;
		// Counts every other piece of the partner's type. The same-colour special must reach
		// exactly those cells.
		for (Object cell : c.cells.values()) if (cell != same && ((Element) cell).type == partner.type) count++;
		assertEquals(count, reached.size());
		for (GridPoint2 p : reached) assertEquals(partner.type, c.getCell(p.x, p.y).type);
	}

	static List<GridPoint2> area(LevelController c, MagicType type, Element at) {
		return MagicFactory.createMagic(type).getAffectedCells(c.cells, at, c);
	}

	@Test
	public void twoSpecialsSwappedCombine() {
		LevelController c = noMoveBoard();
		Element a = c.getCell(3, 3), b = c.getCell(4, 3);
		a.setMagic(MagicFactory.createMagic(MagicType.horizontal));
		b.setMagic(MagicFactory.createMagic(MagicType.vertical));
		// Two swapped specials form one group of just the pair. The horizontal and vertical pair
		// leaves a cross on a and clears b's magic.
		assertEquals(Arrays.asList(Arrays.asList(a, b)), resolve(c, a, b));
		assertEquals(MagicType.cross, a.magic.getMagicType());
		assertNull(b.magic);

		// Two grids both become bigGrid, unlike the pair above where only a keeps a special.
		a.setMagic(MagicFactory.createMagic(MagicType.grid));
		b.setMagic(MagicFactory.createMagic(MagicType.grid));
		resolve(c, a, b);
		assertEquals(MagicType.bigGrid, a.magic.getMagicType());
		assertEquals(MagicType.bigGrid, b.magic.getMagicType());
	}

	@Test
	public void lockedOrFrozenPieceCannotBeMoved() {
		// Pass 0 locks the piece and pass 1 freezes it. Each pass starts from a fresh board.
		for (int frozen = 0; frozen < 2; frozen++) {
			LevelController c = board(21);
			Element a = c.getCell(2, 0);
			// The piece starts out active, so the later false comes from the lock or frost.
			assertTrue(TaggedDispatcher.isActiveTile(a));
			if (frozen == 0) a.lock = new LockElement(LockType.lock);
			else a.frozen = new FrozenElement(FrozenType.frozen);
			assertFalse(a.isSwappable());
			assertFalse(TaggedDispatcher.isActiveTile(a));
			// (2,0) belongs to the board's only move, so blocking it leaves no move at all.
			assertTrue(c.handler.findLinked(c.cells, 0, 7, 0, 7).isEmpty());
		}
	}

	@Test
	public void barrierBreaksAfterAsManyHitsAsItsLevel() {
		for (int level = 1; level <= 5; level++) {
			// Level 1 is ElementType.barrier. Levels 2 to 5 are looked up as barrier2 to barrier5.
			ElementType type = level == 1 ? ElementType.barrier : ElementType.valueOf("barrier" + level);
			BarrierState barrier = new BarrierState(0, 0, type);
			// A level-n barrier stays immovable for n-1 calls to refreshVisual, then becomes
			// movable. Level 3 checks immovable twice, then movable. Level 1 is movable at once.
			for (int hit = 1; hit < level; hit++) {
				assertFalse(barrier.isMovable());
				barrier.refreshVisual();
			}
			assertTrue(barrier.isMovable());
		}
	}
}
