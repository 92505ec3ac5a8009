/*
 * Runnable whose run does nothing; ShowDialogListener uses it as a close callback.
 */
package app.buy;

public final class NoopRunnable implements Runnable {
	@Override
	public void run() {
	}
}
