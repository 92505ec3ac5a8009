package cn.lorrolix.buildroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.api.ApiConfig;
import app.api.ResponseCallback;
import app.dialog.SelectLoginDialog;
import app.dialog2.SelectRoomDialog;
import app.gamedata.GameDataStore;
import app.room.RoomItem;
import app.user.UserSession;
import app.util.PrefLoader;

import cn.lorrolix.MatchGame;
import cn.lorrolix.buildroom.ui.BuildConfirmDialog;
import cn.lorrolix.buildroom.utils.BuildStepHelper;
import cn.lorrolix.frame.GameHolder;
import cn.lorrolix.restful.entity.BuildRoom;
import cn.lorrolix.restful.entity.SocializeUser;
import cn.lorrolix.screens.BuildScreen;
import cn.lorrolix.screens.LevelScreen;
import cn.lorrolix.screens.MenuScreen;
import cn.lorrolix.screens.RoomAScreen;
import cn.lorrolix.screens.RoomBScreen;
import cn.lorrolix.screens.RoomCScreen;

import com.badlogic.gdx.backends.headless.HeadlessPreferences;
import com.badlogic.gdx.scenes.scene2d.Actor;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import support.Headless;

/** Building rooms with stars, in the game started as the desktop launcher starts it. */
public class BuildRoomTest {

	static MatchGame game;

	@BeforeClass
	public static void startGame() throws Exception {
		game = Headless.startTheGame();
	}

	@Before
	public void freshData() throws Exception {
		Headless.clearData();
		Headless.onGdx(() -> {
			BuildStepHelper.getInstance().getBuildRoomPref().clear();
			BuildStepHelper.getInstance().getBuildRoomPref().flush();
			return null;
		});
	}

	static <T> T dialog(Class<T> type) {
		for (Actor actor : GameHolder.getStage().getRoot().getChildren()) {
			if (type.isInstance(actor)) return type.cast(actor);
		}
		return null;
	}

	/** Opens the room screen and waits until its opening zoom has ended and it takes taps. */
	static BuildScreen openRoom(Class<? extends BuildScreen> room) throws Exception {
		Headless.onGdx(() -> {
			game.goScreen(room);
			return null;
		});
		Headless.waitFor(() -> room.isInstance(game.getCurrScreen())
				&& ((BuildScreen) game.getCurrScreen()).buildRoomGroup.isCanTouch()
				&& ((BuildScreen) game.getCurrScreen()).buildRoomGroup.getActions().size == 0, 20000);
		return (BuildScreen) game.getCurrScreen();
	}

	static void setStarsAndCoins(int stars, int coins) throws Exception {
		Headless.onGdx(() -> {
			GameDataStore.getInstance().setStars(stars);
			PrefLoader.putInt(GameDataStore.getInstance().settingsPrefs, "coins", coins, true);
			return null;
		});
	}

	/** Builds step 1 of roomA through the reminder and the confirmation dialog. */
	static BuildScreen buildFirstStep() throws Exception {
		BuildScreen room = openRoom(RoomAScreen.class);
		Headless.onGdx(() -> {
			Headless.click(room.buildRoomGroup.buildNewReminder);
			return null;
		});
		Headless.onGdx(() -> {
			Headless.click(dialog(BuildConfirmDialog.class).findActor("ok"));
			return null;
		});
		Headless.waitFor(() -> BuildStepHelper.getInstance().getBuildStatus("roomA").getCurrentStep() != null, 10000);
		return room;
	}

	@Test
	public void theMapsRoomButtonOpensTheRoomBuiltLast() throws Exception {
		Headless.onGdx(() -> {
			UserSession session = GameDataStore.getInstance().loadUserData();
			session.avatarUrl = "roomB";
			GameDataStore.getInstance().saveUser(session);
			game.goScreen(LevelScreen.class);
			return null;
		});
		Headless.waitFor(() -> game.getCurrScreen() instanceof LevelScreen, 20000);
		Headless.onGdx(() -> {
			Headless.click(game.getCurrScreen().getStage().getRoot().findActor("room"));
			return null;
		});
		Headless.waitFor(() -> game.getCurrScreen() instanceof RoomBScreen, 20000);
	}

	@Test
	public void buildingAStepSpendsItsStarsShowsTheStepAndKeepsItAfterARestart() throws Exception {
		setStarsAndCoins(10, 100);
		BuildScreen room = buildFirstStep();
		assertEquals(7, (int) Headless.onGdx(() -> GameDataStore.getInstance().getStars()));
		assertNotNull(Headless.onGdx(() -> room.buildRoomGroup.findActor("1")));
		// The build takes an hour; coins finish it at once.
		Headless.waitFor(() -> room.buildRoomGroup.isCanTouch(), 5000);
		Headless.onGdx(() -> {
			Headless.click(room.buildRoomGroup.buildStateReminder);
			return null;
		});
		Headless.waitFor(() -> BuildStepHelper.getInstance().getBuildStatus("roomA").getCurrProgress() == 1, 10000);
		assertEquals(50, (int) Headless.onGdx(() -> GameDataStore.getInstance().getCoins()));
		// What is on disk is what a restarted game reads.
		Field dir = Headless.class.getDeclaredField("prefsDir");
		dir.setAccessible(true);
		HeadlessPreferences onDisk = new HeadlessPreferences("_buildRoom", (String) dir.get(null));
		BuildRoom saved = BuildStepHelper.parse(onDisk.getString("roomA"));
		assertEquals("1:0", saved.getHistorySteps());
		BuildScreen again = openRoom(RoomAScreen.class);
		assertNotNull(Headless.onGdx(() -> again.buildRoomGroup.findActor("1")));
		assertEquals(2, (int) Headless.onGdx(() -> again.buildRoomGroup.nextStepDefine.getId()));
	}

