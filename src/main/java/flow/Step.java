/*
 * Abstract step that is handed the shared params and the chain it belongs to.
 */
package flow;

import java.util.Map;

/** One step of an ActionChain. It ends by calling next, onSuccess or onFailure on the chain. */
public abstract class Step {
    /**
     * params is the same map that every step of the run receives.
     */
    public abstract void handle(Map<String, Object> params, ActionChain chain);
}
