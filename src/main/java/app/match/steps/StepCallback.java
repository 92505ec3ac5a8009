package app.match.steps;

/**
 * Runs when a step's effect has started, so the step can go on.
 */
public interface StepCallback extends Runnable {
}
