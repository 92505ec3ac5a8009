/*
 * A plain target tile that, after the base binding, replaces the target picture with the gold
 * element image.
 */
package app.actors;

import cn.lorrolix.match3.core.entity.LevelTarget;
import app.util.PathUtil;

public final class GoldTargetActor extends SimpleTargetActor {

    public GoldTargetActor (LevelTarget c) {
        super(c);
    }

    @Override
    public final void initUI() {
        super.initUI();

        PathUtil.setDrawable("element/imgGoldFB", this.targetImage);
    }
}
