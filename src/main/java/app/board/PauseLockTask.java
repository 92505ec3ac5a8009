package app.board;

/**
 * A Runnable that sets its element's moving flag to true when it runs and does nothing else.
 */
public final class PauseLockTask implements Runnable {
    public final Element element;

    public PauseLockTask(Element element) {
        this.element = element;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.element.moving = true;
    }
}
