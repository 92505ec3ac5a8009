/*
 * Checks the leaderboard screen against the players that the user service stores. save creates a
 * player through ApiConfig.userService and blocks on a latch until the callback returns the new
 * id. The test saves four players, makes the local session one of them and opens
 * LeaderboardScreen. shownNames then reads the rows' name labels out of the scroll pane's table.
 */
package cn.lorrolix.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.api.ApiConfig;
import app.api.ResponseCallback;
import app.gamedata.GameDataStore;
import app.user.UserSession;

import cn.lorrolix.MatchGame;
import cn.lorrolix.restful.entity.SocializeUser;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;


import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;

import support.Headless;

/** The leaderboard against the stand-in server, in the game started as the desktop launcher starts it. */
public class LeaderboardTest {

	static MatchGame game;

	@BeforeClass
	public static void startGame() throws Exception {
		// One game, started once, serves every test in the class.
		game = Headless.startTheGame();
	}

	static int save(String name, int passLevel) throws InterruptedException {
		SocializeUser user = new SocializeUser();
		user.setChannalUserId(name);
		user.setDisplayName(name);
		user.setPassLevel(passLevel);
		// A one-element array carries the id out of the anonymous callback, which can only capture
		// final locals.
		final Object[] id = new Object[1];
		final CountDownLatch done = new CountDownLatch(1);
		ApiConfig.userService.saveUser(user, new ResponseCallback() {
			@Override
			public void callback(CallbackData data) {
				id[0] = data.data;
				done.countDown();
			}
		});
		// Fails the test if the service does not answer within ten seconds.
		assertTrue(done.await(10, TimeUnit.SECONDS));
		return (Integer) id[0];
	}

	static List<String> shownNames() {
		// The leaderboard rows sit in a Table inside the ScrollPane that is the first child of
		// contentGroup.
		Group content = game.getCurrScreen().getStage().getRoot().findActor("contentGroup");
		Table table = (Table) ((ScrollPane) content.getChildren().get(0)).getActor();
		List<String> names = new ArrayList<>();
		for (Actor row : table.getChildren()) {
			names.add(((Label) ((Group) row).findActor("nameLabel")).getText().toString());
		}
		return names;
	}

	@Test
	public void showsTheTopPlayersInOrderAndThePlayersOwnPosition() throws Exception {
		save("ann", 30);
		save("bob", 50);
		save("cid", 10);
		int me = save("me", 20);
		Headless.onGdx(() -> {
			UserSession session = GameDataStore.getInstance().loadUserData();
			// The session takes the saved player's id, so the screen can place that player among
			// the saved ones.
			session.user.setId(me);
			session.user.setChannalUserId("me");
			session.user.setDisplayName("me");
			GameDataStore.getInstance().saveUser(session);
			game.goScreen(LeaderboardScreen.class);
			return null;
		});
		Headless.waitFor(() -> game.getCurrScreen() instanceof LeaderboardScreen && shownNames().size() == 4, 20000);
		// Names are in descending pass level: bob 50, ann 30, me 20, cid 10.
		assertEquals(List.of("bob", "ann", "me", "cid"), Headless.onGdx(LeaderboardTest::shownNames));
		Headless.waitFor(() -> {
			Group myInfo = game.getCurrScreen().getStage().getRoot().findActor("myInfoGroup");
			Label rank = myInfo.findActor("rankLabel");
			// "me", with pass level 20, is third of the four, so rankLabel should read 3.
			return rank != null && rank.getText().toString().equals("3");
		}, 10000);
	}
}
