/*
 * Wraps a RandomElement so that its randomizeElement call can be run later as a Runnable.
 */
package app.match3.element;

public final class RandomElementTask implements Runnable {

	public final RandomElement element;

	public RandomElementTask(RandomElement element) {
		this.element = element;
	}

	@Override
	public final void run() {
		element.randomizeElement();
	}
}
