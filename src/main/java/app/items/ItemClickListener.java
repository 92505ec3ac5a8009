/*
 * Handles taps on a top-bar item. When the item's canAdd is true, it runs the optional
 * onClickCallback first and then the item's openDialog; otherwise the tap is ignored.
 */
package app.items;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * 通用点击监听：canAdd 为 true 时执行可选的外部 Runnable，再调 item.openDialog()。
 */
public final class ItemClickListener extends ClickListener
{
    public final BaseItem item;

    public ItemClickListener(BaseItem item)
    {
        super();
        this.item = item;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y)
    {
        // canAdd is checked on every click, so changing it later takes effect at once.
        if (!this.item.canAdd)
        {
            return;
        }
        Runnable r = this.item.onClickCallback;
        if (r != null) {r.run();}
        this.item.openDialog();
    }
}
