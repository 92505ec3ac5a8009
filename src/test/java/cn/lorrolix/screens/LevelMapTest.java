/*
 * Drives the real game headlessly and checks the level map and the level start from the player's
 * side. One game is started for the whole class. Before each test its data is cleared and seeded,
 * so the map opens without guides or offers. Each test writes pass level and lives, opens the map
 * through openMap and then clicks or taps nodes and buttons. It checks which dialog joined the
 * stage root or which screen became current. Stage work and reads go through Headless.onGdx, and
 * waits go through Headless.waitFor with a time limit.
 */
package cn.lorrolix.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.buy.BuyBeginnerPackDialog;
import app.buy.BuyVipDialog;
import app.buy.HeartBuyDialog;
import app.buy.RemoveAdBuyDialog;
import app.dialog.SettingDialog;
import app.dialog2.LotteryDialog;
import app.dialog2.LuckyPackDialog;
import app.dialog2.PassConditionDialog;
import app.dialog2.SelectSectionDialog;
import app.dialog2.WinStreakDialog;
import app.gamedata.GameDataStore;
import app.gamedata.WeeklyCountdown;
import app.time.Clock;
import app.ui.menu.LevelNode;
import app.util.PrefLoader;

import cn.lorrolix.MatchGame;
import cn.lorrolix.frame.BaseDialog;
import cn.lorrolix.frame.GameHolder;
import cn.lorrolix.match3.core.enums.PassConditionType;
import cn.lorrolix.match3.core.utils.LevelConditionLoader;
import cn.lorrolix.match3.core.utils.LevelDataReaderAgent;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import dialogs.MoreGamesDialog;

import java.util.HashMap;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import support.Headless;

/** The map of levels and the level start, in the game started as the desktop launcher starts it. */
public class LevelMapTest {

	/**
	 * Shared by every test and never restarted, so one test's screens and prefs carry into the
	 * next except for what freshData clears and seeds.
	 */
	static MatchGame game;

	@BeforeClass
	public static void startGame() throws Exception {
		// Runs once for the class, before any freshData, so the seeding below always has a running
		// game to write into.
		game = Headless.startTheGame();
	}

	@Before
	public void freshData() throws Exception {
		Headless.clearData();
		Headless.onGdx(() -> {
			GameDataStore store = GameDataStore.getInstance();
			// a run already past the first-start chain: no guide over the map
			store.putBoolean("guide_shown_level_1", true);
			// lives start counted, with the refill clock just restarted
			PrefLoader.putBoolean(store.settingsPrefs, "initLives", true, true);
			PrefLoader.putLong(store.settingsPrefs, "lastLostLifeTime", Clock.now(), true);
			// the purchase offers were shown just now: none waits on the map's arrival chain
			PrefLoader.putLong(store.settingsPrefs, "lastShowBuyDialogTime", Clock.now(), true);
			// a weekend's first tap on the next level has opened the win streak already
			PrefLoader.putBoolean(WeeklyCountdown.getInstance().prefs, "firstTimeOpenWinStreak", false, true);
			// onGdx takes a block that yields a value, as the calls that return a dialog show, so
			// blocks with nothing to give back return null.
			return null;
		});
	}

	/**
	 * Tests call this before openMap, so the map reads the written value while it builds its
	 * nodes.
	 */
	static void set(String key, int value) {
		PrefLoader.putInteger(GameDataStore.getInstance().settingsPrefs, key, value, true);
	}

	/**
	 * Looks only at the stage root's direct children and returns the first instance of the type,
	 * or null if none is there, so a dialog nested deeper in the tree is not found.
	 */
	static <T> T dialog(Class<T> type) {
		for (Actor actor : GameHolder.getStage().getRoot().getChildren()) {
			if (type.isInstance(actor)) return type.cast(actor);
		}
		return null;
	}

