/*
 * Covers how a level ends: a win with stars, coins and the walk on, the out-of-moves offers,
 * pause, boosters and each pass condition's targets. open starts a new game, sets the coin
 * balance, opens the level and dismisses any help or booster unlock dialog that blocks the board.
 * Helpers then force the end states directly, meetAllTargets and outOfMoves, and refresh the HUD
 * so it reacts. dialog and shown find open dialogs among the stage root's children, and tap clicks
 * actors on the libGDX thread.
 */
package cn.lorrolix.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.actors.Behavior;
import app.board.Element;
import app.board.LevelController;
import app.board.LevelHud;
import app.buy.BuyBoosterDialog;
import app.buy.BuyDialog;
import app.dialog.CommonReward2Dialog;
import app.dialog.CommonRewardDialog;
import app.dialog2.BoosterUnlockDialog;
import app.dialog2.FailureDialog;
import app.dialog2.HelpDialog;
import app.dialog2.PassConditionDialog;
import app.dialog2.QuitLevelDialog;
import app.dialog2.SavingCoinDialog;
import app.dialog2.SupplyDialog;
import app.game.view.BoosterPanel;
import app.game.view.ViewPanel;
import app.gamedata.GameDataStore;
import app.time.Clock;
import app.util.PrefLoader;
import app.view.TopBarView;

import billing.BillingServiceImpl;

import cn.lorrolix.MatchGame;
import cn.lorrolix.entities.BoosterType;
import cn.lorrolix.frame.GameHolder;
import cn.lorrolix.match3.core.entity.LevelData;
import cn.lorrolix.match3.core.entity.LevelTarget;
import cn.lorrolix.match3.core.utils.LevelDataReaderAgent;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.lorrolix.common.LorroLix;

import dialog.DialogBuilder;

import game.elements.ElementTouchListener;

import handler.SuccessHandler;

import standin.LocalAds;
import standin.LocalStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import org.junit.Test;

import support.Headless;

/** The end of a level: win, targets of each pass condition, out of moves, pause, and a booster, in the game behind the APK check. */
public class LevelEndTest {

	MatchGame game;

	/** Starts the game, goes straight to the level and waits until the board takes input. */
	LevelHud open(int level, int coins) throws Exception {
		// The new game is stored in the field, where the tests read its current screen.
		game = Headless.startTheGame();
		Headless.onGdx(() -> {
			// The coin balance is written before the level opens, so prices and offers see it.
			PrefLoader.putInt(GameDataStore.getInstance().settingsPrefs, "coins", coins, true);
			HashMap<String, Object> data = new HashMap<>();
			data.put(GameScreen.key_levelData, new LevelDataReaderAgent().getLevelData(level));
			game.goScreen(GameScreen.class, data);
			return null;
		});
		Headless.waitFor(() -> game.getCurrScreen() instanceof GameScreen, 20000);
		LevelHud hud = Headless.onGdx(() -> ((GameScreen) game.getCurrScreen()).getView());
		for (BoosterType type : BoosterType.values()) {
			// Only boosters unlocked at this level show an unlock dialog.
			if (level != type.unlockedLevel) continue;
			// The board waits for the level's help page, where it has one; the unlock gives three.
			if (level == BoosterType.removeOne.unlockedLevel) tap(shown(HelpDialog.class).okButton);
			tap(shown(BoosterUnlockDialog.class).layout.buttonView);
			Headless.waitFor(() -> BoosterPanel.countOf(type) == 3, 10000);
		}
		// Returns once the board takes input.
		Headless.waitFor(() -> hud.controller.animating && !hud.controller.inputLocked, 20000);
		return hud;
	}

	/** The open dialog of the type, on the libGDX thread. */
	static <T> T dialog(Class<T> type) {
		// Only direct children of the stage root are searched, and the first match is returned, or
		// null if there is none; it must run on the libGDX thread.
		for (Actor actor : GameHolder.getStage().getRoot().getChildren()) {
			if (type.isInstance(actor)) return type.cast(actor);
		}
		return null;
	}

