/*
 * Runs the libGDX game, or a plain listener, on the headless backend with a GL that draws nothing,
 * and hands tests the means to act on it from their own thread. launch and startAgain build the
 * game and go through startGame and start, which exit any earlier backend first, so there is only
 * one app at a time. onGdx and waitFor carry calls over to the libGDX thread and wait for the
 * answers; click, tapAt and tapWhenShown press actors on the stage. The preferences directory is
 * shared state: freshPrefs sets a new one, which the next start passes to the backend.
 */
package support;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.GL30;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;

import app.api.ApiConfig;

import app.gamedata.GameDataStore;

import cn.lorrolix.MatchGame;
import cn.lorrolix.screens.MenuScreen;

import desktop.DesktopLauncher;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import standin.GameServerStub;

/**
 * Test support: libGDX's headless backend with a GL that draws nothing, so textures, batches and
 * shaders can be made without a display. Shader and program status queries answer "ok".
 */
public final class Headless {
	/**
	 * Holds the one running backend; start exits it before making the next.
	 */
	private static HeadlessApplication app;
	/** Preferences of this test run, under the user's home; freshPrefs() starts a new empty set. */
	private static String prefsDir = ".prefs-test/" + System.nanoTime() + "/";

	/**
	 * Takes effect at the next start(), which passes prefsDir to the backend; nanoTime gives each
	 * new set its own path.
	 */
	public static void freshPrefs() {
		prefsDir = ".prefs-test/" + System.nanoTime() + "/";
	}

	private Headless() {
	}

	/** A GL20/GL30 whose calls do nothing and return zero, empty text, or "compiled". */
	public static GL20 noopGl() {
		// The proxy implements GL30, which extends GL20, so it serves as both.
		return (GL20) Proxy.newProxyInstance(Headless.class.getClassLoader(), new Class[] {GL30.class},
			(proxy, method, args) -> {
				String name = method.getName();
				// Writes 1 into the status slot at the buffer's position without moving the
				// position, so shader compile checks and program link checks pass.
				if ((name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) && args[2] instanceof IntBuffer) {
					IntBuffer buffer = (IntBuffer) args[2];
					buffer.put(buffer.position(), 1);
				}
				Class<?> type = method.getReturnType();
				if (type == String.class) return "";
				if (type == boolean.class) return false;
				// glGen and glCreate calls get 1 so that the handles they make are not zero; every
				// other int result is 0.
				if (type == int.class) return name.startsWith("glGen") || name.startsWith("glCreate") ? 1 : 0;
				if (type == float.class) return 0f;
				// Void and object results come back as null.
				return null;
			});
	}

	/** Starts one headless application for the whole test run, running the given listener. */
	public static synchronized void start(ApplicationListener listener) {
		// Exiting an earlier backend first is what lets startAgain restart the game in the same
		// run.
		if (app != null) {
			app.exit();
			app = null;
		}
		// The no-op GL is set before the backend is built, so that create() on its thread finds
		// it, and again afterwards, so that it is the GL left in Gdx whatever the constructor
		// assigned.
		Gdx.gl = Gdx.gl20 = noopGl();
		HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
		// 60 updates per second paces render(), and with it how often waitFor's checks get to run.
		config.updatesPerSecond = 60;
		config.preferencesDirectory = prefsDir;
		app = new HeadlessApplication(listener, config);
		Gdx.gl = Gdx.gl20 = noopGl();
	}

	/**
	 * Starts the game under the headless backend with a 540x960 window, so stage sizes and insets
	 * come out as on a phone.
	 */
	public static void startGame(final ApplicationListener game) {
		start(new ApplicationListener() {
			@Override
			public void create() {
				// Installed in create(), before the game's own create, so the game reads 540x960
				// from the start.
				Gdx.graphics = new MockGraphics() {
					@Override
					public int getWidth() {
						return 540;
					}

					@Override
					public int getHeight() {
						return 960;
					}
				};
				game.create();
			}

			@Override
			public void resize(int width, int height) {
				game.resize(width, height);
			}

			@Override
			public void render() {
				// The backend advances only its own graphics' clock; without this, actions never run.
				((MockGraphics) Gdx.graphics).updateTime();
				game.render();
			}

			@Override
			public void pause() {
				game.pause();
			}

			@Override
			public void resume() {
				game.resume();
			}

			@Override
			public void dispose() {
				game.dispose();
			}
		});
	}

	private static GameServerStub server;

	/**
	 * The start as the desktop launcher makes it: the game-server stand-in on this machine (one
	 * for the test run), the launcher's services, fresh preferences, then the game class.
	 */
	public static MatchGame launch() throws Exception {
		// The server is built and started once, then reused by every later launch in the run.
		if (server == null) {
			server = new GameServerStub();
			server.start(0);
		}
		// The game's API is pointed at that server before the game exists.
		ApiConfig.instance = new ApiConfig(server.baseUrl());
		DesktopLauncher.installServices();
		// New preferences and a cleared store instance come before startGame, so the store is
		// built anew on the empty directory.
		freshPrefs();
		GameDataStore.instance = null;
		MatchGame game = new MatchGame(new DesktopLauncher());
		startGame(game);
		return game;
	}

