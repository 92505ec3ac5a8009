/*
 * Plain holder of a reward type and its count, with a copying constructor.
 */
package app.reward;

import cn.lorrolix.reward.RewardType;

/** An amount of one reward type. */
public class RewardItem {
    public RewardType type;
    public int amount;

    public RewardItem() {
    }

    public RewardItem(RewardType type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    /**
     * Copies both fields from other, sharing the same type reference; a null other throws
     * NullPointerException.
     */
    public RewardItem(RewardItem other) {
        this(other.type, other.amount);
    }
}