	static <T> T shown(Class<T> type) throws Exception {
		// Polls until the dialog appears, then fetches it on the libGDX thread.
		Headless.waitFor(() -> dialog(type) != null, 10000);
		return Headless.onGdx(() -> dialog(type));
	}

	/**
	 * Collects purchase lines depth-first through nested groups, in child order.
	 */
	static ArrayList<BuyBoosterDialog.BoosterPurchaseLine> linesOf(Group group) {
		ArrayList<BuyBoosterDialog.BoosterPurchaseLine> lines = new ArrayList<>();
		for (Actor actor : group.getChildren()) {
			if (actor instanceof BuyBoosterDialog.BoosterPurchaseLine) lines.add((BuyBoosterDialog.BoosterPurchaseLine) actor);
			else if (actor instanceof Group) lines.addAll(linesOf((Group) actor));
		}
		return lines;
	}

	/** Every target reaches its count, as the last piece flying to it leaves them. */
	static void meetAllTargets(LevelHud hud) throws Exception {
		Headless.onGdx(() -> {
			// Each target's currentValue is set straight to its count, and refreshView lets the
			// HUD see that the targets are met.
			for (LevelTarget t : hud.controller.progress.targets) t.currentValue = t.count;
			hud.refreshView();
			return null;
		});
	}

	/** The moves run out, as the last move leaves them, with targets left. */
	static void outOfMoves(LevelHud hud) throws Exception {
		Headless.onGdx(() -> {
			// With zero moves and targets left, refreshView should start the out-of-moves flow.
			hud.controller.progress.movesLeft = 0;
			hud.refreshView();
			return null;
		});
	}

	static void tap(Actor actor) throws Exception {
		Headless.onGdx(() -> {
			Headless.click(actor);
			return null;
		});
	}

	@Test
	public void aWonLevelShowsSuccessSavesStarsAndNextGoesToTheNextLevel() throws Exception {
		LevelHud hud = open(1, 0);
		LevelController c = hud.controller;
		// One move left counts 100 into the score: a 1-star win.
		Headless.onGdx(() -> {
			// With the score cleared and one move left, only the remaining move counts into the
			// score.
			c.progress.score = 0;
			c.progress.movesLeft = 1;
			return null;
		});
		meetAllTargets(hud);
		Headless.waitFor(() -> game.getCurrScreen() instanceof SuccessScreen, 30000);
		LevelData record = GameDataStore.getInstance().loadLevelRecord(1);
		// Level 1's thresholds are 1000, 2000 and 3000; below the first still gives one star.
		assertEquals(1, record.stars);
		// A score of 3000 reaches the top threshold and so gives three stars.
		assertEquals(3, SuccessHandler.countStars(3000, c.levelData.getStarScores()));
		// Winning level 1 records it as the user's pass level.
		assertEquals(1, (int) GameDataStore.getInstance().loadUserData().user.getPassLevel());

		// A first pass opens the level's reward box; Next shows once it is collected.
		CommonRewardDialog box = shown(CommonRewardDialog.class);
		SuccessScreen success = (SuccessScreen) game.getCurrScreen();
		// One star shows, and the two boxes not yet opened show their placeholder.
		Headless.onGdx(() -> {
			assertTrue(success.getUi().bgImage.isVisible());
			assertFalse(success.getUi().iconImage.isVisible());
			assertFalse(success.getUi().badgeImage.isVisible());
			assertTrue(success.getUi().topGroup.isVisible());
			for (Group group : new Group[] {success.getUi().bottomGroup, success.getUi().leftGroup}) {
				assertTrue(group.isVisible() && group.hasChildren() && ((Image) group.getChild(0)).getDrawable() != null);
			}
			return null;
		});
		// The box pays the level's reward coins as its reward lands, and they are counted once.
		Headless.waitFor(() -> box.ui.actionView.isVisible() && !box.rewardActors.isEmpty() && !box.rewardActors.get(0).hasActions(), 10000);
		tap(box.ui.actionView);
		Headless.waitFor(() -> dialog(CommonRewardDialog.class) == null, 10000);
		// The balance started at 0, so after the box it holds exactly COINS_PER_STAR, which means
		// the reward was counted once.
		assertEquals(SuccessHandler.COINS_PER_STAR, (long) Headless.onGdx(() -> GameDataStore.getInstance().getCoins()));
		Headless.waitFor(() -> success.getUi().confirmButton.isVisible(), 20000);
		tap(success.getUi().confirmButton);
		Headless.waitFor(() -> game.getCurrScreen() instanceof LevelScreen, 20000);
		// The map walks the head on to level 2 and offers it.
		assertEquals(2, shown(PassConditionDialog.class).getLevel());
	}

