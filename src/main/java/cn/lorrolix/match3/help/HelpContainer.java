/*
 * Runs the level tutorial. The constructor loads help/help_<level>.json into HelpData. Each
 * showNext call clears the last step, grays out the board cells marked 'x', adds a finger that
 * loops along the step's motion path, shows the tip with a skip button, and advances currStep.
 * Board cells are 76 pixels square. Skipping sets currStep to countStep, so hasNext becomes false
 * and every show helper returns early.
 */
package cn.lorrolix.match3.help;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.google.gson.Gson;

import app.board.LevelController;

import app.resource.LocalizedStrings;

import effects.EffectPlayer;

import app.util.ActorEffects;

public class HelpContainer extends Group {
	static final float MOVETIME = 0.6f;

	/** 遮罩包裹的group*/
	Group coverGroup;
	/** 手指*/
	Actor finger;
	/** 提示group*/
	Group tipGroup;
	LevelController model;
	/** 当前步骤*/
	int currStep;
	/** 所有步骤数*/
	int countStep;
	/** 教程配置信息*/
	HelpData helpData;
	/** 跳过回调*/
	Runnable skipCallback;
	/** 是否显示*/
	boolean showing;

	/**
	 * Point the mask grid is centered on; 360 is half of the 720 width set below.
	 */
	public final static float CX = 360;
	public final static float CY = 500;

	/**
	 * With no help file, helpData stays null and countStep stays 0, so hasNext is false from the
	 * start. childrenOnly lets the mask cells and the tip take touches while the container's own
	 * area does not.
	 */
	public HelpContainer(LevelController model) {
		this.model = model;
		currStep = 0;
		FileHandle helpFile = getHelpFile(model.levelNumber);
		if (helpFile.exists()) {
			String jsonStr = helpFile.readString();
			Gson gson = new Gson();
			helpData = gson.fromJson(jsonStr, HelpData.class);
			helpData.init();
			if (helpData.getSteps() != null) {
				countStep = helpData.getSteps().length;
			}
		}
		setSize(720, 1280);
		setTouchable(Touchable.childrenOnly);
	}

	/**
	 * Matching currStep to countStep ends the tutorial for hasNext; the callback runs only after
	 * the actors are cleared.
	 */
	private void doSkip() {
		currStep = countStep;
		model.removedElements = null;
		clearCurrHelp();
		if (skipCallback != null) {
			skipCallback.run();
		}
	}

	/**
	 * Each hop takes 0.6 s per cell of straight-line distance: from (1,2) to (4,6) the distance is
	 * 5, so 3 s. The last slot fades the finger out, returns it to the start in 0.5 s and fades it
	 * in, so the forever loop restarts. With one position, only that return step runs.
	 */
	private void fingerAction() {
		if (helpData == null) {
			return;
		}
		if (currStep >= countStep) {
			return;
		}
		Pos[] pos = helpData.getSteps()[currStep].getMotionPosArray();
		if (pos == null) {
			return;
		}
		Action[] moveActions = null;
		if (pos.length > 0) {
			moveActions = new Action[pos.length];
			finger.setPosition(pos[0].getPosX() * 76 + finger.getWidth() / 2, pos[0].getPosY() * 76 - finger.getHeight() / 2);
			for (int i = 1; i < pos.length; i++) {
				float moveTime = 0.6f
						* (float) Math.sqrt((pos[i].getPosX() - pos[i - 1].getPosX()) * (pos[i].getPosX() - pos[i - 1].getPosX())
								+ (pos[i].getPosY() - pos[i - 1].getPosY()) * (pos[i].getPosY() - pos[i - 1].getPosY()));
				moveActions[i - 1] = Actions.moveTo(pos[i].getPosX() * 76 + finger.getWidth() / 2,
						pos[i].getPosY() * 76 - finger.getHeight() / 2 - 10, moveTime);
			}
			moveActions[pos.length - 1] = Actions.sequence(Actions.fadeOut(0), Actions.moveTo(pos[0].getPosX() * 76 + finger.getWidth() / 2,
					pos[0].getPosY() * 76 - finger.getHeight() / 2 - 10, 0.5f), Actions.fadeIn(0));
			finger.addAction(Actions.forever(Actions.sequence(moveActions)));
		}
	}

	private static FileHandle getHelpFile(int levelNo) {
		return Gdx.files.internal("help/help_" + levelNo + ".json");
	}

	public static boolean hasHelp(int levelNo) {
		return getHelpFile(levelNo).exists();
	}

	public static void skipHelp(HelpContainer container) {
		container.doSkip();
	}

