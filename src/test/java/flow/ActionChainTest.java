/*
 * Tests ActionChain through a subclass that records its outcome in the params map and steps that
 * each add their name to a trace before they hand on, fail or complete the chain. run adds the
 * steps in order and starts the chain on an empty map, so each test can read the trace and the
 * outcome from the returned map. Together the tests cover order, failure, an early end, and reuse
 * after success.
 */
package flow;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class ActionChainTest {

    /** Records the chain's outcome in the params. */
    static class Chain extends ActionChain {
        @Override
        public void onSuccess(Map params) {
            params.put("outcome", "success");
        }

        @Override
        public void onFailure(Map params) {
            params.put("outcome", "failure");
        }
    }

    /** Appends name to the params' trace, then hands on, fails or ends the chain. */
    static Step step(String name, String how) {
        return new Step() {
            @Override
            public void handle(Map<String, Object> params, ActionChain chain) {
                // The trace grows by one name per step, so steps a and then b leave "ab".
                params.put("trace", params.getOrDefault("trace", "") + name);
                // fail calls the chain's onFailure itself; any value other than fail or complete
                // hands on with next.
                if (how.equals("fail")) chain.onFailure(params);
                else if (how.equals("complete")) chain.complete(params);
                else chain.next(params);
            }
        };
    }

    static Map<String, Object> run(Chain chain, Step... steps) {
        // Steps are added, and therefore run, in the order given.
        for (Step s : steps) chain.add(s);
        Map<String, Object> params = new HashMap<>();
        chain.proceed(params);
        return params;
    }

    @Test
    public void stepsRunInOrderThenChainSucceedsAndCanBeRefilled() {
        Chain chain = new Chain();
        Map<String, Object> params = run(chain, step("a", "next"), step("b", "next"));
        assertEquals("ab", params.get("trace"));
        assertEquals("success", params.get("outcome"));

        // Only c appears in the trace, so the earlier steps are gone after success and the same
        // chain accepts and runs new ones.
        assertEquals("c", run(chain, step("c", "next")).get("trace"));
    }

    @Test
    public void failingStepEndsChainWithFailure() {
        // Once b fails, c never runs.
        Map<String, Object> params = run(new Chain(), step("a", "next"), step("b", "fail"), step("c", "next"));
        assertEquals("ab", params.get("trace"));
        assertEquals("failure", params.get("outcome"));
    }

    @Test
    public void completeSucceedsAndSkipsTheStepsLeft() {
        Chain chain = new Chain();
        Map<String, Object> params = run(chain, step("a", "complete"), step("b", "next"));
        assertEquals("a", params.get("trace"));
        assertEquals("success", params.get("outcome"));
        // complete leaves no handlers behind.
        assertEquals(0, chain.handlers.size());
    }
}
