/*
 * Builds one reward cell from the simpleRewardItem layout. The label shows a plus sign and the
 * amount, and the image shows the reward type's drawable.
 */
package app.items;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import assets.GameAssets;
import app.board2.ActionHandler;
import app.reward.RewardItem;
import app.util.UiBinder;
import widget.DayViewBase;

/**
 * 单个奖励条目（横排之一）：item 图标 + 数值。
 * RewardItemList 通过它水平排列奖励列表。
 */
public final class SimpleRewardItem extends DayViewBase
{
    public SimpleRewardItem(RewardItem reward)
    {
        ActionHandler views = new ActionHandler(3);
        UiBinder.bind(this, "simpleRewardItem");
        // After binding, the image is named with the type code so that findActor can find it by
        // that code; an amount of 5 shows "+5".
        views.bindActors(this);
        ((Label) views.primary).setText(new StringBuilder("+").append(reward.amount).toString());
        ((Image) views.secondary).setDrawable(GameAssets.getInstance().getDrawable(reward.type.image));
        ((Image) views.secondary).setName(reward.type.code);
    }
}
