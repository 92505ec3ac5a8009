/*
 * Exercises the settings dialog's jobs in a started game: sound switches, language change, head
 * picture, account deletion, redeem codes and the help shown for a new level element. Before every
 * test the settings prefs are cleared and the map is reopened, so each test opens the settings
 * afresh through the map's button. Server calls made through ApiConfig services are turned into
 * blocking calls by answer, which both sets up players and codes and checks what the server holds
 * afterwards. UI clicks run on the GDX thread through Headless.onGdx, and results that arrive
 * later are polled with Headless.waitFor.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.api.ApiConfig;
import app.api.ResponseCallback;
import app.gamedata.GameDataStore;
import app.resource.LocalizedStrings;
import app.user.UserSession;
import app.util.SoundPlayer;

import cn.lorrolix.MatchGame;
import cn.lorrolix.frame.GameHolder;
import cn.lorrolix.match3.core.utils.LevelDataReaderAgent;
import cn.lorrolix.restful.entity.RedeemCode;
import cn.lorrolix.restful.entity.SocializeUser;
import cn.lorrolix.screens.GameScreen;
import cn.lorrolix.screens.LevelScreen;
import cn.lorrolix.screens.LoadingLocaleScreen;
import cn.lorrolix.screens.MenuScreen;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.function.Function;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import support.Headless;

/** Settings, language, head picture, account deletion, redeem codes and level help, in the started game. */
public class SettingsJobsTest {

	/**
	 * Started once for the class; all tests share its screens and stage.
	 */
	static MatchGame game;

	@BeforeClass
	public static void startGame() throws Exception {
		game = Headless.startTheGame();
	}

	/** Fresh data, then the map (behind the menu's signature check), as a player reaches it. */
	@Before
	public void freshDataOnTheMap() throws Exception {
		// Clearing and the screen change run in one GDX call, so the map is built from empty
		// settings.
		Headless.onGdx(() -> {
			GameDataStore store = GameDataStore.getInstance();
			store.settingsPrefs.clear();
			store.settingsPrefs.flush();
			game.goScreen(LevelScreen.class);
			return null;
		});
		// The map is ready once getCanBack is true; 20 s covers loading its screen.
		Headless.waitFor(() -> game.getCurrScreen() instanceof LevelScreen && ((LevelScreen) game.getCurrScreen()).getCanBack(), 20000);
	}

	/** Opens the settings through the map's button. */
	static SettingDialog settings() throws Exception {
		return Headless.onGdx(() -> {
			// The settings button is found by its actor name "setting"; the dialog comes back null
			// if the click opened nothing.
			Headless.click(GameHolder.getStage().getRoot().findActor("setting"));
			return dialog(SettingDialog.class);
		});
	}

	/** Clicks a button of the settings and returns the dialog it opens. */
	static <T> T fromSettings(Function<SettingDialog, Actor> button, Class<T> type) throws Exception {
		// The settings dialog is opened in one GDX call and its button clicked in a second, so the
		// dialog is fully on the stage before the click.
		SettingDialog settings = settings();
		return Headless.onGdx(() -> {
			Headless.click(button.apply(settings));
			return dialog(type);
		});
	}

	/**
	 * Looks only at direct children of the stage root and returns the first of the given type, or
	 * null when there is none.
	 */
	static <T> T dialog(Class<T> type) {
		for (Actor actor : GameHolder.getStage().getRoot().getChildren()) {
			if (type.isInstance(actor)) return type.cast(actor);
		}
		return null;
	}

	/**
	 * Depth-first search for a Label with exactly the given text.
	 */
	static boolean shows(Group group, String text) {
		for (Actor actor : group.getChildren()) {
			if (actor instanceof Label && ((Label) actor).getText().toString().equals(text)) return true;
			if (actor instanceof Group && shows((Group) actor, text)) return true;
		}
		return false;
	}

	/**
	 * Turns a callback-style service call into a blocking one: a one-element array carries the
	 * result out of the lambda, and the latch makes the test wait up to 10 s. If no answer arrives
	 * in time the test fails with "no answer". The latch also makes the value written by the
	 * callback visible to the waiting thread.
	 */
	static ResponseCallback.CallbackData answer(Consumer<ResponseCallback> request) throws InterruptedException {
		final ResponseCallback.CallbackData[] answer = new ResponseCallback.CallbackData[1];
		final CountDownLatch done = new CountDownLatch(1);
		request.accept(data -> {
			answer[0] = data;
			done.countDown();
		});
		assertTrue("no answer", done.await(10, TimeUnit.SECONDS));
		return answer[0];
	}