	/** Opens the map at positionLevel (0: the next level) and waits until its chain has shown the buttons. */
	static LevelScreen openMap(int positionLevel) throws Exception {
		Headless.onGdx(() -> {
			HashMap<String, Object> data = new HashMap<>();
			data.put(LevelScreen.key_positionLevel, positionLevel);
			game.goScreen(LevelScreen.class, data);
			return null;
		});
		// The instanceof check comes before the cast because the old screen can still be current
		// just after goScreen. A true getCanBack is taken as the sign that the map's chain has
		// finished.
		Headless.waitFor(() -> game.getCurrScreen() instanceof LevelScreen && ((LevelScreen) game.getCurrScreen()).getCanBack(), 10000);
		return (LevelScreen) game.getCurrScreen();
	}

	@Test
	public void aNewPlayersMapHasLevelOneCurrent() throws Exception {
		// With no pass level written, level 1 is current: it shows no star, its glow animates, and
		// it has a listener. Level 2 has none, and level 50 exists because the whole first page is
		// built.
		LevelScreen map = openMap(0);
		Headless.onGdx(() -> {
			LevelNode first = map.getStage().getRoot().findActor("level1");
			LevelNode second = map.getStage().getRoot().findActor("level2");
			assertFalse(first.widgets.starImage.isVisible());
			assertTrue(first.widgets.glow.hasActions());
			assertTrue(first.getListeners().size > 0);
			assertEquals(0, second.getListeners().size);
			assertNotNull(map.getStage().getRoot().findActor("level50"));
			return null;
		});
	}

	@Test
	public void passedAndCurrentNodesOpenTheLevelStartAndPlaySpendsALife() throws Exception {
		// With passLevel 3, level 2 is a passed node and level 4 is the current one. Only the
		// passed level shows day6Group, so the assertion expects true for 2 and false for 4.
		for (int level : new int[] {2, 4}) {
			set("passLevel", 3);
			set("lives", 5);
			LevelScreen map = openMap(0);
			Headless.onGdx(() -> {
				Headless.click(map.getStage().getRoot().findActor("level" + level));
				return null;
			});
			PassConditionDialog start = Headless.onGdx(() -> dialog(PassConditionDialog.class));
			assertEquals(level, start.getLevelData().getLevel());
			assertEquals(level == 2, start.getView().day6Group.isVisible());
			assertTrue(((Label) start.getView().day5Group).getText().length() > 0);
			Headless.onGdx(() -> {
				Headless.click(start.getView().confirmButton);
				return null;
			});
			Headless.waitFor(() -> game.getCurrScreen() instanceof GameScreen, 10000);
			assertEquals(level, ((GameScreen) game.getCurrScreen()).getModel().levelNumber);
			// Lives were set to 5 before the map opened, so one play leaves exactly 4.
			assertEquals(4, (int) Headless.onGdx(() -> GameDataStore.getInstance().getLives()));
		}
	}

	@Test
	public void theLevelStartsAdOpensTheLevelWithFourMovesMoreUnderItsTitle() throws Exception {
		set("passLevel", 6);
		set("lives", 5);
		LevelScreen map = openMap(0);
		Headless.onGdx(() -> {
			Headless.click(map.getStage().getRoot().findActor("level7"));
			// Both clicks share one block because the start dialog is already among the root's
			// children right after the node's click.
			Headless.click(dialog(PassConditionDialog.class).getView().watchAdButton);
			return null;
		});
		Headless.waitFor(() -> game.getCurrScreen() instanceof GameScreen, 10000);
		GameScreen level = (GameScreen) game.getCurrScreen();
		// Level 7 allows 25 moves.
		Headless.waitFor(() -> level.getModel().progress.movesLeft == 29, 10000);
		assertEquals("~7~", Headless.onGdx(() -> level.getView().screen.hud.levelLabel.getText().toString()));
	}

	@Test
	public void withNoLivesPlayOpensTheHeartShop() throws Exception {
		set("passLevel", 3);
		set("lives", 0);
		LevelScreen map = openMap(0);
		Headless.onGdx(() -> {
			Headless.click(map.getStage().getRoot().findActor("level4"));
			Headless.click(dialog(PassConditionDialog.class).getView().confirmButton);
			return null;
		});
		assertNotNull(Headless.onGdx(() -> dialog(HeartBuyDialog.class)));
		assertTrue(game.getCurrScreen() instanceof LevelScreen);
	}

