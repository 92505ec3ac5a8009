/*
 * Mutable model of one level: a reader fills the private fields through setters, and game code
 * reads them back through getters. The chance maps and the sequence data are final and are filled
 * in place through their getters. Cell data is keyed by GridPoint2, which compares by coordinates,
 * so getContext and getLayerValue build a fresh point for each lookup. hasLayer copes with a
 * missing layer list, while getContext needs dataMap to have been set first.
 */
package cn.lorrolix.match3.core.entity;

import com.badlogic.gdx.math.GridPoint2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One level as read from its level file: board size, the codes of every layer per cell, the
 * spawn chances, star scores and pass condition. The flags below the file data (fb, daily
 * challenge, win streak, unlimited life, preAddMoves) are set by whoever opens the level.
 */
public class LevelDataDefinition {
	private int level;
	private int sizeX;
	private int sizeY;
	private List<String> layerNames;
	private int keyCount;
	private int startGoalCount;
	private int movesToFirstGoal;
	private int movesToNextGoal;
	private int displayCount;
	private List<Integer> scrollY;
	private List<GridPoint2> goalStarts;
	/**
	 * Each cell maps a layer name to the code at that cell; getContext and getLayerValue read from
	 * it.
	 */
	private Map<GridPoint2, Map<String, String>> dataMap;
	/**
	 * Star scores as the reader set them; nothing here checks their length or order.
	 */
	private int[] starScores;
	private PassCondition passCondition;
	private List<String> seqsList;
	/**
	 * Keeps the unparsed property strings next to the parsed values above.
	 */
	private LevelDataOriginalInfo originalInfo;
	/**
	 * From here down the flags are not in the level file; LevelDataReaderAgent sets fb on event
	 * levels.
	 */
	private boolean fb;
	private boolean dailyChallenge;
	private boolean winStreak;
	private int winStreakLevels;
	private boolean unlimitedLife;
	/**
	 * Final and never null. The getters hand out the live map, so callers fill or change it in
	 * place.
	 */
	private final Map<String, Integer> elementChance = new HashMap<String, Integer>();
	private final Map<String, Integer> spawnChance = new HashMap<String, Integer>();
	/**
	 * A list of layer maps per cell, filled in place like the chance maps.
	 */
	private final Map<GridPoint2, List<Map<String, String>>> seqsData = new HashMap<GridPoint2, List<Map<String, String>>>();

	/** Moves added before the level starts (4 after a watched ad). */
	public int preAddMoves;

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getSizeX() {
		return sizeX;
	}

	public void setSizeX(int sizeX) {
		this.sizeX = sizeX;
	}

	public int getSizeY() {
		return sizeY;
	}

	public void setSizeY(int sizeY) {
		this.sizeY = sizeY;
	}

	public List<String> getLayerNames() {
		return layerNames;
	}

	public void setLayerNames(List<String> layerNames) {
		this.layerNames = layerNames;
	}

	public int getKeyCount() {
		return keyCount;
	}

	public void setKeyCount(int keyCount) {
		this.keyCount = keyCount;
	}

	public int getStartGoalCount() {
		return startGoalCount;
	}

	public void setStartGoalCount(int startGoalCount) {
		this.startGoalCount = startGoalCount;
	}

	public int getMovesToFirstGoal() {
		return movesToFirstGoal;
	}

	public void setMovesToFirstGoal(int movesToFirstGoal) {
		this.movesToFirstGoal = movesToFirstGoal;
	}

	public int getMovesToNextGoal() {
		return movesToNextGoal;
	}

	public void setMovesToNextGoal(int movesToNextGoal) {
		this.movesToNextGoal = movesToNextGoal;
	}

	public int getDisplayCount() {
		return displayCount;
	}

	public void setDisplayCount(int displayCount) {
		this.displayCount = displayCount;
	}

	public List<Integer> getScrollY() {
		return scrollY;
	}

	public void setScrollY(List<Integer> scrollY) {
		this.scrollY = scrollY;
	}

	public List<GridPoint2> getGoalStarts() {
		return goalStarts;
	}

	public void setGoalStarts(List<GridPoint2> goalStarts) {
		this.goalStarts = goalStarts;
	}

	public Map<GridPoint2, Map<String, String>> getDataMap() {
		return dataMap;
	}

	public void setDataMap(Map<GridPoint2, Map<String, String>> dataMap) {
		this.dataMap = dataMap;
	}

	public int[] getStarScores() {
		return starScores;
	}

	/**
	 * Stores the array itself, so later changes the caller makes to it show through here.
	 */
	public void setStarScores(int[] starScores) {
		this.starScores = starScores;
	}

	public PassCondition getPassCondition() {
		return passCondition;
	}

	public void setPassCondition(PassCondition passCondition) {
		this.passCondition = passCondition;
	}

	public List<String> getSeqsList() {
		return seqsList;
	}

	public void setSeqsList(List<String> seqsList) {
		this.seqsList = seqsList;
	}

	public LevelDataOriginalInfo getOriginalInfo() {
		return originalInfo;
	}

	public void setOriginalInfo(LevelDataOriginalInfo originalInfo) {
		this.originalInfo = originalInfo;
	}

	public boolean isFb() {
		return fb;
	}

	public void setFb(boolean fb) {
		this.fb = fb;
	}

	public boolean isDailyChallenge() {
		return dailyChallenge;
	}

	public void setDailyChallenge(boolean dailyChallenge) {
		this.dailyChallenge = dailyChallenge;
	}

	public boolean isWinStreak() {
		return winStreak;
	}

	public void setWinStreak(boolean winStreak) {
		this.winStreak = winStreak;
	}

	public int getWinStreakLevels() {
		return winStreakLevels;
	}

	public void setWinStreakLevels(int winStreakLevels) {
		this.winStreakLevels = winStreakLevels;
	}

	public boolean isUnlimitedLife() {
		return unlimitedLife;
	}

	public void setUnlimitedLife(boolean unlimitedLife) {
		this.unlimitedLife = unlimitedLife;
	}

	public Map<String, Integer> getElementChance() {
		return elementChance;
	}

	public Map<String, Integer> getSpawnChance() {
		return spawnChance;
	}

	public Map<GridPoint2, List<Map<String, String>>> getSeqsData() {
		return seqsData;
	}

	public boolean hasLayer(String layerName) {
		// A null layer list counts as having no layers, so this returns false instead of throwing
		// before the reader sets the names.
		return layerNames != null && layerNames.contains(layerName);
	}

	/**
	 * The layer codes of one cell; null outside the board.
	 */
	public Map<String, String> getContext(int x, int y) {
		// Builds a new GridPoint2 for each call; the lookup works because GridPoint2 equality is
		// by coordinates. Throws NullPointerException if dataMap was never set.
		return dataMap.get(new GridPoint2(x, y));
	}

	/**
	 * The code of one layer at a cell; null outside the board or where the layer is empty.
	 */
	public String getLayerValue(int x, int y, String layerName) {
		Map<String, String> context = getContext(x, y);
		// The null check covers a cell off the board, e.g. (-1, 0), so that case and an empty
		// layer both give null.
		return context != null ? context.get(layerName) : null;
	}
}