	/** A player saved on the stand-in server and signed in on this device. */
	static int signIn(String player) throws Exception {
		SocializeUser user = new SocializeUser();
		user.setChannalUserId(player);
		user.setDisplayName(player);
		// The answer's data is the new player's id, cast to Integer; it is then written together
		// with the channel id into the locally saved session so the device counts as signed in.
		int id = (Integer) answer(cb -> ApiConfig.userService.saveUser(user, cb)).data;
		Headless.onGdx(() -> {
			UserSession session = GameDataStore.getInstance().loadUserData();
			session.user.setId(id);
			session.user.setChannalUserId(player);
			GameDataStore.getInstance().saveUser(session);
			return null;
		});
		return id;
	}

	@Test
	public void musicAndSoundSwitchedOffAreStored() throws Exception {
		SettingDialog settings = settings();
		Headless.onGdx(() -> {
			// Clicking star2Image turns music off and clicking scoreLabel turns sound off.
			Headless.click(settings.view.star2Image);
			Headless.click(settings.view.scoreLabel);
			return null;
		});
		assertFalse(SoundPlayer.musicEnabled);
		assertFalse(SoundPlayer.soundEnabled);
		// SoundPlayerTest shows a restart reads these back
		assertFalse(SoundPlayer.prefs.getBoolean("musicOn", true));
		assertFalse(SoundPlayer.prefs.getBoolean("soundOn", true));
		Headless.onGdx(() -> {
			// Clicking star1Image and star3Image switches the two back; the check reads soundOn
			// with a default of false, so true means true was stored.
			Headless.click(settings.view.star1Image);
			Headless.click(settings.view.star3Image);
			return null;
		});
		assertTrue(SoundPlayer.soundEnabled && SoundPlayer.prefs.getBoolean("soundOn", false));
	}

	@Test
	public void aLanguageChangeReloadsTheTextThroughTheLoadingScreen() throws Exception {
		// Each case pairs a locale code with the settings title expected in that language; English
		// comes last so later tests see English texts.
		String[][] cases = {{"de", "Einstellungen"}, {"en", "Settings"}};
		for (String[] lang : cases) {
			SelectLanguageDialog languages = fromSettings(settings -> settings.view.leftGroup, SelectLanguageDialog.class);
			Object screen = Headless.onGdx(() -> {
				for (Object item : languages.languageItems) {
					// Only the item whose locale equals the case's code is clicked.
					if (((SelectLanguageDialog.LanguageItem) item).info.locale.equals(lang[0])) Headless.click((Actor) item);
				}
				return game.getCurrScreen();
			});
			// The screen is read in the same GDX call as the click, so it must already be the
			// loading screen that reloads the texts.
			assertTrue(screen instanceof LoadingLocaleScreen);
			Headless.waitFor(() -> game.getCurrScreen() instanceof LevelScreen, 20000);
			assertEquals(lang[1], Headless.onGdx(() -> LocalizedStrings.get2("vstring/label_settings")));
			// The chosen locale code is what the saved user data holds in its nickname field.
			assertEquals(lang[0], Headless.onGdx(() -> GameDataStore.getInstance().loadUserData().nickname));
		}
	}

	@Test
	public void aChosenHeadIsSaved() throws Exception {
		// Signed in first, so there is a user record to carry the head picture.
		signIn("face");
		SelectHeadDialog heads = fromSettings(settings -> settings.view.seqGroup, SelectHeadDialog.class);
		Headless.onGdx(() -> {
			Headless.click(heads.findActor("head7"));
			// The first click picks head7 and the click on mainView confirms the choice.
			Headless.click(heads.ui.mainView);
			return null;
		});
		assertEquals("head7", Headless.onGdx(() -> GameDataStore.getInstance().loadUser().getHeadPicFileName()));
	}

	@Test
	public void deletingTheAccountNeedsTheKeywordThenRemovesThePlayerAndSignsOut() throws Exception {
		signIn("leaver");
		ConfirmDeleteAccountDialog confirm = fromSettings(settings -> settings.view.centerGroup, ConfirmDeleteAccountDialog.class);
		ConfirmDeleteAccountStep2Dialog step2 = Headless.onGdx(() -> {
			// Step one's confirm opens the second step, which asks for a keyword.
			Headless.click(confirm.ui.confirmButton);
			return dialog(ConfirmDeleteAccountStep2Dialog.class);
		});
		// "keep" is entered first and must be refused; "Delete" is entered second and must go
		// through.
		for (String keyword : new String[] {"keep", "Delete"}) {
			Headless.onGdx(() -> {
				// The listener feeds the keyword into the second step as if typed.
				new DeleteKeywordInputListener(step2).input(keyword);
				return null;
			});
			Headless.onGdx(() -> {
				Headless.click(step2.view.confirmButton);
				return null;
			});
			if (keyword.equals("keep")) {
				// After the refused keyword the player is still on the server and still signed in.
				assertNotNull(answer(cb -> ApiConfig.userService.findUser("leaver", cb)).data);
				assertTrue(Headless.onGdx(() -> GameDataStore.getInstance().loadUserData().isLoggedIn()));
			}
		}
		Headless.waitFor(() -> dialog(ConfirmDeleteAccountStep3Dialog.class) != null, 10000);
		// After the accepted keyword the third step appears, the server no longer finds the player
		// and the device is signed out.
		assertNull(answer(cb -> ApiConfig.userService.findUser("leaver", cb)).data);
		assertFalse(Headless.onGdx(() -> GameDataStore.getInstance().loadUserData().isLoggedIn()));
	}

