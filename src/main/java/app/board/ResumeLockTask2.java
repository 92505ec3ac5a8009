package app.board;

/**
 * A Runnable that sets its element's moving flag back to false when run, with no further callback.
 */
public final class ResumeLockTask2 implements Runnable {
    public final Element element;

    public ResumeLockTask2(Element element) {
        this.element = element;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.element.moving = false;
    }
}