	/** Wins the level with one move left, collects the first pass's box and waits for Next. */
	SuccessScreen wonAndBoxCollected(int level) throws Exception {
		LevelHud hud = open(level, 0);
		Headless.onGdx(() -> {
			// One move left keeps the win on the same path as in the first test.
			hud.controller.progress.movesLeft = 1;
			return null;
		});
		meetAllTargets(hud);
		CommonRewardDialog box = shown(CommonRewardDialog.class);
		SuccessScreen success = (SuccessScreen) game.getCurrScreen();
		Headless.waitFor(() -> box.ui.actionView.isVisible() && !box.rewardActors.isEmpty() && !box.rewardActors.get(0).hasActions(), 10000);
		tap(box.ui.actionView);
		// Returns once Next is visible, so the caller can tap it.
		Headless.waitFor(() -> success.getUi().confirmButton.isVisible(), 20000);
		return success;
	}

	@Test
	public void aFirstWinOfASectionsLastLevelWalksTheHeadToTheSectionsReward() throws Exception {
		SuccessScreen success = wonAndBoxCollected(50);
		// the purchase offers were shown just now: none waits on the map's arrival chain
		Headless.onGdx(() -> {
			// Setting the last offer time to now keeps a purchase offer out of the map's arrival
			// chain.
			PrefLoader.putLong(GameDataStore.getInstance().settingsPrefs, "lastShowBuyDialogTime", Clock.now(), true);
			return null;
		});
		tap(success.getUi().confirmButton);
		Headless.waitFor(() -> game.getCurrScreen() instanceof LevelScreen, 20000);
		// The head starts on level 50, the section's last node, and walks to its reward.
		assertTrue(shown(CommonRewardDialog.class) instanceof CommonReward2Dialog);
	}

	@Test
	public void anAdThatIsGoneWhenItsButtonIsTappedLeavesNextToTap() throws Exception {
		SuccessScreen success = wonAndBoxCollected(1);
		Headless.waitFor(() -> success.getUi().iconPanel.isVisible(), 10000);
		Headless.onGdx(() -> {
			// The ad service is replaced by one that reports no rewarded video ready, so tapping
			// the ad icon finds no ad.
			LorroLix.adService = new LocalAds() {
				@Override
				public boolean isRewardedVideoReady() {
					return false;
				}
			};
			Headless.click(success.getUi().iconPanel);
			return null;
		});
		// Next must still appear, so the flow is not stuck on the missing ad.
		Headless.waitFor(() -> success.getUi().confirmButton.isVisible(), 10000);
		tap(success.getUi().confirmButton);
		Headless.waitFor(() -> game.getCurrScreen() instanceof LevelScreen, 20000);
	}

	@Test
	public void aFirstWinFromTheSavingLevelOnFillsThePiggyBank() throws Exception {
		LevelHud hud = open(SuccessHandler.SAVING_COINS_LEVEL, 0);
		LevelController c = hud.controller;
		meetAllTargets(hud);
		assertNotNull(shown(SavingCoinDialog.class));
		// The saving coins equal starNum times SAVING_COINS_PER_STAR, so the piggy bank takes
		// exactly the stars of this win.
		Headless.waitFor(() -> GameDataStore.getInstance().getSavingCoins() == c.progress.starNum * SuccessHandler.SAVING_COINS_PER_STAR, 10000);
	}

