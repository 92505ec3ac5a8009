package app.match.steps;

/**
 * Work a step hands on to run later (NullSafeRunnable runs it when it is set).
 */
public interface StepAction extends Runnable {
}
