/*
 * Builds one node for a level on the main map: binds the levelHead layout, wires the level-node
 * views, labels it with the year value rather than the level number, and resolves the level's pass
 * condition from the shared, lazily loaded condition table. updateState then styles the node from
 * its level state, and it is public so the node can be restyled later; the passed branch resets
 * the glow.
 */
package app.ui.menu;

import cn.lorrolix.match3.core.enums.LevelState;
import cn.lorrolix.match3.core.enums.PassConditionType;
import cn.lorrolix.match3.core.utils.LevelConditionLoader;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import app.util.PathUtil;
import app.board.ImageLookup;
import app.board2.LevelNodeViews;
import app.util.UiBinder;
import assets.GameAssets;

public final class LevelNode extends Group {
    public final LevelNodeViews widgets = new LevelNodeViews(1);
    
    public final int stars;
    public PassConditionType passCondition;
    
    public LevelNode(int level, int year, int stars, LevelState levelState) {
        // 约束星级在 0-3 之间
        if (stars < 0) stars = 0;
        // The clamped count is stored and reused by every later updateState call.
        if (stars > 3) stars = 3;
        this.stars = stars;
        
        setName("level" + level);
        
        // 加载头部
        UiBinder.bind(this, "levelHead");
        setTransform(false);
        
        // 绑定视图
        widgets.bindTo(this);
        
        // 获取关卡通关条件（首次使用时加载）
        LevelConditionLoader conditions;
        // The first node to get here creates and loads the table under the class lock; others
        // reuse it.
        synchronized (LevelConditionLoader.class) {
            if (LevelConditionLoader.instance == null) {
                (LevelConditionLoader.instance = new LevelConditionLoader()).loadLevels();
            }
            conditions = LevelConditionLoader.instance;
        }
        PassConditionType pCode = (PassConditionType) conditions.levelConditions.get(level);
        // Unknown levels default to collectElements, which also selects map/stateLock5 when the
        // node is locked.
        passCondition = pCode != null ? pCode : PassConditionType.collectElements;
        
        // 显示关卡名称
        widgets.levelLabel.setText(year + "");
        
        updateState(levelState);
    }
    
    public final void updateState(LevelState levelState) {
        // 已通关
        if (levelState == LevelState.hasPass) {
            widgets.stateImage.setDrawable(GameAssets.getInstance().get(ImageLookup.getStateImageName(passCondition)));
            widgets.starImage.setVisible(true);
            // Stops any pulse left from an earlier current state and restores scale and alpha so
            // the glow is static.
            widgets.glow.clearActions();
            widgets.glow.setScale(1.0F);
            widgets.glow.getColor().a = 1.0F;
            if (stars == 1) PathUtil.setPath("map/levelStar1", widgets.starImage);
            else if (stars == 2) PathUtil.setPath("map/levelStar2", widgets.starImage);
            else if (stars == 3) PathUtil.setPath("map/levelStar3", widgets.starImage);
        }
        //当前关卡
        else if (levelState == LevelState.current) {
            widgets.stateImage.setDrawable(GameAssets.getInstance().get(ImageLookup.getStateImageName(passCondition)));
            widgets.starImage.setVisible(false);
            // Pulse: over one second the glow scales to 3x and fades out, then jumps back to 1x
            // and full alpha at once.
            widgets.glow.addAction(Actions.forever(
                    Actions.sequence(Actions.parallel(Actions.scaleTo(3.0F, 3.0F, 1.0F), Actions.alpha(0.0F, 1.0F)),
                            Actions.parallel(Actions.scaleTo(1.0F, 1.0F, 0.0F), Actions.alpha(1.0F, 0.0F)))));
        }
        // 已锁定
        else {
            String lockImage;
            // Lock art depends on the condition, e.g. findGolds gives map/stateLock3; any
            // condition not listed gets map/stateLock1.
            switch (passCondition) {
                case findMaps:
                    lockImage = "map/stateLock2";
                    break;
                case findGolds:
                    lockImage = "map/stateLock3";
                    break;
                case bringDown:
                    lockImage = "map/stateLock4";
                    break;
                case collectElements:
                    lockImage = "map/stateLock5";
                    break;
                default:
                    lockImage = "map/stateLock1";
                    break;
            }
            widgets.stateImage.setDrawable(GameAssets.getInstance().get(lockImage));
            widgets.starImage.setVisible(false);
        }
    }
}