	@Test
	public void aLockedNodeDoesNothing() throws Exception {
		set("passLevel", 3);
		LevelScreen map = openMap(0);
		Headless.onGdx(() -> {
			LevelNode locked = map.getStage().getRoot().findActor("level5");
			assertEquals(0, locked.getListeners().size);
			assertFalse(locked.widgets.starImage.isVisible());
			Headless.click(locked);
			assertNull(dialog(PassConditionDialog.class));
			return null;
		});
	}

	@Test
	public void theSectionPickerMovesTheMapToTheChosenSection() throws Exception {
		set("passLevel", 120);
		LevelScreen map = openMap(0);
		// At pass level 120 the map opens on the page holding level 101.
		assertNotNull(map.getStage().getRoot().findActor("level101"));
		Headless.onGdx(() -> {
			Headless.click(map.getUi().btnLocation);
			return null;
		});
		SelectSectionDialog picker = Headless.onGdx(() -> dialog(SelectSectionDialog.class));
		// The picker's first content child must be a ScrollPane whose actor is the Table of
		// section items, or these casts throw.
		Table table = (Table) ((ScrollPane) picker.layout.contentGroup.getChild(0)).getActor();
		// sections 1..3 are open at pass level 120: section 4 stays shut
		Headless.onGdx(() -> {
			Headless.click(section(table, 4));
			return null;
		});
		// A click on a shut section leaves the picker open.
		assertNotNull(Headless.onGdx(() -> dialog(SelectSectionDialog.class)));
		Headless.onGdx(() -> {
			Headless.click(section(table, 2));
			return null;
		});
		// Choosing section 2 swaps the page: level 51 appears and level 101 is gone.
		Headless.waitFor(() -> game.getCurrScreen().getStage().getRoot().findActor("level51") != null, 10000);
		assertNull(game.getCurrScreen().getStage().getRoot().findActor("level101"));
	}

	/**
	 * Every child of the table must be a SectionItem, or the cast throws. If no item has the
	 * number, null comes back and is handed to click.
	 */
	static Actor section(Table table, int number) {
		for (Actor item : table.getChildren()) {
			if (((SelectSectionDialog.SectionItem) item).sectionNumber == number) return item;
		}
		return null;
	}

	/** Waits until the map's side columns and top bag stand still where showButtons puts them. */
	static void buttonsInPlace(LevelScreen map) throws Exception {
		// The side columns and the top bag slide in with actions. A tap before they settle could
		// miss the actor, so the wait also needs every one of those actions gone.
		Headless.waitFor(() -> map.getCanBack() && !map.getUi().leftGroup.hasActions() && !map.getUi().rightGroup.hasActions()
			&& !map.itemsGroup.hasActions(), 10000);
	}

	/** A tap at the actor's centre, which the actor (or a part of it) must take. */
	static void tap(Actor actor) throws Exception {
		// isAscendantOf is true for the actor itself as well as for any of its descendants, so a
		// hit on a child such as a label or image counts.
		Actor hit = Headless.tapAt(actor);
		assertTrue(actor + " took no tap at its centre, " + hit + " did", hit != null && actor.isAscendantOf(hit));
	}

