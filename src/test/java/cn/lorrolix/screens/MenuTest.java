/*
 * Tests the title menu of a game that is launched afresh before every test, so each test begins on
 * new preferences. start waits until the menu is up with its signature dialog showing; tests then
 * either return to the menu through openMenu or work with that dialog directly. Sign-in is checked
 * through the login dialog and the server's user lookup, the store links through a recording
 * Gdx.net, consent through the menu's private methods called by reflection, and quitting through a
 * lifecycle listener's dispose.
 */
package cn.lorrolix.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import app.api.ApiConfig;
import app.api.ResponseCallback;
import app.common.RemoteConfig;
import app.dialog.ApkCrackDialog;
import app.dialog.ConsentDialog;
import app.dialog.SelectLoginDialog;
import app.dialog2.QuitGameDialog;
import app.gamedata.GameDataStore;
import app.resource.LocalizedStrings;
import app.time.Clock;
import app.ui.menu.MoreGamesButton;
import app.util.PrefLoader;

import cn.lorrolix.MatchGame;
import cn.lorrolix.restful.entity.SocializeUser;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.LifecycleListener;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.HeadlessNet;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import dialogs.MoreGamesDialog;

import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;

import support.Headless;

/** The title menu, behind the APK-signature check: the desktop reports no signature. */
public class MenuTest {

	/**
	 * Set anew by each test's start, because the game is relaunched every time.
	 */
	static MatchGame game;

	@Before
	public void start() throws Exception {
		// The menu counts as ready only once its signature dialog is up; 60 s allows for the full
		// load from launch.
		game = Headless.startTheGame();
		Headless.waitFor(() -> game.getCurrScreen() instanceof MenuScreen
				&& game.getCurrScreen().getStage().getDialog(ApkCrackDialog.class) != null, 60000);
	}

	static void openMenu() throws Exception {
		Headless.onGdx(() -> {
			game.goScreen(MenuScreen.class);
			return null;
		});
		Headless.waitFor(() -> game.getCurrScreen() instanceof MenuScreen, 10000);
	}

	@Test
	public void playGoesToTheMap() throws Exception {
		openMenu();
		Headless.onGdx(() -> {
			Headless.click(((MenuScreen) game.getCurrScreen()).ui.play);
			return null;
		});
		Headless.waitFor(() -> game.getCurrScreen() instanceof LevelScreen, 10000);
	}

	@Test
	public void signInSavesThePlayerOnTheServerAndAFailedOneSaysSo() throws Exception {
		openMenu();
		// The failing sign-in is tried first, because the successful one leaves the menu for the
		// map.
		System.clearProperty("signin.player");
		SelectLoginDialog failing = connect();
		Headless.onGdx(() -> {
			// onSecondAction is run directly on the libGDX thread, as choosing the dialog's second
			// option would run it.
			failing.onSecondAction.run();
			return null;
		});
		// The sign-in stand-in fails without a player: the menu shows the login-failed message.
		Headless.waitFor(() -> game.getCurrScreen().getStage().getRoot().findActor("toast") != null, 10000);
		// The toast's text is read from the first actor named label under the stage root.
		Label message = Headless.onGdx(() -> game.getCurrScreen().getStage().getRoot().findActor("label"));
		assertEquals(LocalizedStrings.get2("vstring/msg_login_failed"), message.getText().toString());
		assertTrue(game.getCurrScreen() instanceof MenuScreen);

		System.setProperty("signin.player", "menu-player");
		SelectLoginDialog dialog = connect();
		Headless.onGdx(() -> {
			dialog.onSecondAction.run();
			return null;
		});
		Headless.waitFor(() -> game.getCurrScreen() instanceof LevelScreen, 10000);
		CompletableFuture<Object> found = new CompletableFuture<>();
		// findUser answers through the callback; the future carries its data to this thread, which
		// waits at most 10 s.
		ApiConfig.userService.findUser("menu-player", new ResponseCallback() {
			@Override
			public void callback(CallbackData data) {
				found.complete(data.data);
			}
		});
		SocializeUser saved = (SocializeUser) found.get(10, TimeUnit.SECONDS);
		assertNotNull(saved);
		assertEquals("menu-player", saved.getChannalUserId());
	}

