/*
 * Plain holder for a list of reward items. The list is empty on creation and can be changed by
 * callers.
 */
package rewards;

import app.reward.RewardItem;

import java.util.ArrayList;

/** The rewards handed out together, e.g. one day of the check-in table. */
public class RewardBundle {
    public ArrayList<RewardItem> items = new ArrayList<RewardItem>();
}
