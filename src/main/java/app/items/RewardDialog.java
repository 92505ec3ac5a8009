package app.items;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import java.util.List;

import app.board2.BoardHelper;
import app.reward.RewardItem;
import app.util.ActorEffects;
import app.util.UiBinder;
import widget.DayViewBase;

/**
 * 奖励弹窗：
 *
 * <p>三层布局：
 * <ul>
 * <li>first：底部 Image，与弹窗同大小。</li>
 * <li>second：背景 Group（占据整个 RewardDialog 大小），放置奖励列表。</li>
 * <li>third：banner Image，style=4 时 setDrawable 翻转。</li>
 * </ul>
 *
 * <p>布局构造后：
 * <ol>
 * <li>尺寸为奖励列表四周各加 40 的边距。</li>
 * <li>third 横向居中；默认保留原 y，style=4 时放到顶部。</li>
 * </ol>
 */
public final class RewardDialog extends DayViewBase
{
    public static final int STYLE_DEFAULT = 0;

    public TextureRegionDrawable flippedDrawable;

    public TextureRegionDrawable normalDrawable;

    public final List<RewardItem> rewards;

    /** 通过 BoardHelper 持有 3 个 actor 引用：first / second=背景 group / third=banner。 */
    public final BoardHelper views;

    public float topY;

    /**
     * 构造：构造 RewardItemList + 放入背景 group + style=4 翻转 banner。
     */
    public RewardDialog(List<RewardItem> rewards, int style)
    {
        this.views = new BoardHelper(3);
        this.rewards = rewards;
        UiBinder.bind(this, "rewardDialog");
        this.views.bindViews(this);
        // Read before any resizing. This is the banner's layout y, reused by both styles.
        this.topY = ((Image) this.views.third).getY();
        Actor list = new RewardItemList(rewards);
        // 40 padding on each side: a 320x100 list gives a 400x180 dialog.
        float width = list.getWidth() + 40.0F + 40.0F;
        float height = list.getHeight() + 40.0F + 40.0F;
        this.setSize(width, height);
        ((Group) this.views.second).setSize(width, height);
        ((Image) this.views.first).setSize(width, height);
        TextureRegion region = ((TextureRegionDrawable) ((Image) this.views.third).getDrawable()).getRegion();
        this.normalDrawable = new TextureRegionDrawable(region);
        // The flip is done on a copy, so normalDrawable keeps the unflipped region.
        region = new TextureRegion(region);
        region.flip(false, true);
        this.flippedDrawable = new TextureRegionDrawable(region);
        if (style == 4)
        {
            Actor banner = (Image) this.views.third;
            float x = this.getWidth() / 2.0F - ((Image) this.views.third).getWidth() / 2.0F;
            float dialogHeight = this.getHeight();
            float y = this.topY;
            float bannerHeight = ((Image) this.views.third).getHeight();
            // Mirrors the layout y vertically: the banner's gap from the bottom becomes its gap
            // from the top, matching the flipped texture.
            banner.setPosition(x, dialogHeight - (y + bannerHeight));
            ((Image) this.views.third).setDrawable(this.flippedDrawable);
            // Align.top (2) origin here and Align.bottom (4) otherwise, so scaling pivots on the
            // top edge for style 4 and on the bottom edge for other styles.
            this.setOrigin(2);
        }
        else
        {
            ((Image) this.views.third).setPosition(this.getWidth() / 2.0F - ((Image) this.views.third).getWidth() / 2.0F, this.topY);
            ((Image) this.views.third).setDrawable(this.normalDrawable);
            this.setOrigin(4);
        }

        ((Group) this.views.second).addActor(list);
        // Centering relies on the list already being in the group, so addActor must come first.
        ActorEffects.centerInParent(list);
    }

    /**
     * Pops up a reward bubble at x, y that fades after two seconds. Align.top (2) puts it above the
     * point (the tapped actor's top), any other align below it with the banner flipped.
     */
    public static void show(List<RewardItem> rewards, float x, float y, int align, Stage stage)
    {
        RewardDialog tip = new RewardDialog(rewards, align == 2 ? STYLE_DEFAULT : 4);
        tip.setPosition(x, y, align == 2 ? 4 : 2);
        tip.setScale(0.0F);
        stage.addActor(tip);
        tip.addAction(Actions.sequence(Actions.scaleTo(1.0F, 1.0F, 0.2F), Actions.delay(2.0F), Actions.fadeOut(0.3F), Actions.removeActor()));
    }
}
