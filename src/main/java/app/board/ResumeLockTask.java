package app.board;

/**
 * A Runnable that clears the element's moving flag first, so the element dropper then receives the
 * move as finished.
 */
public final class ResumeLockTask implements Runnable {
    public final Element element;

    public ResumeLockTask(Element element) {
        this.element = element;
    }

    @Override
    public final void run() {
        this.element.moving = false;
        this.element.screen.elementDropper.onMoveFinished(this.element);
    }
}
