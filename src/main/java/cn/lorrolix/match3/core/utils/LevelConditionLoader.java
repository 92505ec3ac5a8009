/*
 * Reads levels.txt once, line by line, and maps each level number to its pass-condition type in
 * levelConditions; it returns when the reader reports end of file.
 */
package cn.lorrolix.match3.core.utils;

import cn.lorrolix.match3.core.enums.PassConditionType;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

import java.io.BufferedReader;
import java.util.HashMap;

import effects.EffectPlayer;

public final class LevelConditionLoader {
	public static LevelConditionLoader instance;
	public final HashMap levelConditions = new HashMap<>();

	public final void loadLevels() {
		FileHandle openSync = Gdx.files.internal("levels.txt");

		try {
			BufferedReader reader = new BufferedReader(openSync.reader());

			while(true) {
				String line = reader.readLine();
				if (line == null) {
					return;
				}

				// Each line is "<level> <condition>". A repeated level replaces the earlier entry.
				// A line with no space throws on split[1], and the catch then prints the trace and
				// stops reading the remaining lines.
				String[] split = line.split(" ");
				this.levelConditions.put(
						EffectPlayer.parseInt(split[0], 0),
						PassConditionType.getType(split[1]));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