	static int code(String json) throws Exception {
		// Gson turns the JSON into a RedeemCode, and the server answers with the saved code's id.
		RedeemCode code = new Gson().fromJson(json, RedeemCode.class);
		return (Integer) answer(cb -> ApiConfig.redeemCodeService.saveRedeemCode(code, cb)).data;
	}

	/** Redeems the code in the dialog and waits until the redeem button is back. */
	static void redeem(RedeemCodeDialog dialog, int id) throws Exception {
		Headless.onGdx(() -> {
			// The dialog redeems whatever string is in code, here the id in decimal.
			dialog.code = String.valueOf(id);
			Headless.click(dialog.ui.redeemButton);
			return null;
		});
		// The redeem button is visible again once the request has been answered, so callers can
		// read the result straight after.
		Headless.waitFor(() -> dialog.ui.redeemButton.isVisible(), 10000);
	}

	@Test
	public void aPrivateCodeGrantsItsCoinsOnceThenCountsAsExpired() throws Exception {
		// A private code with valid 1 and 500 coins: the first redeem adds 500, the second shows
		// the expired text and adds nothing.
		int id = code("{\"coin\":500,\"valid\":1,\"isPublic\":0}");
		RedeemCodeDialog dialog = fromSettings(settings -> settings.view.targetsGroup, RedeemCodeDialog.class);
		redeem(dialog, id);
		assertEquals(500, (int) Headless.onGdx(() -> GameDataStore.getInstance().getCoins()));
		redeem(dialog, id);
		assertTrue(Headless.onGdx(() -> shows(GameHolder.getStage().getRoot(), LocalizedStrings.get2("vstring/msg_redeem_code_expired"))));
		assertEquals(500, (int) Headless.onGdx(() -> GameDataStore.getInstance().getCoins()));
	}

	@Test
	public void aPublicCodeGrantsOncePerPlayerAndAnExpiredOneSaysSo() throws Exception {
		// Public codes are counted per player, so a player is signed in before redeeming.
		signIn("redeemer");
		// One code ends far in the future and stays open; the other ended in the past.
		int open = code("{\"coin\":300,\"isPublic\":1,\"endTime\":\"2999-01-01 00:00:00\"}");
		int expired = code("{\"coin\":300,\"isPublic\":1,\"endTime\":\"2000-01-01 00:00:00\"}");
		RedeemCodeDialog dialog = fromSettings(settings -> settings.view.targetsGroup, RedeemCodeDialog.class);
		redeem(dialog, open);
		redeem(dialog, open);
		// A second redeem of the same open code shows the repeat text.
		assertTrue(Headless.onGdx(() -> shows(GameHolder.getStage().getRoot(), LocalizedStrings.get2("vstring/msg_redeem_code_repeat"))));
		redeem(dialog, expired);
		assertTrue(Headless.onGdx(() -> shows(GameHolder.getStage().getRoot(), LocalizedStrings.get2("vstring/msg_redeem_code_expired"))));
		// Only the first redeem of the open code paid out, so the balance is 300, not 600.
		assertEquals(300, (int) Headless.onGdx(() -> GameDataStore.getInstance().getCoins()));
	}

	@Test
	public void aLevelWithANewElementOpensItsHelpPage() throws Exception {
		Headless.onGdx(() -> {
			HashMap<String, Object> data = new HashMap<>();
			// Level 3's data is read and passed to the game screen under its level-data key.
			data.put(GameScreen.key_levelData, new LevelDataReaderAgent().getLevelData(3));
			game.goScreen(GameScreen.class, data);
			return null;
		});
		Headless.waitFor(() -> {
			// The help dialog comes from the dialog2 package, hence the full name.
			app.dialog2.HelpDialog help = dialog(app.dialog2.HelpDialog.class);
			// The wait ends only when a help dialog opens with index 3, the page that belongs to
			// this level.
			return help != null && help.helpIndex == 3;
		}, 20000);
	}
}
