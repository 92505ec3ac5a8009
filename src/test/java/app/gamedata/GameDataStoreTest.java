/*
 * Checks that a saved session outlives the store singleton: progress, lives and boosters are
 * written, the instance is dropped and a new one reads them back. The settings prefs are cleared
 * first, so nothing from earlier runs counts.
 */
package app.gamedata;

import static org.junit.Assert.*;

import app.user.UserSession;
import cn.lorrolix.entities.BoosterType;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.backends.headless.HeadlessApplication;

import org.junit.BeforeClass;
import org.junit.Test;

public class GameDataStoreTest {

	@BeforeClass
	public static void startGdx() {
		new HeadlessApplication(new ApplicationAdapter() {});
	}

	@Test
	public void passedLevelSurvivesRestart() {
		GameDataStore store = GameDataStore.getInstance();
		store.settingsPrefs.clear();
		store.settingsPrefs.flush();
		UserSession session = store.loadUserData();
		session.user.setPassLevel(1);
		session.user.setStar(3);
		session.user.setCoin(250);
		session.level = 7;
		session.attributes.put(BoosterType.bomb, 2);
		store.saveUser(session);

		// Dropping the singleton makes getInstance build a new store that must read everything
		// back from the prefs.
		GameDataStore.instance = null;
		GameDataStore restarted = GameDataStore.getInstance();
		assertNotSame(store, restarted);
		assertEquals(1, restarted.getPassLevel());
		// The next level is the passed level plus one: 1 gives 2.
		assertEquals(2, restarted.getNextLevel());
		assertEquals(3, restarted.getStars());
		// The session's level field is what getLives reads back, as the 7 here shows.
		assertEquals(7, restarted.getLives());
		UserSession loaded = restarted.loadUserData();
		assertEquals(Integer.valueOf(1), loaded.user.getPassLevel());
		assertEquals(2, loaded.attributes.get(BoosterType.bomb));

		// Spending 300 with 250 coins leaves the balance at 0.
		restarted.spendCoins(300);
		assertEquals(0, restarted.getCoins());
	}
}
