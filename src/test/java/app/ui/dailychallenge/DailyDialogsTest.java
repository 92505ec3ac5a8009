package app.ui.dailychallenge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.board.LevelController;
import app.board.LevelHud;
import app.buy.BuyDialog;
import app.dialog.CommonRewardDialog;
import app.dialog2.FbPassDialog;
import app.dialog2.LotteryDialog;
import app.dialog2.PassConditionDialog;
import app.gamedata.DailyCheckIn;
import app.gamedata.FacebookEventHelper;
import app.gamedata.GameDataStore;
import app.resource.LocalizedStrings;
import app.time.Clock;
import app.ui.menu.FbLevelNode;
import app.util.PrefLoader;

import cn.lorrolix.MatchGame;
import cn.lorrolix.frame.GameHolder;
import cn.lorrolix.match3.core.entity.MatchResult;
import cn.lorrolix.screens.FBLevelScreen;
import cn.lorrolix.screens.GameScreen;
import cn.lorrolix.screens.LevelScreen;
import cn.lorrolix.screens.MenuScreen;

import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.lorrolix.common.LorroLix;


import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import remoteconfig.RemoteConfigClient;
import widget.ButtonActor;
import support.Headless;

/** Check-in, lottery, daily challenge and the timed event, on the map of the started game. */
public class DailyDialogsTest {

	static MatchGame game;
	static Preferences prefs;

	@BeforeClass
	public static void startGame() throws Exception {
		game = Headless.startTheGame();
	}

	@Before
	public void freshDataOnTheMap() throws Exception {
		Headless.onGdx(() -> {
			prefs = GameDataStore.getInstance().settingsPrefs;
			prefs.clear();
			prefs.flush();
			game.goScreen(LevelScreen.class);
			return null;
		});
		Headless.waitFor(() -> game.getCurrScreen() instanceof LevelScreen && ((LevelScreen) game.getCurrScreen()).getCanBack(), 20000);
	}

	static <T> T dialog(Class<T> type) {
		for (Actor actor : GameHolder.getStage().getRoot().getChildren()) {
			if (type.isInstance(actor)) return type.cast(actor);
		}
		return null;
	}

	static int coins() throws Exception {
		return Headless.onGdx(() -> GameDataStore.getInstance().getCoins());
	}

	@Test
	public void checkInGrantsTodaysRewardOnceAndTheAdDoublesIt() throws Exception {
		for (int times : new int[] {1, 2}) {
			final boolean ad = times == 2;
			prefs.clear();
			int before = coins();
			DailyCheckinDialog checkIn = Headless.onGdx(() -> new DailyCheckinDialog().build());
			assertEquals(LocalizedStrings.get("vstring/label_double_reward"), ((ButtonActor) checkIn.getWidgets().watchAdButton).label.getText().toString());
			Headless.onGdx(() -> {
				Headless.click(ad ? (Actor) checkIn.getWidgets().watchAdButton : (Actor) checkIn.getWidgets().rewardButton);
				return null;
			});
			Headless.waitFor(() -> GameDataStore.getInstance().getCoins() == before + 100 * times, 10000);
			Headless.onGdx(() -> {
				Headless.click(dialog(CommonRewardDialog.class).ui.actionView);
				return null;
			});
			Headless.waitFor(() -> !DailyCheckIn.getInstance().canCheckInToday(), 10000);
			DailyCheckinDialog again = Headless.onGdx(() -> new DailyCheckinDialog().build());
			assertFalse(Headless.onGdx(() -> ((Actor) again.getWidgets().rewardButton).isVisible()));
		}
	}

	@Test
	public void aLotteryCardGrantsItsRewardAndUsesTheTry() throws Exception {
		LotteryDialog lottery = Headless.onGdx(() -> new LotteryDialog().build());
		int reward = lottery.getCurrentReward().amount;
		assertEquals(LocalizedStrings.get("vstring/label_open_card"), ((ButtonActor) lottery.view.actor1).label.getText().toString());
		Headless.onGdx(() -> {
			Headless.click(lottery.view.actor1);
			return null;
		});
		Headless.waitFor(() -> lottery.adWatched, 5000);
		Headless.onGdx(() -> {
			Headless.click(lottery.items.get(4));
			return null;
		});
		assertFalse(lottery.adWatched);
		Headless.waitFor(() -> GameDataStore.getInstance().getCoins() == reward, 15000);
		assertEquals(1, PrefLoader.getInt(prefs, "lotteryTimes"));
	}

