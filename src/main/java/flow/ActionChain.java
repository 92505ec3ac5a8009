package flow;

import java.util.ArrayList;
import java.util.Map;

/**
 * Runs its steps one after another, each taking the same params map. A step hands on with next
 * or proceed; when none is left the chain has succeeded. A step may end the chain early with
 * onSuccess, complete or onFailure. Steps are used up as they run and complete drops the rest, so
 * then the chain can be refilled and run again; onSuccess and onFailure leave the rest queued.
 */
public class ActionChain extends ActionCallback {
    public final ArrayList<Step> handlers = new ArrayList<Step>();

    public void add(Step step) {
        handlers.add(step);
    }

    public void proceed(Map params) {
        if (handlers.isEmpty()) {
            onSuccess(params);
        } else {
            handlers.remove(0).handle(params, this);
        }
    }

    @Override
    public void next(Map params) {
        proceed(params);
    }

    /** Ends the chain successfully, skipping the steps left. */
    public void complete(Map params) {
        handlers.clear();
        onSuccess(params);
    }
}