	/** The start as launch() makes it, up to the menu. */
	public static MatchGame startTheGame() throws Exception {
		MatchGame game = launch();
		// 60 s allows for the game's load up to the menu.
		waitFor(() -> game.getCurrScreen() instanceof MenuScreen, 60000);
		return game;
	}

	/** A restart of the app: the game class again, up to the menu, on the data the last start saved. */
	public static MatchGame startAgain() throws Exception {
		// There is no freshPrefs call here, so the new store reads the directory that the last
		// start wrote.
		GameDataStore.instance = null;
		MatchGame game = new MatchGame(new DesktopLauncher());
		startGame(game);
		waitFor(() -> game.getCurrScreen() instanceof MenuScreen, 60000);
		return game;
	}

	/** Empties the player's saved settings and level records, on the libGDX thread. */
	public static void clearData() throws Exception {
		onGdx(() -> {
			GameDataStore store = GameDataStore.getInstance();
			// Each set is flushed after clearing so that the empty state is written out, not only
			// held in memory.
			store.settingsPrefs.clear();
			store.settingsPrefs.flush();
			store.dataPrefs.clear();
			store.dataPrefs.flush();
			return null;
		});
	}

	/** Starts the headless backend with a listener that does nothing, for tests of plain classes. */
	public static void start() {
		start(new ApplicationAdapter() {
		});
	}

	/** Clicks the actor through its click listeners, as a tap on it would. */
	public static void click(Actor actor) {
		// The listeners are copied to an array first, so listeners that a click adds or removes do
		// not disturb the loop.
		for (EventListener listener : actor.getListeners().toArray(EventListener.class)) {
			// clicked is called directly with a blank event at 0,0, without a hit test, so hidden
			// or covered actors are clicked too; listeners that are not ClickListeners are
			// skipped.
			if (listener instanceof ClickListener) ((ClickListener) listener).clicked(new InputEvent(), 0, 0);
		}
	}

	/**
	 * A tap at the actor's centre as a finger makes it: the stage's touchDown and touchUp at that
	 * point's screen coordinates, so whatever lies on top there takes it. Returns the actor hit.
	 */
	public static Actor tapAt(Actor actor) throws Exception {
		return onGdx(() -> touch(actor));
	}

	/** Taps, as tapAt, the actor that the lookup finds on the first frame that it is visible. */
	public static Actor tapWhenShown(Callable<Actor> lookup) throws Exception {
		CompletableFuture<Actor> tapped = new CompletableFuture<>();
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				try {
					Actor actor = lookup.call();
					// If the actor is not there yet or is hidden, the runnable posts itself again,
					// so it looks once each frame until the 20 s wait ends.
					if (actor != null && actor.isVisible()) tapped.complete(touch(actor));
					else Gdx.app.postRunnable(this);
				} catch (Throwable e) {
					// A failing lookup or touch ends the wait with that error.
					tapped.completeExceptionally(e);
				}
			}
		});
		return tapped.get(20, TimeUnit.SECONDS);
	}

	static Actor touch(Actor actor) {
		Stage stage = actor.getStage();
		if (stage == null) throw new AssertionError(actor + " is not on a stage");
		// The centre in the actor's own coordinates, converted to stage coordinates.
		Vector2 point = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
		// The hit is taken before the touch, counting only touchable actors, so it names what the
		// tap lands on before the tap changes anything.
		Actor hit = stage.hit(point.x, point.y, true);
		// touchDown and touchUp take screen coordinates, whose y runs downward, hence the
		// conversion; the int casts drop the fractions.
		stage.stageToScreenCoordinates(point);
		stage.touchDown((int) point.x, (int) point.y, 0, 0);
		stage.touchUp((int) point.x, (int) point.y, 0, 0);
		return hit;
	}

	/** Runs the call on the libGDX thread and waits for its answer. */
	public static <T> T onGdx(Callable<T> call) throws Exception {
		CompletableFuture<T> future = new CompletableFuture<>();
		Gdx.app.postRunnable(() -> {
			try {
				future.complete(call.call());
			} catch (Throwable e) {
				future.completeExceptionally(e);
			}
		});
		// Must be called off the libGDX thread, because there the posted call could not run before
		// this 20 s wait ends; an error thrown by the call arrives wrapped in an
		// ExecutionException.
		return future.get(20, TimeUnit.SECONDS);
	}

	/** Waits on the libGDX thread until the condition holds, checking once a frame. */
	public static void waitFor(Callable<Boolean> condition, long millis) throws Exception {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			// Each check is a round trip to the libGDX thread followed by 15 ms of sleep; an
			// exception thrown by the condition ends the wait at once instead of being retried.
			if (onGdx(condition)) return;
			Thread.sleep(15);
		}
		throw new AssertionError("condition not reached in " + millis + " ms");
	}
}