	@Test
	public void outOfMovesOffersMovesForCoinsThenTheShopThenFailure() throws Exception {
		// 1200 coins cover one +5 and one +10 and leave too little for a third purchase.
		LevelHud hud = open(1, 1200);
		LevelController c = hud.controller;
		// +5 and +10 take a tap at their centre.
		outOfMoves(hud);
		SupplyDialog supply = shown(SupplyDialog.class);
		assertSame(supply.getUi().image3, Headless.tapAt(supply.getUi().image3));
		Headless.waitFor(() -> c.progress.movesLeft == 5 && dialog(SupplyDialog.class) == null, 20000);
		// +5 takes 400 coins, so the balance drops from 1200 to 800.
		assertEquals(800, GameDataStore.getInstance().getCoins());
		outOfMoves(hud);
		SupplyDialog ten = shown(SupplyDialog.class);
		assertSame(ten.getUi().image1, Headless.tapAt(ten.getUi().image1));
		// Play goes on; above five moves the label turns back from its warning colour, 106,57,6.
		Headless.waitFor(() -> c.progress.movesLeft == 10 && dialog(SupplyDialog.class) == null && c.animating && !c.inputLocked, 20000);
		// +10 takes 700 coins, so the balance drops from 800 to 100.
		assertEquals(100, GameDataStore.getInstance().getCoins());
		// The red channel of the moves label is compared with 106 / 255 to within 0.01.
		assertEquals(106 / 255f, Headless.onGdx(() -> hud.context.topBar.movesLabel.getColor().r), 0.01f);

		outOfMoves(hud);
		SupplyDialog again = shown(SupplyDialog.class);
		// With 100 coins, +5 cannot be paid for, so the shop opens instead.
		tap(again.getUi().image3);
		BuyDialog shop = shown(BuyDialog.class);
		assertNotNull(shop);
		tap(shop.findActor("close"));
		Headless.waitFor(() -> dialog(BuyDialog.class) == null, 10000);
		// Closing the supply dialog after the shop leads on to the failure dialog, and closing
		// that returns to the map.
		tap(again.findActor("close"));
		tap(shown(FailureDialog.class).findActor("close"));
		Headless.waitFor(() -> game.getCurrScreen() instanceof LevelScreen, 20000);
	}

	@Test
	public void passingTheLevelFromTheFailureDialogIsAPurchase() throws Exception {
		LevelHud hud = open(1, 0);
		LevelController c = hud.controller;
		outOfMoves(hud);
		tap(shown(SupplyDialog.class).findActor("close"));
		FailureDialog failure = shown(FailureDialog.class);
		// The billing service's purchase manager is a LocalStore here, which lets the test decide
		// whether payment succeeds.
		LocalStore store = (LocalStore) ((BillingServiceImpl) LorroLix.billingService).purchaseManager;
		// With payment refused, tapping buy must not win the level.
		store.setPaid(false);
		tap((Actor) failure.getUi().buyButton);
		// A refused purchase changes nothing to wait on, so the test sleeps briefly before
		// checking.
		Thread.sleep(500);
		assertFalse(Headless.onGdx(() -> c.victory));
		store.setPaid(true);
		tap((Actor) failure.getUi().buyButton);
		Headless.waitFor(() -> c.victory, 10000);
		// Payment is refused again afterwards.
		store.setPaid(false);
	}

	@Test
	public void pauseRestartReopensTheLevelStartAndQuitGoesToTheMap() throws Exception {
		LevelHud hud = open(1, 0);
		tap(hud.screen.hud.pauseButton);
		DialogBuilder pause = shown(DialogBuilder.class);
		tap(pause.findActor("restart"));
		PassConditionDialog start = shown(PassConditionDialog.class);
		Headless.onGdx(() -> {
			// The start dialog is hidden directly, so the restarted level shows the board.
			start.hide(null);
			return null;
		});
		Headless.waitFor(() -> dialog(PassConditionDialog.class) == null, 10000);

		tap(hud.screen.hud.pauseButton);
		// A second pause is opened to reach quit, which asks for confirmation in its own dialog.
		tap(shown(DialogBuilder.class).findActor("quit"));
		QuitLevelDialog quit = shown(QuitLevelDialog.class);
		tap(quit.views.quitButton);
		Headless.waitFor(() -> game.getCurrScreen() instanceof LevelScreen, 20000);
	}