	/**
	 * Columns are counted from the first row only. For example, 7 columns and 8 rows are placed at
	 * x = 360 - 3.5*76 = 94 and y = 500 - 4*76 = 196.
	 */
	private void showDisabledArray() {
		if (helpData == null) {
			return;
		}
		if (currStep >= countStep) {
			return;
		}
		HelpStep helpStep = helpData.getSteps()[currStep];
		if (helpStep == null) {
			return;
		}
		//绘制遮罩
		if (helpStep.getDisabledArray() == null || helpStep.getDisabledArray().length <= 0) {
			return;
		}
		String[] array = helpStep.getDisabledArray();
		int rowCount = array.length;
		float x, y;
		int count = array[0].length();
		if (count > 9) {//列数过多时靠左显示
			x = 18;
			y = CY - rowCount / 2f * 76;
		} else if (rowCount > 9) {//行数过多时固定y
			x = CX - count / 2f * 76;//center
			y = 158;
		} else { //居中显示
			x = CX - count / 2f * 76;//center
			y = CY - rowCount / 2f * 76;
		}
		coverGroup = new Group();
		coverGroup.setSize(count * 76, rowCount * 76);
		coverGroup.setPosition(x, y);
		addActor(coverGroup);
		coverGroup.setTouchable(Touchable.childrenOnly);
		for (int i = 0; i < array.length; i++)
			//遍历所有行
			for (int j = 0; j < array[i].length(); j++)
				//遍历某行所有单元格
				if (array[i].charAt(j) == 'x') {
					// Row 0 of the array is the top row, so the row index is flipped into the
					// group's bottom-up y.
					GridPoint2 disableCoord = new GridPoint2(j, array.length - 1 - i);
					Actor actor = EffectPlayer.createActor("grayBg");
					actor.setWidth(76);
					actor.setHeight(76);
					ActorEffects.applyEffects(this);
					actor.setX(disableCoord.x * 76);
					actor.setY(disableCoord.y * 76);
					coverGroup.addActor(actor);
				}
	}

	private Pos[] showFinger() {
		if (helpData == null) {
			return null;
		}
		if (currStep >= countStep) {
			return null;
		}
		Pos[] pos = helpData.getSteps()[currStep].getMotionPosArray();
		if (pos == null) {
			return null;
		}
		finger = EffectPlayer.createActor("finger");
		finger.setTouchable(Touchable.disabled);
		(coverGroup != null && coverGroup.getParent() == this ? coverGroup : this).addActor(finger);
		fingerAction();
		return pos;
	}

	/**
	 * The "guide" widget must hold Labels named textLabel and skip. Clicking skip ends the whole
	 * tutorial through skipHelp.
	 */
	private void showTip() {
		if (tipGroup != null) {
			tipGroup.remove();
		}
		if (helpData == null) {
			return;
		}
		if (currStep >= countStep) {
			return;
		}
		Tip tip = helpData.getSteps()[currStep].getTip();
		if (tip == null || tip.getKey() == null) {
			return;
		}
		tipGroup = (Group) EffectPlayer.loadWidget(Group.class, "guide");
		Label nameLabel = tipGroup.findActor("textLabel");
		Label skipBtn = tipGroup.findActor("skip");
		nameLabel.setText(LocalizedStrings.getText(tip.getKey()));
		tipGroup.setPosition(getWidth() / 2 - tipGroup.getWidth() / 2, tip.getTextY());
		addActor(tipGroup);
		skipBtn.setVisible(true);
		skipBtn.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				HelpContainer.skipHelp(HelpContainer.this);
			}
		});
	}

	public void clearCurrHelp() {
		clear();
	}

	public void finishHelp() {
		remove();
		showing = false;
	}

	public boolean hasNext() {
		return currStep < countStep;//还有下一步
	}

	public boolean isShowing() {
		return showing;
	}

	public void removeFinger() {
		if (finger != null) {
			finger.remove();
			finger = null;
		}
	}

	public void setShowing(boolean showing) {
		this.showing = showing;
	}

	public void setSkipCallback(Runnable skipCallback) {
		this.skipCallback = skipCallback;
	}

	/**
	 * Order matters. clear drops the last step's actors, and the mask must exist before showFinger
	 * so the finger can join it. currStep rises only after every helper has read the same step.
	 * The result is the step's motion positions, or null.
	 */
	public Pos[] showNext() {
		clear();
		showDisabledArray();
		Pos[] r = showFinger();
		showTip();
		showing = true;
		currStep ++;
		return r;
	}
}
