package cn.lorrolix;

import static org.junit.Assert.assertEquals;

import app.dialog.ApkCrackDialog;

import cn.lorrolix.frame.VScreen;
import cn.lorrolix.screens.LoadingScreen;
import cn.lorrolix.screens.LogoScreen;
import cn.lorrolix.screens.MenuScreen;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import support.Headless;

/** The start, as the desktop launcher makes it, under the headless backend. */
public class GameStartTest {

	@Test
	public void startShowsLogoThenLoadingThenMenuWithTheCrackDialog() throws Exception {
		final MatchGame game = Headless.launch();
		final List<Class<?>> seen = new ArrayList<>();
		Headless.waitFor(() -> {
			VScreen screen = game.getCurrScreen();
			if (screen != null && (seen.isEmpty() || seen.get(seen.size() - 1) != screen.getClass())) {
				seen.add(screen.getClass());
			}
			return screen instanceof MenuScreen;
		}, 60000);
		assertEquals(Arrays.asList(LogoScreen.class, LoadingScreen.class, MenuScreen.class), seen);
		// The desktop platform reports no APK signature, so the menu's check fails.
		Headless.waitFor(() -> game.getCurrScreen().getStage().getDialog(ApkCrackDialog.class) != null, 5000);
	}
}