	@Test
	public void eachBoosterClearsItsAreaOnTheBoardAndIsCountedDown() throws Exception {
		for (BoosterType type : BoosterType.values()) {
			LevelHud hud = open(type.unlockedLevel, 0);
			LevelController c = hud.controller;
			HashSet<String> area = new HashSet<>();
			HashSet<String> cleared = new HashSet<>();
			Headless.onGdx(() -> {
				hud.boosterPanel.select(type);
				ArrayList<Element> pieces = new ArrayList<>();
				for (Object cell : c.cells.values()) {
					Element e = (Element) cell;
					// Only droppable pieces inside the visible window are candidates for the
					// booster.
					if (e.canBeDropped() && e.column >= c.offsetX && e.column < c.visibleX && e.row >= c.offsetY && e.row < c.visibleY) pieces.add(e);
				}
				Element piece = pieces.get(0);
				for (Element e : pieces) {
					// The piece closest to (3,3) by Manhattan distance is chosen, so that rows,
					// columns and the bomb's 3 x 3 area lie on the board; ties keep the first
					// piece found.
					if (Math.abs(e.column - 3) + Math.abs(e.row - 3) < Math.abs(piece.column - 3) + Math.abs(piece.row - 3)) piece = e;
				}
				// removeOne: the piece; horizontal: its row; vertical: its column; bomb: the piece and its eight neighbours.
				for (Element e : pieces) {
					int dx = Math.abs(e.column - piece.column), dy = Math.abs(e.row - piece.row);
					boolean in = type == BoosterType.removeOne ? dx + dy == 0 : type == BoosterType.horizontal ? dy == 0
						: type == BoosterType.vertical ? dx == 0 : dx <= 1 && dy <= 1;
					if (in) area.add(e.column + "," + e.row);
				}
				for (EventListener l : piece.getListeners()) {
					// touchDown is sent straight to the piece's touch listener, which is a tap
					// with the booster selected.
					if (l instanceof ElementTouchListener) ((ElementTouchListener) l).touchDown(new InputEvent(), 0, 0, 0, 0);
				}
				for (Element e : pieces) {
					// explode marks the pieces the booster set to clear; it is read in the same
					// libGDX run, before they leave the board.
					if (e.state.explode) cleared.add(e.column + "," + e.row);
				}
				return null;
			});
			// The cleared cells must equal the expected area exactly, with the booster's code as
			// the message.
			assertEquals(type.code, area, cleared);
			// Using the booster brings its count down from the three the unlock gave to two.
			Headless.waitFor(() -> BoosterPanel.countOf(type) == 2, 10000);
		}
	}

	@Test
	public void aBoosterWithNoneLeftIsBoughtWithCoins() throws Exception {
		LevelHud hud = open(BoosterType.removeOne.unlockedLevel, 1000);
		Headless.waitFor(() -> !hud.controller.inputLocked, 20000);
		Headless.onGdx(() -> {
			// Taking away three leaves none, so selecting the booster opens the purchase dialog.
			GameDataStore.getInstance().addBooster(BoosterType.removeOne, -3);
			hud.boosterPanel.select(BoosterType.removeOne);
			return null;
		});
		BuyBoosterDialog buy = shown(BuyBoosterDialog.class);
		Headless.onGdx(() -> {
			for (BuyBoosterDialog.BoosterPurchaseLine line : linesOf(buy)) {
				// The line for five is bought by clicking its third view.
				if (line.count == 5) Headless.click((Actor) line.view.third);
			}
			return null;
		});
		Headless.waitFor(() -> BoosterPanel.countOf(BoosterType.removeOne) == 5, 10000);
		// The balance drops by exactly price5.
		assertEquals(1000 - BoosterType.removeOne.price5, (long) Headless.onGdx(() -> GameDataStore.getInstance().getCoins()));
	}

