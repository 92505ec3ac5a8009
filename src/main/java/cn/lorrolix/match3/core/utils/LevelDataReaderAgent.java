/*
 * Creates a fresh reader for every call. The event path also sets the fb flag on the result before
 * returning it.
 */
package cn.lorrolix.match3.core.utils;

import cn.lorrolix.match3.core.entity.LevelDataDefinition;

/**
 * Reads map levels from map/ and event levels from mapFB/.
 */
public final class LevelDataReaderAgent {

	public LevelDataDefinition getLevelData(int level) {
		return new XmlLevelDataReader().getLevelData(level);
	}

	public LevelDataDefinition getFBLevelData(int level) {
		LevelDataDefinition levelData = new FbXmlLevelDataReader().getLevelData(level);
		// Needs the reader to return a level; a null result would throw here.
		levelData.setFb(true);
		return levelData;
	}
}