	@Test
	public void eachMapButtonTakesATapAtItsCentre() throws Exception {
		set("passLevel", 30);
		LevelScreen map = openMap(0);
		// Each row pairs a map button with the dialog class its tap must open.
		Object[][] buttons = {{map.getUi().btnLocation, SelectSectionDialog.class}, {map.getUi().setting, SettingDialog.class},
			{map.btnWinStreak, WinStreakDialog.class}, {map.btnFreeCoins, LotteryDialog.class},
			{map.btnBeginnerPack, BuyBeginnerPackDialog.class}, {map.btnVip, BuyVipDialog.class},
			{map.btnNoAds, RemoveAdBuyDialog.class}, {map.btnMoreGames, MoreGamesDialog.class}};
		for (Object[] button : buttons) {
			buttonsInPlace(map);
			tap((Actor) button[0]);
			BaseDialog opened = Headless.onGdx(() -> (BaseDialog) dialog((Class<?>) button[1]));
			assertNotNull(button[1] + " did not open", opened);
			Headless.onGdx(() -> {
				Headless.click(opened.findActor("close"));
				return null;
			});
			// The next button is tapped only after the dialog has left the stage, since getStage
			// turns null once it is removed.
			Headless.waitFor(() -> opened.getStage() == null, 10000);
		}

		// the page doors of section 2, with sections 1 to 3 open, the page scrolled to each door
		set("passLevel", 120);
		for (boolean top : new boolean[] {true, false}) {
			// Level 55 opens the map on section 2's page. A scroll percent of 0 is the top of the
			// pane and 1 the bottom. updateVisualScroll puts the door at its final place before
			// the tap.
			LevelScreen page = openMap(55);
			Headless.onGdx(() -> {
				page.pane.setScrollPercentY(top ? 0 : 1);
				page.pane.updateVisualScroll();
				return null;
			});
			tap(top ? page.page.topDoor : page.page.bottomDoor);
			// The top door leads to the page with level 101, and the bottom door leads to the page
			// with level 1.
			Headless.waitFor(() -> game.getCurrScreen().getStage().getRoot().findActor(top ? "level101" : "level1") != null, 10000);
		}
	}

	@Test
	public void theLuckyPackFliesInAndClosingItWithoutReceivingBringsTheMapBack() throws Exception {
		set("passLevel", 30);
		LevelScreen map = openMap(0);
		Actor pack = map.getUi().luckyPack;
		buttonsInPlace(map);
		// The buttons' resting places are recorded once. After each close they must come back to
		// within half a unit of these.
		float left = map.getUi().leftGroup.getX(), right = map.getUi().rightGroup.getX(), bag = map.itemsGroup.getY();
		// Two rounds check that the pack flies in again after a close without receiving.
		for (int time = 0; time < 2; time++) {
			Headless.waitFor(() -> pack.isVisible() && pack.getX() >= 0, 10000);
			tap(pack);
			LuckyPackDialog opened = Headless.onGdx(() -> dialog(LuckyPackDialog.class));
			assertNotNull(opened);
			// While the pack dialog is open, the map reports that it cannot go back.
			assertFalse(map.getCanBack());
			Headless.onGdx(() -> {
				Headless.click(opened.findActor("close"));
				return null;
			});
			buttonsInPlace(map);
			assertEquals(left, map.getUi().leftGroup.getX(), 0.5f);
			assertEquals(right, map.getUi().rightGroup.getX(), 0.5f);
			assertEquals(bag, map.itemsGroup.getY(), 0.5f);
		}
	}

	/** Levels past the first section: the node shows the condition its file has, and the level opens. */
	@Test
	public void levelFiftyOneAndTheLastLevelShowTheirConditionAndOpen() throws Exception {
		// 51 is the first level after section 1 and 7260 is the last level. Setting passLevel to
		// one less makes each the current node.
		for (int level : new int[] {51, 7260}) {
			set("passLevel", level - 1);
			set("lives", 5);
			LevelScreen map = openMap(0);
			LevelNode node = Headless.onGdx(() -> map.getStage().getRoot().findActor("level" + level));
			// The condition read from the level's own data must match both the loader's table and
			// the node's field.
			PassConditionType condition = new LevelDataReaderAgent().getLevelData(level).getPassCondition().getPassConditionType();
			assertEquals(condition, LevelConditionLoader.instance.levelConditions.get(level));
			assertEquals(condition, node.passCondition);
			// Unlike tap, tapAt here is not checked for what it hit. The longer wait below covers
			// loading a far level.
			Headless.tapAt(node);
			PassConditionDialog start = Headless.onGdx(() -> dialog(PassConditionDialog.class));
			Headless.tapAt(start.getView().confirmButton);
			Headless.waitFor(() -> game.getCurrScreen() instanceof GameScreen && ((GameScreen) game.getCurrScreen()).getModel().levelNumber == level, 20000);
		}
	}
}