	@Test
	public void eachPassConditionCountsItsTargetsAndTheLevelIsWonOnlyWhenAllAreMet() throws Exception {
		// Levels of gen_levels.py: elements, golds, goals, maps, elements of two kinds, home; and their targets.
		String[][] levels = {{"1", "A:10,B:10"}, {"8", "golds:2"}, {"9", "goals:2"}, {"10", "maps:1,maps:1"}, {"14", "stepA:3,key:1"}, {"15", "home:1"}};
		for (String[] level : levels) {
			LevelHud hud = open(Integer.parseInt(level[0]), 0);
			LevelController c = hud.controller;
			Headless.onGdx(() -> {
				ArrayList<LevelTarget> targets = new ArrayList<>(c.progress.targets);
				StringBuilder read = new StringBuilder();
				// Builds "type:count" pairs joined by commas, in target order, to match the
				// table's second column.
				for (LevelTarget t : targets) read.append(read.length() > 0 ? "," : "").append(t.type).append(':').append(t.count);
				assertEquals(level[1], read.toString());
				for (LevelTarget t : targets) {
					// Each target is first left one short, and the level must not be won yet; then
					// it is met.
					t.currentValue = t.count - 1;
					hud.refreshView();
					assertFalse(level[0], c.victory);
					t.currentValue = t.count;
					hud.refreshView();
				}
				// The level is won only once every target is met.
				assertTrue(level[0], c.victory);
				return null;
			});
		}
	}

	@Test
	public void watchingTheAdInTheSupplyDialogAddsThreeMoves() throws Exception {
		LevelHud hud = open(1, 0);
		LevelController c = hud.controller;
		outOfMoves(hud);
		// Tapping closeButton in this dialog leads to the ad, which adds three moves.
		tap(shown(SupplyDialog.class).getUi().closeButton);
		Headless.waitFor(() -> c.progress.movesLeft == 3 && !c.inputLocked, 20000);
		// The level counts the ad as watched once.
		assertEquals(1, c.progress.adWatchCount);
	}

	@Test
	public void theTargetsStandOnTheStageAndAMetTargetLeavesTheCountBesideTheTitle() throws Exception {
		// one target (7), map pieces (10), then two targets (1)
		for (int level : new int[] {7, 10, 1}) {
			LevelHud hud = open(level, 0);
			ViewPanel bar = (ViewPanel) hud.screen;
			String off = Headless.onGdx(() -> {
				String out = "";
				// Each target view's corners are mapped to stage coordinates, and any corner
				// outside the stage is reported.
				for (Behavior view : bar.targetViews) {
					Vector2 low = view.localToStageCoordinates(new Vector2());
					Vector2 high = view.localToStageCoordinates(new Vector2(view.getWidth(), view.getHeight()));
					if (low.x < 0 || low.y < 0 || high.x > bar.getStage().getWidth() || high.y > bar.getStage().getHeight()) out += low + ".." + high;
				}
				return out;
			});
			// An empty string means every target view of the level fits on the stage.
			assertEquals("level " + level, "", off);
		}
		// level 1's first target met, as its last piece arriving meets it
		TopBarView bar = (TopBarView) Headless.onGdx(() -> ((GameScreen) game.getCurrScreen()).getView()).screen;
		Headless.onGdx(() -> {
			// Records one match and one arrival for each piece the first target counts, as the
			// pieces arrive during play.
			for (int i = bar.targetViews.get(0).target.count; i > 0; i--) {
				bar.recordMatchCount(1);
				bar.onFlyArrived(1);
			}
			return null;
		});
		// A met target leaves seqLabel showing 1.
		Headless.waitFor(() -> ((Label) bar.topBar.seqLabel).getText().toString().equals("1"), 5000);
		// The level label then shows the level number as ~1~.
		assertEquals("~1~", Headless.onGdx(() -> bar.topBar.levelLabel.getText().toString()));
	}
}
