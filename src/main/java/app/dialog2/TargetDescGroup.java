/*
 * Centred banner that describes the level goal. It starts transparent and runs the
 * "GameTargetDescShow" effect, which receives the callback as its "r.runnable".
 */
package app.dialog2;

import app.board.ImageLookup;
import app.board.TargetDescCallback;
import cn.lorrolix.match3.core.entity.LevelDataDefinition;
import cn.lorrolix.match3.core.entity.LevelTarget;
import config.GameConfig;
import effects.EffectPlayer;
import app.resource.LocalizedStrings;
import app.util.UiBinder;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import java.util.HashMap;

public class TargetDescGroup extends Group {
	public TargetDescGroup(LevelDataDefinition levelData, TargetDescCallback action) {
		UiBinder.bind(this, "targetDesc");
		Label targetLabel = (Label) findActor("targetLabel");
		String targetDesc = ImageLookup.getTypeDescription(levelData.getPassCondition());
		// For "fb" levels, the generic description is replaced by a gold text that uses the first
		// target's count.
		if (levelData.isFb()) {
			LevelTarget target = (LevelTarget) levelData.getPassCondition().getTargets().get(0);
			targetDesc = LocalizedStrings.format("vgame/game_type_gold_fb", target.count);
		}
		targetLabel.setText(targetDesc);
		// The banner's own width and height centre it on the stage.
		this.setPosition(GameConfig.stageWidth / 2.0f - this.getWidth() / 2f, GameConfig.stageHeight / 2.0f - this.getHeight() / 2f);
		// The banner starts transparent; the effect controls how it appears.
		this.setColor(Color.CLEAR);
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("r.runnable", action);
		EffectPlayer.runAction(this, "action_screen_game/GameTargetDescShow", params);
	}
}
