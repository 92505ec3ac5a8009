package support;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.GL30;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

/**
 * Test support: libGDX's headless backend with a GL that draws nothing, so textures, batches and
 * shaders can be made without a display. Shader and program status queries answer "ok".
 */
public final class Headless {
	private static HeadlessApplication app;

	private Headless() {
	}

	/** A GL20/GL30 whose calls do nothing and return zero, empty text, or "compiled". */
	public static GL20 noopGl() {
		return (GL20) Proxy.newProxyInstance(Headless.class.getClassLoader(), new Class[] {GL30.class},
			(proxy, method, args) -> {
				String name = method.getName();
				if ((name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) && args[2] instanceof IntBuffer) {
					IntBuffer buffer = (IntBuffer) args[2];
					buffer.put(buffer.position(), 1);
				}
				Class<?> type = method.getReturnType();
				if (type == String.class) return "";
				if (type == boolean.class) return false;
				if (type == int.class) return name.startsWith("glGen") || name.startsWith("glCreate") ? 1 : 0;
				if (type == float.class) return 0f;
				return null;
			});
	}

	/** Starts one headless application for the whole test run, running the given listener. */
	public static synchronized void start(ApplicationListener listener) {
		if (app != null) {
			app.exit();
			app = null;
		}
		Gdx.gl = Gdx.gl20 = noopGl();
		HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
		config.updatesPerSecond = 60;
		app = new HeadlessApplication(listener, config);
		Gdx.gl = Gdx.gl20 = noopGl();
	}

	/** Starts the headless backend with a listener that does nothing, for tests of plain classes. */
	public static void start() {
		start(new ApplicationAdapter() {
		});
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
		return future.get(20, TimeUnit.SECONDS);
	}

	/** Waits on the libGDX thread until the condition holds, checking once a frame. */
	public static void waitFor(Callable<Boolean> condition, long millis) throws Exception {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			if (onGdx(condition)) return;
			Thread.sleep(15);
		}
		throw new AssertionError("condition not reached in " + millis + " ms");
	}
}
