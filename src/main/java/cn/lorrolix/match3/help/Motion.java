/*
 * Holds a path of "x,y" strings and converts them into a Pos array. The parsing is the same as in
 * HelpStep's motion.
 */
package cn.lorrolix.match3.help;

import java.util.Arrays;

import effects.EffectPlayer;

public class Motion {
	private String[] path;
	private Pos[] posArray;

	public String[] getPath() {
		return path;
	}

	public Pos[] getPosArray() {
		return posArray;
	}

	/**
	 * Leaves posArray unchanged when path is null or empty. It returns this so the call can be
	 * chained.
	 */
	public Motion initPosArray() {
		if (path != null && path.length > 0) {
			posArray = new Pos[path.length];
			for (int i = 0; i < path.length; i++) {
				String[] str = path[i].split(",");
				Pos pos = new Pos(EffectPlayer.parseInt(str[0], 0), EffectPlayer.parseInt(str[1], 0));
				posArray[i] = pos;
			}
		}
		return this;
	}

	public void setPath(String[] path) {
		this.path = path;
	}
	public void setPosArray(Pos[] posArray) {
		this.posArray = posArray;
	}

	@Override
	public String toString() {
		return "Motion{" +
				"path=" + Arrays.toString(path) +
				", posArray=" + Arrays.toString(posArray) +
				'}';
	}

}
