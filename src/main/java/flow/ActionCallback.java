/*
 * Base callback with three empty hooks; ActionChain extends it, and steps report back through
 * these hooks.
 */
package flow;

import java.util.Map;

/** Told how a piece of work went. This base ignores all three outcomes; subclasses act on them. */
public class ActionCallback {

    /** The work is done and what follows it may run. */
    public void next(Map params) {
    }

    public void onSuccess(Map params) {
    }

    /**
     * Does nothing here, so a subclass that has to react to failures must override it.
     */
    public void onFailure(Map params) {
    }
}
