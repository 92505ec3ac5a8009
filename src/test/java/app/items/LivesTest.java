/*
 * Checks that a LifeItem refills lives from the time since the last lost life, one per 15 minutes
 * and never above 8. Class setup starts the headless game and loads two resource groups
 * completely; the test then writes lives and times into the settings prefs and lets the item act
 * on them.
 */
package app.items;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import app.gamedata.GameDataStore;
import app.resource.ResourceManager;
import app.time.Clock;
import app.util.PrefLoader;

import com.badlogic.gdx.Preferences;

import org.junit.BeforeClass;
import org.junit.Test;

import support.Headless;

/** Lives come back one per 15 minutes of the clock, up to 8. */
public class LivesTest {

	@BeforeClass
	public static void start() throws Exception {
		Headless.start();
		for (String group : new String[] {"cn.lorrolix.screens.LogoScreen", "cn.lorrolix.screens.LoadingScreen"}) {
			Headless.onGdx(() -> ResourceManager.loadGroup(group));
			// Loading is polled every 5 ms until updateAssets reports that the group is complete.
			while (!Headless.onGdx(() -> ResourceManager.updateAssets())) {
				Thread.sleep(5);
			}
		}
	}

	@Test
	public void livesRefillByTheClockUpToTheCapAndNoFurther() throws Exception {
		Headless.onGdx(() -> {
			Preferences prefs = GameDataStore.getInstance().settingsPrefs;
			prefs.clear();
			PrefLoader.putBoolean(prefs, "initLives", true, true);
			PrefLoader.putInteger(prefs, "lives", 3, true);
			// 40 minutes: two whole quarters of an hour
			PrefLoader.putLong(prefs, "lastLostLifeTime", Clock.now() - 40 * 60000L, true);
			LifeItem item = new LifeItem(true);
			item.act(0);
			assertEquals(5, GameDataStore.getInstance().getLives());
			item.act(0);
			// A second act at the same moment adds nothing, so the elapsed time is not counted
			// twice.
			assertEquals(5, GameDataStore.getInstance().getLives());
			PrefLoader.putInteger(prefs, "lives", 7, true);
			// Three hours is 12 quarters, but 7 lives can only rise to the cap of 8.
			PrefLoader.putLong(prefs, "lastLostLifeTime", Clock.now() - 3 * 3600000L, true);
			// The item is refreshed because the stored values were changed underneath it.
			item.refresh();
			item.act(0);
			assertEquals(8, GameDataStore.getInstance().getLives());
			// At the cap the add button is hidden.
			assertFalse(item.addButton.isVisible());
			return null;
		});
	}
}