	@Test
	public void theStoreLinksOpenTheGamesStorePage() throws Exception {
		String store = "https://play.google.com/store/apps/details?id=com.brirovex.puzzlewings";
		// A thread-safe list, because openURI is called on the libGDX thread while the asserts
		// read the list on this one.
		List<String> opened = new CopyOnWriteArrayList<>();
		Headless.onGdx(() -> {
			// Gdx.net is replaced by one that records each address it is asked to open instead of
			// opening it.
			Gdx.net = new HeadlessNet(new HeadlessApplicationConfiguration()) {
				@Override
				public boolean openURI(String url) {
					opened.add(url);
					return true;
				}
			};
			return null;
		});
		// The addresses come with the remote config that the game loads from the server at its start.
		Headless.waitFor(() -> RemoteConfig.getInstance().getString("gp_url") != null, 10000);
		ApkCrackDialog crack = Headless.onGdx(() -> game.getCurrScreen().getStage().getDialog(ApkCrackDialog.class));
		// No actions left means the dialog has finished appearing, so the tap lands on its button.
		Headless.waitFor(() -> crack.getActions().size == 0, 5000);
		Headless.tapAt(crack.ui.button);
		// The signature dialog's button opens the game's own store page, so exactly one address is
		// recorded.
		assertEquals(List.of(store), opened);

		// The map's more-games dialog: its play button.
		Headless.onGdx(() -> {
			GameDataStore data = GameDataStore.getInstance();
			// As in the map tests, the guide flag and a fresh offer time keep the guide and the
			// purchase offers off the map.
			data.putBoolean("guide_shown_level_1", true);
			PrefLoader.putLong(data.settingsPrefs, "lastShowBuyDialogTime", Clock.now(), true);
			game.goScreen(LevelScreen.class);
			return null;
		});
		Headless.waitFor(() -> game.getCurrScreen() instanceof LevelScreen && ((LevelScreen) game.getCurrScreen()).getCanBack(), 20000);
		MoreGamesButton moreGames = ((LevelScreen) game.getCurrScreen()).getBtnMoreGames();
		// The side buttons slide in once shown.
		Headless.waitFor(() -> moreGames.getParent().getActions().size == 0, 5000);
		Headless.tapAt(moreGames);
		MoreGamesDialog more = Headless.onGdx(() -> game.getCurrScreen().getStage().getDialog(MoreGamesDialog.class));
		Headless.waitFor(() -> more.getActions().size == 0, 5000);
		Headless.tapAt(more.findActor("play"));
		// The more-games play button opens the same page, which adds a second, equal entry.
		assertEquals(List.of(store, store), opened);
	}

	static SelectLoginDialog connect() throws Exception {
		// Clicks the menu's connect button, waits up to 5 s for the login dialog, and then reads
		// it on the libGDX thread.
		Headless.onGdx(() -> {
			Headless.click(((MenuScreen) game.getCurrScreen()).ui.connect);
			return null;
		});
		Headless.waitFor(() -> game.getCurrScreen().getStage().getDialog(SelectLoginDialog.class) != null, 5000);
		return Headless.onGdx(() -> game.getCurrScreen().getStage().getDialog(SelectLoginDialog.class));
	}

	@Test
	public void consentIsAcceptedOnceAndKeptAfterARestart() throws Exception {
		// Behind the signature check: the menu's own consent check and dialog, as its show() runs them once the check passes.
		Method unaccepted = MenuScreen.class.getDeclaredMethod("checkConsent");
		Method showDialog = MenuScreen.class.getDeclaredMethod("showConsentDialog");
		unaccepted.setAccessible(true);
		showDialog.setAccessible(true);
		MenuScreen menu = (MenuScreen) game.getCurrScreen();
		assertTrue((Boolean) Headless.onGdx(() -> unaccepted.invoke(menu)));
		Headless.onGdx(() -> {
			showDialog.invoke(menu);
			// The accept button is clicked in the same frame in which the dialog is shown.
			Headless.click(menu.getStage().getDialog(ConsentDialog.class).findActor("accept"));
			return null;
		});
		assertFalse((Boolean) Headless.onGdx(() -> unaccepted.invoke(menu)));

		// startAgain keeps this start's preferences directory, so the accepted consent must carry
		// over into the new menu.
		game = Headless.startAgain();
		MenuScreen restarted = (MenuScreen) game.getCurrScreen();
		assertFalse((Boolean) Headless.onGdx(() -> unaccepted.invoke(restarted)));
	}

	@Test
	public void backAsksToQuitAndConfirmQuits() throws Exception {
		openMenu();
		CompletableFuture<Boolean> exited = new CompletableFuture<>();
		Headless.onGdx(() -> {
			// dispose runs only when the app ends, so this future completing marks the quit.
			Gdx.app.addLifecycleListener(new LifecycleListener() {
				public void pause() {
				}

				public void resume() {
				}

				public void dispose() {
					exited.complete(true);
				}
			});
			// On the menu, back() puts up the quit dialog instead of leaving at once.
			game.getCurrScreen().back();
			return null;
		});
		QuitGameDialog quit = Headless.onGdx(() -> game.getCurrScreen().getStage().getDialog(QuitGameDialog.class));
		assertNotNull(quit);
		assertFalse(exited.isDone());
		// The confirm is clicked on the libGDX thread without waiting for an answer; the dispose
		// future shows within 10 s whether the app ended.
		Gdx.app.postRunnable(() -> Headless.click(quit.views.confirmButton));
		assertTrue(exited.get(10, TimeUnit.SECONDS));
	}
}
