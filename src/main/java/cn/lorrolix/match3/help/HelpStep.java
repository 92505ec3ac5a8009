/*
 * One tutorial step as read by Gson: mask rows, a motion path of "x,y" strings, a tip and a guide.
 * initMotionPosArray converts the path into Pos grid coordinates, which HelpContainer uses for the
 * finger.
 */
package cn.lorrolix.match3.help;

import java.util.Arrays;

import effects.EffectPlayer;

/**
 * 帮助步骤信息
 */

public class HelpStep {
	/** 遮罩布局，x为被遮挡的格子*/
	private String[] disabledArray;
	/** 移动轨迹*/
	private String[] motion;
	/**
	 * Set only by initMotionPosArray. It stays null when motion is null or empty, and
	 * HelpContainer then shows no finger.
	 */
	private Pos[] motionPosArray;
	/** 提示*/
	private Tip tip;
	/** 辅助显示*/
	private Guide guide;

	public String[] getDisabledArray() {
		return disabledArray;
	}

	public Guide getGuide() {
		return guide;
	}

	public String[] getMotion() {
		return motion;
	}

	public Pos[] getMotionPosArray() {
		return motionPosArray;
	}

	public Tip getTip() {
		return tip;
	}

	/**
	 * Each entry must be "x,y"; for example, "2,5" becomes Pos(2,5). An entry without a comma
	 * throws on str[1].
	 */
	public void initMotionPosArray() {
		if (motion != null && motion.length > 0) {
			motionPosArray = new Pos[motion.length];
			for (int i = 0; i < motion.length; i++) {
				String[] str = motion[i].split(",");
				Pos pos = new Pos(EffectPlayer.parseInt(str[0], 0), EffectPlayer.parseInt(str[1], 0));
				motionPosArray[i] = pos;
			}
		}
	}

	public void setDisabledArray(String[] disabledArray) {
		this.disabledArray = disabledArray;
	}

	public void setGuide(Guide guide) {
		this.guide = guide;
	}

	public void setMotion(String[] motion) {
		this.motion = motion;
	}

	public void setTip(Tip tip) {
		this.tip = tip;
	}

	@Override
	public String toString() {
		return "HelpStep{" +
				"disabledArray=" + Arrays.toString(disabledArray) +
				", motion=" + motion +
				", tip=" + tip +
				", guide=" + guide +
				'}';
	}
}