	@Test
	public void aStepWithoutEnoughStarsIsRefused() throws Exception {
		setStarsAndCoins(2, 0);
		BuildScreen room = openRoom(RoomAScreen.class);
		Headless.onGdx(() -> {
			Headless.click(room.buildRoomGroup.buildNewReminder);
			return null;
		});
		assertNull(Headless.onGdx(() -> dialog(BuildConfirmDialog.class)));
		assertEquals(2, (int) Headless.onGdx(() -> GameDataStore.getInstance().getStars()));
		assertNull(Headless.onGdx(() -> BuildStepHelper.getInstance().getBuildStatus("roomA").getCurrentStep()));
	}

	@Test
	public void switchingRoomsOpensTheChosenRoom() throws Exception {
		BuildScreen room = openRoom(RoomAScreen.class);
		Headless.onGdx(() -> {
			Headless.click(room.ui.house);
			return null;
		});
		Headless.onGdx(() -> {
			for (Object item : dialog(SelectRoomDialog.class).roomItems) {
				if (((RoomItem) item).roomName.equals("roomC")) Headless.click((RoomItem) item);
			}
			return null;
		});
		Headless.waitFor(() -> game.getCurrScreen() instanceof RoomCScreen, 20000);
	}

	@Test
	public void aSignedInPlayersRoomIsSavedToTheServerAndFoundAgain() throws Exception {
		SocializeUser user = new SocializeUser();
		user.setChannalUserId("builder");
		user.setDisplayName("builder");
		int id = (Integer) answer(cb -> ApiConfig.userService.saveUser(user, cb)).data;
		Headless.onGdx(() -> {
			UserSession session = GameDataStore.getInstance().loadUserData();
			session.user.setId(id);
			session.user.setChannalUserId("builder");
			GameDataStore.getInstance().saveUser(session);
			return null;
		});
		setStarsAndCoins(10, 0);
		buildFirstStep();
		// The server's id comes back and is kept with the local room.
		Headless.waitFor(() -> BuildStepHelper.getInstance().getBuildRoom("roomA").getId() != null, 10000);
		List<BuildRoom> rooms = (List<BuildRoom>) answer(cb -> ApiConfig.buildRoomApi.findBuildRooms(id, cb)).data;
		assertEquals(1, rooms.size());
		assertEquals("roomA", rooms.get(0).getRoomName());
		assertTrue(rooms.get(0).getCurrentSteps().startsWith("1:0:"));
	}

	@Test
	public void aPlayersRoomsComeBackWhenTheySignInAfterTheAppsDataIsCleared() throws Exception {
		setStarsAndCoins(10, 0);
		buildFirstStep();
		// The first sign-in finds no rooms on the server and sends the local ones.
		signIn("room-player");
		int id = Headless.onGdx(() -> GameDataStore.getInstance().loadUserData().user.getId());
		for (long end = System.currentTimeMillis() + 10000; answer(cb -> ApiConfig.buildRoomApi.findBuildRooms(id, cb)).data == null; Thread.sleep(50)) {
			assertTrue("roomA did not reach the server", System.currentTimeMillis() < end);
		}

		freshData();
		assertNull(Headless.onGdx(() -> BuildStepHelper.getInstance().getBuildStatus("roomA").getCurrentStep()));
		signIn("room-player");
		assertEquals(1, (int) Headless.onGdx(() -> BuildStepHelper.getInstance().getBuildStatus("roomA").getCurrentStep().getStepId()));
		assertEquals(id, (int) Headless.onGdx(() -> GameDataStore.getInstance().loadUserData().user.getId()));
	}

	/** Signs the player in through the menu's connect button and waits for the map. */
	static void signIn(String player) throws Exception {
		System.setProperty("signin.player", player);
		Headless.onGdx(() -> {
			game.goScreen(MenuScreen.class);
			return null;
		});
		Headless.waitFor(() -> game.getCurrScreen() instanceof MenuScreen, 10000);
		Headless.onGdx(() -> {
			Headless.click(((MenuScreen) game.getCurrScreen()).ui.connect);
			game.getCurrScreen().getStage().getDialog(SelectLoginDialog.class).onSecondAction.run();
			return null;
		});
		Headless.waitFor(() -> game.getCurrScreen() instanceof LevelScreen, 20000);
	}

	static ResponseCallback.CallbackData answer(java.util.function.Consumer<ResponseCallback> request) throws InterruptedException {
		final ResponseCallback.CallbackData[] answer = new ResponseCallback.CallbackData[1];
		final CountDownLatch done = new CountDownLatch(1);
		request.accept(data -> {
			answer[0] = data;
			done.countDown();
		});
		assertTrue("no answer", done.await(10, TimeUnit.SECONDS));
		return answer[0];
	}
}
