package app.match3.element;

/**
 * Runs the wrapped Runnable when it is set and does nothing for a null target.
 */
public final class SafeRunnable implements Runnable {
	public final Runnable target;

	/**
	 * @param target
	 */
	public SafeRunnable(Runnable target) {
		super();
		this.target = target;
	}

	/**
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public final void run() {
		if (target != null) {
			target.run();
		}
	}
}
