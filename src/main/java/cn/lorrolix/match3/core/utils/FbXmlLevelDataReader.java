/*
 * Same XML level reader, but level files come from mapFB/, so level 42 reads mapFB/level_0042.bat.
 */
package cn.lorrolix.match3.core.utils;

import app.util.StringUtils;

public final class FbXmlLevelDataReader extends XmlLevelDataReader {
	
		
	@Override
	public final String getLevelFilePath() {
		return StringUtils.concat("mapFB/level_", LevelDataReader.num2Str(level), ".bat");
	}
	
}
