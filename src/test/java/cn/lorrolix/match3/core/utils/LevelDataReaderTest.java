package cn.lorrolix.match3.core.utils;

import static org.junit.Assert.*;

import cn.lorrolix.match3.core.entity.LevelDataDefinition;
import cn.lorrolix.match3.core.entity.LevelTarget;
import cn.lorrolix.match3.core.enums.PassConditionType;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.backends.headless.HeadlessApplication;

import org.junit.BeforeClass;
import org.junit.Test;

import java.io.File;
import java.nio.file.Files;

public class LevelDataReaderTest {

	@BeforeClass
	public static void startGdx() {
		new HeadlessApplication(new ApplicationAdapter() {});
	}

	@Test
	public void readsLevelFileIntoDefinition() {
		LevelDataDefinition level = new LevelDataReaderAgent().getLevelData(3);
		assertEquals(3, level.getLevel());
		assertEquals(7, level.getSizeX());
		assertEquals(7, level.getSizeY());
		assertTrue(level.hasLayer("locks"));
		assertEquals("lock", level.getLayerValue(0, 3, "locks"));
		assertEquals("@", level.getLayerValue(0, 3, "elements"));
		assertEquals(22, level.getPassCondition().getMoveLimit());
		assertArrayEquals(new int[] {2000, 3000, 4000}, level.getStarScores());
		assertEquals(PassConditionType.collectElements, level.getPassCondition().getPassConditionType());
		LevelTarget target = level.getPassCondition().getTargets().get(0);
		assertEquals("lock", target.type);
		assertEquals(7, target.count);
	}

	@Test
	public void findMapsTargetSplitsIntoOnePerMap() {
		LevelDataDefinition level = new LevelDataReaderAgent().getFBLevelData(10);
		assertTrue(level.isFb());
		assertEquals(PassConditionType.findMaps, level.getPassCondition().getPassConditionType());
		assertEquals(2, level.getPassCondition().getTargets().size());
	}

	@Test(expected = NullPointerException.class)
	public void malformedFileFailsAfterLoggedParseError() throws Exception {
		final File file = File.createTempFile("level", ".bat");
		file.deleteOnExit();
		Files.write(file.toPath(), new byte[] {1, 2, 3, '<'});
		new XmlLevelDataReader() {
			@Override
			public String getLevelFilePath() {
				return file.getAbsolutePath();
			}
		}.getLevelData(1);
	}
}
