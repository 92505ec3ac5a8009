/*
 * Lays reward icons out in one row. Each RewardItem becomes a SimpleRewardItem child placed left
 * to right with 10 px gaps, and the list takes the row's width and height so that RewardDialog can
 * size itself around it.
 */
package app.items;

import com.badlogic.gdx.scenes.scene2d.Actor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.reward.RewardItem;
import widget.DayViewBase;

/**
 * 水平排列奖励列表（每个 SimpleRewardItem 横排 + 10px 间距）。
 * RewardDialog 通过它展示奖励。
 */
public final class RewardItemList extends DayViewBase
{
    public final ArrayList itemActors;

    public final List<RewardItem> rewards;

    public RewardItemList(List<RewardItem> rewards)
    {
        this.itemActors = new ArrayList();
        this.rewards = rewards;
        // A null or empty list adds no children and leaves the size unchanged.
        if (rewards != null && rewards.size() > 0)
        {
            Iterator<RewardItem> iterator = rewards.iterator();

            while (iterator.hasNext())
            {
                RewardItem reward = iterator.next();
                SimpleRewardItem item = new SimpleRewardItem(reward);
                this.itemActors.add(item);
                this.addActor(item);
            }

            ArrayList actors = this.itemActors;
            if (actors != null && actors.size() > 0)
            {
                Actor first = (Actor) this.itemActors.get(0);
                float width = first.getWidth();
                float height = first.getHeight();
                // Every slot uses the first item's size; three items 60 wide give 180 + 2 * 10 =
                // 200 in total, placed at x = 0, 70 and 140.
                float itemsWidth = (float) this.itemActors.size() * width;
                float totalWidth = itemsWidth + (float) ((this.itemActors.size() - 1) * 10);

                for (int index = 0; index < this.itemActors.size(); ++index)
                {
                    ((Actor) this.itemActors.get(index)).setPosition((width + 10.0F) * (float) index, 0.0F);
                }

                this.setSize(totalWidth, height);
            }
        }

        // 1 is Align.center, so scaling pivots on the middle of the row.
        this.setOrigin(1);
    }
}