	@Test
	public void theChallengeOpensAndPlaysEachDrawnLevelAndAnExtraTryCostsItsCoinsOrOpensTheShop() throws Exception {
		// Today's five levels as the dialog draws them, one from each fifth of 20..7260.
		DailyChallengeDialog challenge = Headless.onGdx(() -> new DailyChallengeDialog(false).build());
		Headless.onGdx(() -> {
			Headless.click(challenge.findActor("level2"));
			return null;
		});
		assertNull(Headless.onGdx(() -> dialog(PassConditionDialog.class)));
		for (int i = 0; i < 5; i++) {
			final int finished = i, level = (Integer) challenge.levelIds.get(i);
			DailyChallengeDialog today = Headless.onGdx(() -> {
				PrefLoader.putInt(prefs, "dailyChallengeFinishedCount", finished, true);
				return new DailyChallengeDialog(false).build();
			});
			Headless.tapAt(today.findActor("level" + (i + 1)));
			PassConditionDialog start = Headless.onGdx(() -> dialog(PassConditionDialog.class));
			assertEquals(level, start.getLevelData().getLevel());
			Headless.tapAt(start.getView().confirmButton);
			Headless.waitFor(() -> game.getCurrScreen() instanceof GameScreen && ((GameScreen) game.getCurrScreen()).getModel().levelNumber == level, 20000);
			LevelHud hud = Headless.onGdx(() -> ((GameScreen) game.getCurrScreen()).getView());
			LevelController c = hud.controller;
			Headless.waitFor(() -> c.animating, 10000);
			int moves = c.progress.movesLeft;
			Headless.onGdx(() -> {
				MatchResult line = hud.boardView.matchFinder.findBestMove(c.cells, c.offsetX, c.visibleX, c.offsetY, c.visibleY);
				hud.boardView.emptyBoardHandler.swapSelected(line.swap.first, line.swap.second);
				return null;
			});
			Headless.waitFor(() -> c.progress.movesLeft == moves - 1 && c.progress.score > 0, 10000);
			Headless.onGdx(() -> {
				game.goScreen(LevelScreen.class);
				return null;
			});
			Headless.waitFor(() -> game.getCurrScreen() instanceof LevelScreen && ((LevelScreen) game.getCurrScreen()).getCanBack(), 20000);
		}

		extraTryWith(1000);
		assertEquals(320, coins());
		assertEquals(0, PrefLoader.getInt(prefs, "dailyChallengeFinishedCount"));
		assertEquals(1, PrefLoader.getInt(prefs, "dailyChallengeTimes"));

		// too few coins for the extra try: the coin shop opens, with its lines
		extraTryWith(500);
		BuyDialog shop = Headless.onGdx(() -> GameHolder.getStage().getDialog(BuyDialog.class));
		assertNotNull(shop);
		assertTrue(shop.getWidth() > 0 && shop.getTable().getChildren().size > 0);
		assertEquals(500, coins());
	}

	/** With all five of today's levels finished and the given coins, a tap on the challenge's once-more button. */
	static void extraTryWith(int coins) throws Exception {
		Headless.onGdx(() -> {
			PrefLoader.putInt(prefs, "dailyChallengeFinishedCount", 5, false);
			PrefLoader.putInt(prefs, "coins", coins, true);
			DailyChallengeDialog finished = new DailyChallengeDialog(false).build();
			Headless.click(finished.views.onceMoreButton);
			return null;
		});
	}

	@Test
	public void theEventScreenShowsItsLevelsAndCountdownWhileOpen() throws Exception {
		// The event's window comes with the remote config that the game loads from the server at its start.
		RemoteConfigClient config = (RemoteConfigClient) LorroLix.remoteConfigService;
		Headless.waitFor(() -> config.getString("fb_003_end_time") != null, 10000);
		Headless.onGdx(() -> {
			FacebookEventHelper.instance = null;
			game.goScreen(FBLevelScreen.class);
			return null;
		});
		Headless.waitFor(() -> game.getCurrScreen() instanceof FBLevelScreen, 20000);
		// The window ends 30 days after the day the server started (29 once that day has passed).
		Headless.waitFor(() -> ((Label) GameHolder.getStage().getRoot().findActor("timeLabel")).getText().toString().matches("(29|30) days"), 5000);
		Headless.onGdx(() -> {
			for (int level = 1; level <= 100; level++) assertEquals(FbLevelNode.class, GameHolder.getStage().getRoot().findActor("level" + level).getClass());
			for (int tier = 1; tier <= 5; tier++) assertEquals(true, GameHolder.getStage().getRoot().findActor("rewardGroup" + tier).isVisible());
			return null;
		});
		// a tap on level 1 reaches it and opens its level dialog
		Actor level1 = Headless.onGdx(() -> GameHolder.getStage().getRoot().findActor("level1"));
		Headless.waitFor(() -> {
			ScrollPane pane = (ScrollPane) level1.getParent().getParent().getParent();
			float y = level1.localToStageCoordinates(new Vector2(0, 50)).y;
			return game.getCurrScreen().isCanTouch() && pane.getVisualScrollY() == pane.getScrollY() && y > 0 && y < level1.getStage().getHeight();
		}, 10000);
		Actor hit = Headless.tapAt(level1);
		assertTrue(String.valueOf(hit), hit != null && hit.isDescendantOf(level1));
		Headless.waitFor(() -> dialog(FbPassDialog.class) != null, 5000);
	}
}
