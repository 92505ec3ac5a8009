/*
 * Value implementation of HeartBeatResult that pairs a user agent with its list of used dates,
 * with equality, hashing and string form all based on both fields.
 */
package heartbeat;

import java.util.ArrayList;
import java.util.List;

public final class AutoValueHeartBeatResult extends HeartBeatResult {
    public final String userAgent;
    public final List<String> usedDates;

    public AutoValueHeartBeatResult(String userAgent, ArrayList<String> usedDates) {
        // Only userAgent is checked for null; usedDates is stored as passed, without copying.
        if (userAgent == null) {
            throw new NullPointerException("Null userAgent");
        } else {
            this.userAgent = userAgent;
            this.usedDates = usedDates;
        }
    }

    @Override
    public List<String> getUsedDates() {
        return usedDates;
    }

    @Override
    public String getUserAgent() {
        return userAgent;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (o instanceof HeartBeatResult) {
            HeartBeatResult heartBeatResult = (HeartBeatResult) o;
            return userAgent.equals(heartBeatResult.getUserAgent())
                    && usedDates.equals(heartBeatResult.getUsedDates());
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Both fields are mixed with the constant 1000003, so results that are equal under equals
        // always share a hash.
        return (userAgent.hashCode() ^ 1000003) * 1000003 ^ usedDates.hashCode();
    }

    @Override
    public String toString() {
        return "HeartBeatResult{userAgent="
                + userAgent
                + ", usedDates="
                + usedDates
                + "}";
    }
}
