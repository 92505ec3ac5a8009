package app.board;

/**
 * A Runnable that sets its element's moving flag to true when run and holds no other state.
 */
public final class PauseLockTask2 implements Runnable {
    public final Element element;

    public PauseLockTask2(Element element) {
        this.element = element;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.element.moving = true;
    }
}
