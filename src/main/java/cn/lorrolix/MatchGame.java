/*
 * Sets up the game on the framework's VGame: it plugs in the phase loading screen and, once the
 * framework's own start has run, opens the logo screen. The remote config load runs only when the
 * shared config service is the client type; any other service is left untouched.
 */
package cn.lorrolix;

import cn.lorrolix.frame.VGame;
import cn.lorrolix.frame.VGameListener;
import cn.lorrolix.screens.LogoScreen;
import cn.lorrolix.screens.PhaseLoadingScreen;

import com.lorrolix.common.LorroLix;

import remoteconfig.RemoteConfigClient;

/**
 * The game: the framework's VGame with the loading screen that goScreen shows while a screen's
 * resource group loads, starting at the logo screen.
 */
public class MatchGame extends VGame {

	public MatchGame(VGameListener gameListener) {
		super(gameListener);
	}

	@Override
	public void initLoadingScreen() {
		loadingScreen = new PhaseLoadingScreen(this);
	}

	/** Loads the remote config once the network is up; LogoScreen calls this. */
	@Override
	public void initTasks() {
		if (LorroLix.remoteConfigService instanceof RemoteConfigClient) {
			((RemoteConfigClient) LorroLix.remoteConfigService).load();
		}
	}

	@Override
	public void start() {
		super.start();
		// Comes after super.start() so the framework's start runs before the first screen is set.
		setScreen(LogoScreen.class);
	}
}
