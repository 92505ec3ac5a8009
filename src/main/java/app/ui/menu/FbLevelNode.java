/*
 * Builds one map node for a level: binds the fbLevelHead layout, wires the level-node views, looks
 * up the level's pass condition, then styles the state image, stars and glow from the level state.
 * The condition table is one shared, lazily created instance, created and loaded under a lock on
 * its class. Stars are clamped to 0–3 first, so out-of-range counts pick the nearest star image.
 */
package app.ui.menu;

import cn.lorrolix.match3.core.enums.LevelState;
import cn.lorrolix.match3.core.enums.PassConditionType;
import cn.lorrolix.match3.core.utils.LevelConditionLoader;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import app.util.PathUtil;
import app.ui.LabelUtils;
import app.board2.LevelNodeViews;
import app.util.Logger;
import app.util.UiBinder;
import assets.GameAssets;

public final class FbLevelNode extends Group {
    public final int level;
    public PassConditionType passCondition;
    
    public FbLevelNode(int level, int stars, LevelState levelState) {
        LevelNodeViews views = new LevelNodeViews(0);
        
        // 约束星级在 0-3 之间
        if (stars < 0) stars = 0;
        if (stars > 3) stars = 3;
        
        this.level = level;
        setName("level" + level);
        
        // 加载头部
        UiBinder.bind(this, "fbLevelHead");
        setTransform(false);
        
        // 绑定视图
        views.bindTo(this);
        
        // 获取关卡通关条件（首次使用时加载）
        LevelConditionLoader conditions;
        // The first node to get here creates and loads the table; later nodes reuse the same
        // instance.
        synchronized (LevelConditionLoader.class) {
            if (LevelConditionLoader.instance == null) {
                (LevelConditionLoader.instance = new LevelConditionLoader()).loadLevels();
            }
            conditions = LevelConditionLoader.instance;
        }
        PassConditionType passCon = (PassConditionType) conditions.levelConditions.get(level);
        // Levels missing from the table fall back to collectElements.
        passCondition = passCon != null ? passCon : PassConditionType.collectElements;
        
        // 显示关卡名称
        LabelUtils.setLevelText(level, views.levelLabel);
        
        if (levelState == LevelState.hasPass) { // 已通关
            PathUtil.setPath("map/fbStateCurrent", views.stateImage);
            // Zero stars leaves the star image as the layout bound it.
            if (stars == 1) PathUtil.setPath("map/levelStar1", views.starImage);
            else if (stars == 2) PathUtil.setPath("map/levelStar2", views.starImage);
            else if (stars == 3) PathUtil.setPath("map/levelStar3", views.starImage);
        } else if (levelState == LevelState.current) { // 当前关卡
            PathUtil.setPath("map/fbStateCurrent", views.stateImage);
            views.starImage.setVisible(false);
            // Pulse loop: over one second the glow grows to 3x and fades out, then snaps back to
            // full size and opacity at once.
            views.glow.addAction(Actions.forever(
                    Actions.sequence(Actions.parallel(Actions.scaleTo(3.0F, 3.0F, 1.0F), Actions.alpha(0.0F, 1.0F)),
                            Actions.parallel(Actions.scaleTo(1.0F, 1.0F, 0.0F), Actions.alpha(1.0F, 0.0F)))));
        } else { // 已锁定
            // A failure fetching the lock drawable is only logged with the level and condition,
            // and the node stays built.
            try {
                views.stateImage.setDrawable(GameAssets.getInstance().get("map/fbStateLock"));
                views.starImage.setVisible(false);
            } catch (Exception ex) {
                Logger.error("error,level=" + this.level + ",type=" + this.passCondition);
            }
        }
    }
}
