package app.match3.element;

/**
 * Wraps a callback for a scene2d run action and skips it when null, so walkTo may be given no
 * callback.
 */
public final class MoveCallback implements Runnable {
	public final Runnable callback;

	/**
	 * @param callback
	 */
	public MoveCallback(Runnable callback) {
		super();
		this.callback = callback;
	}

	/**
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public final void run() {
		if (callback != null) {
			callback.run();
		}
	}
}
