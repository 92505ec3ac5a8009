package app.items;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import config.GameConfig;
import widget.DayViewBase;

/**
 * 顶部计数条目（金币/星星/存钱罐/体力/FB 体力/我的道具）的公共骨架。
 *
 * <p>子类模板：
 * <ol>
 * <li>bindUI()：通过 UiBinder.bind(this, layoutName) 加载布局 → initUI 找数值/按钮。</li>
 * <li>refresh()：从 GameDataStore 拉最新数字并刷新数值标签。</li>
 * <li>openDialog()：可点击的子类打开对应对话框（StarItem/BoosterItem 不覆盖）。</li>
 * </ol>
 *
 * <p>canAdd 决定 addButton 是否可见以及点击是否生效。
 *
 * <p>构造时 refresh 并注册 ItemClickListener。
 */
public abstract class BaseItem extends DayViewBase
{
    /** 当前的数值。 */
    public int count;

    /** 是否可点击加（点击后调 openDialog）。 */
    public boolean canAdd = false;

    /** 点击后回调（子类可设置）。 */
    public Runnable onClickCallback;

    /** 关闭 Dialog 后回调（子类可设置）。 */
    public Runnable closeCallback;

    /** 数值文本标签。 */
    public Label numLabel;

    /** 图标 actor。 */
    public Actor image;

    /** 加号按钮（canAdd=false 时隐藏）。 */
    public Actor addButton;

    /**
     * This constructor calls overridable methods. Subclass fields assigned in initUI or refresh
     * must have no initializers, or Java resets them after this constructor returns.
     */
    public BaseItem(boolean canAdd)
    {
        this.canAdd = canAdd;
        // Order matters: the layout must be bound before initUI can find children, and refresh
        // needs the labels that initUI sets.
        this.bindUI();
        this.initUI();
        Vector2 offset = new Vector2(GameConfig.stageWidth / 2.0F - this.getWidth() / 2.0F, GameConfig.stageHeight - this.getHeight());
        this.image.localToAscendantCoordinates(this, new Vector2(this.image.getWidth() / 2.0F, this.image.getHeight() / 2.0F)).add(offset);
        this.refresh();
        this.addListener(new ItemClickListener(this));
    }

    /**
     * 把当前道具条目以渐变方式淡出。
     */
    public final void hide()
    {
        // Fades alpha to 0 over 0.1s. The item stays attached and still receives touches.
        this.addAction(Actions.sequence(Actions.alpha(0.0F, 0.1F, Interpolation.pow2In)));
    }

    /**
     * 返回本道具图标在 stage 中的中心坐标。
     */
    public final Vector2 getStageCenter()
    {
        // A new Vector2 is made on each call, so callers may keep or modify the result.
        return this.image.localToStageCoordinates(new Vector2(this.image.getWidth() / 2.0F, this.image.getHeight() / 2.0F));
    }

    /**
     * 子类绑定布局名（myCoinItem/myLifeItem 等）。
     */
    public abstract void bindUI();

    /**
     * 按名称取出 numLabel/img/add 子节点。
     */
    public void initUI()
    {
        this.numLabel = (Label) this.findActor("numLabel");
        this.image = this.findActor("img");
        this.addButton = this.findActor("add");
        // This is only the initial state. A subclass refresh may change addButton visibility.
        this.addButton.setVisible(this.canAdd);
    }

    /**
     * 子类可覆写：可点击的项点击后打开对应对话框。
     */
    public void openDialog()
    {
    }

    /**
     * 延迟 0.5s 后把当前道具条目以渐变方式显示（0.2s）。
     */
    public final void show()
    {
        // Refreshes first so the value is current. The item starts fully transparent and reaches
        // full alpha after a 0.5s delay plus a 0.2s fade.
        this.refresh();
        this.setColor(Color.CLEAR);
        this.addAction(Actions.sequence(Actions.delay(0.5F), Actions.alpha(1.0F, 0.2F, Interpolation.pow2Out)));
    }

    /**
     * 从 GameDataStore 拉最新数字并刷新 numLabel。
     */
    public abstract void refresh();
}
