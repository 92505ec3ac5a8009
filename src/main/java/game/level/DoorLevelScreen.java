/*
 * Sets up a board view for door levels. It builds the actor layers with a centre panel. After the
 * base class links match groups, it flags the leftmost big-door entrance and exit, then follows
 * one chick's conveyor route to pair each small-door entrance with its exit. Big doors are found
 * by element code across the whole board and sorted by column, so index 0 of each sorted list is
 * the one flagged. Factory overrides supply the entry-stage handler, the dropper and the move
 * finder, and the range and offset overrides cap the visible grid at 9×9.
 */
package game.level;

import app.level.LinkMap;

import app.board.Element;
import app.board.LevelHud;
import app.game.action.BestMoveFinder;
import app.game.action.MatchListener;
import app.game.drop.ElementDropper;
import app.game.panel.CenterPanel;
import app.game.view.BoardView;
import app.match3.element.ChainBlock;
import app.match3.element.DoorEndBlock;
import app.match3.element.DoorStartBlock;
import app.match3.element.FrozenBlock;

import cn.lorrolix.match3.core.entity.ChainPair;
import cn.lorrolix.match3.core.entity.LevelConveyorLink;
import cn.lorrolix.match3.core.enums.ElementType;

import com.badlogic.gdx.math.GridPoint2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * 「门」玩法关卡场景——地图上有大门入口/出口（bigDoorIn/bigDoorOut），也可能有成对的小门（smallDoorIn/smallDoorOut）。
 *
 * <p>继承 {@link BoardView}：
 * <ul>
 *   <li>{@link #linkMatchGroups()}：找出大门入口和出口，用 {@link PositionXComparator} 按列排序，
 *       标记首个入口（flagA，并设置钥匙数）和首个出口（frozen2）；
 *       小门入口与出口数量相同且有小鸡时，沿小鸡所在的连锁路线记录小门入口→出口的配对；</li>
 *   <li>{@link #createEmptyBoardHandler()} 使用 {@link LevelEntryStage}；
 *       {@link #createElementDropper()} 使用 {@link ElementDropper}；
 *       {@link #getCellRange()} 限制显示 9×9 方块；{@link #getScrollOffset()} 计算超出部分的偏移；
 *       {@link #initUI()} 在棋盘中央添加 {@link CenterPanel} 面板。</li>
 * </ul></p>
 */
public final class DoorLevelScreen extends BoardView {
	public CenterPanel centerPanel;// 中央面板
	/**
	 * Filled only when the small-door entrance and exit counts match and a chick exists; otherwise
	 * it keeps its previous value, which starts as null.
	 */
	public ArrayList chainPairs;//小鸡路线上的小门配对
	/**
	 * Stays null if linkMatchGroups never finds a big-door entrance; otherwise it holds the
	 * entrance at index 0 after sorting.
	 */
	public ChainBlock firstBigDoorIn;//首个大门入口（flagA 标记，用于取钥匙机制）
	public FrozenBlock firstBigDoorOut;//首个大门出口（frozen2 标记）

	public DoorLevelScreen(LevelHud hud) {
		super(hud);
	}

	/** 构建「大门」关卡的 UI 根容器与全部 Actor 图层。 */
	@Override
	public final void initUI() {
		createScrollPane();

		addCellLayer();

		addConveyorLayer();

		// The panel is centred from contentGroup's size, so contentGroup must already exist; it is
		// added before the tile and element layers, so those actors are drawn over it.
		centerPanel = new CenterPanel(this);
		centerPanel.setPosition(contentGroup.getWidth() / 2f - centerPanel.getWidth() / 2,
				contentGroup.getHeight() / 2f - centerPanel.getHeight() / 2);
		contentGroup.addActor(centerPanel);

		addTilesLayer();

		addElementLayer();

		initElements2();

		addFenceLayer();

		addOverlayLayer();

		centerBoard();
	}

	@Override
	public final void linkMatchGroups() {
		super.linkMatchGroups();
		
		//获取大门入口
		ArrayList doorInAvailable = state.handler.findByCode(state.cells, ElementType.bigDoorIn.code, 0, state.sizeX, 0, state.sizeY);

		//获取大门出口
		ArrayList doorOutAvailable = state.handler.findByCode(state.cells, ElementType.bigDoorOut.code, 0, state.sizeX, 0, state.sizeY);
		
		//按大门所在列排序
		PositionXComparator comparator = new PositionXComparator();
		// Sorting by column puts the leftmost door at index 0; doors in the same column compare
		// equal and keep their findByCode order, because Collections.sort is stable.
		Collections.sort(doorInAvailable, comparator);
		Collections.sort(doorOutAvailable, comparator);
		
		// Only index 0 gets flagA and the level's key count in hits; every other entrance is
		// explicitly reset to false, so a repeated call leaves exactly one flagged entrance.
		for (int i=0;i<doorInAvailable.size();i++) {
			ChainBlock blockDoorIn = (ChainBlock) doorInAvailable.get(i);
			if(i == 0) {//最左侧的大门入口为可以取钥匙的入口
				blockDoorIn.flagA = true;
				blockDoorIn.hits = state.levelData.getKeyCount();
				firstBigDoorIn = blockDoorIn;
			}else {
				blockDoorIn.flagA = false;
			}
		}
		
		// Same rule for exits: frozen2 is set only on the leftmost exit and cleared on all others.
		for (int i=0;i<doorOutAvailable.size();i++) {
			FrozenBlock blockDoorOut = (FrozenBlock) doorOutAvailable.get(i);
			if(i == 0) {//最左侧的大门出口
				blockDoorOut.frozen2 = true;
				firstBigDoorOut = blockDoorOut;
			}else {
				blockDoorOut.frozen2 = false;
			}
		}

        //小门入口与出口
		ArrayList doorInZSAvailable = state.handler.findByCode(state.cells, ElementType.smallDoorIn.code, 0, state.sizeX, 0, state.sizeY);

		ArrayList doorOutZSAvailable = state.handler.findByCode(state.cells, ElementType.smallDoorOut.code, 0, state.sizeX, 0, state.sizeY);

		// Pairing is attempted only when both small-door lists are non-empty and equal in size;
		// for example, 2 entrances and 1 exit leave chainPairs untouched.
		if (doorInZSAvailable.size() > 0
				&& doorOutZSAvailable.size() > 0
				&& (doorInZSAvailable.size() == doorOutZSAvailable.size())) {
			ArrayList elementChicksAvailable = state.handler.findAllByCode(ElementType.chick.code);
			if (elementChicksAvailable.size() > 0) {
				// Only the first chick returned by findAllByCode is followed; the routes of other
				// chicks are not traced.
				Element firstChick = (Element)elementChicksAvailable.get(0);//小鸡
				
				//小鸡运行路线上门与门的成对信息
				ArrayList pairs = new ArrayList();
				LinkMap chainController = state.scoreLive;
				// The walk starts at the link keyed by the chick's cell, with column as x and row
				// as y. It ends when a link or its position is missing.
				LevelConveyorLink link = chainController.get(new GridPoint2(firstChick.column, firstChick.row));
				while(true) {
					if(link == null || link.position == null) {
						break;
					}
					Element cell = state.getCell(link.position.x, link.position.y);
					// On a small-door entrance the route jumps. The exit whose doorEnd equals the
					// entrance's doorStart is recorded with it, and the walk continues from that
					// exit's cell instead of the entrance's own next link.
					if(cell != null && (cell instanceof DoorStartBlock)) {
						DoorStartBlock blockDoorIn = (DoorStartBlock) cell;
						DoorEndBlock blockDoorOut = null; 
						for (int i=0;i<doorOutZSAvailable.size();i++) {
							DoorEndBlock candidate = (DoorEndBlock) doorOutZSAvailable.get(i);
							if (blockDoorIn.doorStart.equals(candidate.doorEnd)) {
								blockDoorOut = candidate;
								break;
							}
						}
						pairs.add(new ChainPair(blockDoorIn, blockDoorOut));
						link = chainController.get(new GridPoint2(blockDoorOut.column, blockDoorOut.row));
						continue;
					}else {
						// Any other cell advances to the link keyed by the current link's target
						// position.
						link = chainController.get(link.position);
						continue;
					}
				}
				chainPairs = pairs;
			}
		}
	}

	/** 限制显示区域最多为 9×9 网格。 */
	@Override
	public final int[] getCellRange() {
		// Example: a 12×7 board yields {0, 9, 0, 7}, a start and end pair for x followed by a pair
		// for y.
		int maxX = state.sizeX >= 9 ? 9 : state.sizeX;
		int maxY = state.sizeY >= 9 ? 9 : state.sizeY;
		return new int[]{0, maxX, 0, maxY};
	}

	/** 超出 9×9 时返回超出的列/行数作为偏移，否则返回 null。 */
	@Override
	public final GridPoint2 getScrollOffset() {
		// Example: a 12×7 board gives x = 3 and y = -2, which clamps to 0, so the offset is (3,
		// 0). A 9×11 board gives (0, -2), because the row excess is negated.
		if(state.sizeX <= 9 && state.sizeY <= 9) {
			return null;
		}
		int x = state.sizeX - 9;
		int y = state.sizeY - 9;
		return new GridPoint2(x < 0 ? 0 : x, -(y < 0 ? 0:y));
	}

	/** 创建关卡开场阶段的处理器。 */
	@Override
	public final void createEmptyBoardHandler() {
		emptyBoardHandler = new LevelEntryStage(this);
	}

	/** 创建「门」关卡的下落器。 */
	@Override
	public final void createElementDropper() {
		elementDropper = new ElementDropper(this, 1);
	}

	@Override
	public final void createMatchFinder() {
		// The finder searches through state.handler and reports to a MatchListener built on the
		// same state.
		matchFinder = new BestMoveFinder(state.handler, new MatchListener(state));
	}
	
	public static final class PositionXComparator implements Comparator{
		@Override
		public final int compare(Object o1, Object o2) {
			// Returns the column difference doubled, so only its sign matters for sorting; columns
			// 2 and 5 give -6, which orders column 2 first.
			Element e1 = (Element) o1;
			Element e2 = (Element) o2;
			return e1.column * 2 - e2.column * 2;
		}
	}
}
