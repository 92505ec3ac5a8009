/*
 * Builds a LevelDataDefinition for one level through a fixed sequence in read() that calls
 * overridable hooks: prepare, loadLayerName, loadLayerDatas, initPropertyMap and loadSeqsList,
 * whose base versions do nothing or return null. getLevelData sets level and filePath first so the
 * hooks can locate the source. read() loads each named layer into a cell-to-code map held in a
 * field and fills blank element cells with RANDOM. It then parses scores, chances and optional
 * properties, merges every layer into one map per cell, and builds the pass condition. The layer
 * fields are overwritten on each read, and getTypeCount depends on the maps loaded earlier in that
 * same read.
 */
package cn.lorrolix.match3.core.utils;

import cn.lorrolix.match3.core.entity.LevelDataDefinition;
import cn.lorrolix.match3.core.entity.LevelDataOriginalInfo;
import cn.lorrolix.match3.core.entity.LevelTarget;
import cn.lorrolix.match3.core.entity.PassCondition;
import cn.lorrolix.match3.core.enums.ElementType;
import cn.lorrolix.match3.core.enums.PassConditionType;

import com.badlogic.gdx.math.GridPoint2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import effects.EffectPlayer;

public class LevelDataReader {
	/**
	 * Empty-string marker; read() treats a scrollY property equal to it the same as a missing one.
	 */
	public static final String NULL = "";
	/**
	 * Code written into every elements cell the layer leaves blank, so after the fill in read()
	 * each grid cell has an elements entry.
	 */
	public static final String RANDOM = "@";
	
	public static final String TILE_SET_NUMBERS = "numbers";
	public static final String TILE_SET_ELEMENTS = "elements";
	public static final String TILE_SET_MAGICS = "magics";
	public static final String TILE_SET_DROPS = "drops";
	public static final String TILE_SET_FENCES = "fences";
	
	/**
	 * Keys looked up in the map from initPropertyMap(); SCORES, CHANCE, TARGET and MOVE are read
	 * unconditionally, SPAWN_CHANCE only when present.
	 */
	public static final String SCORES = "scores";
	public static final String SPAWN_CHANCE = "spawnChance";
	public static final String CHANCE = "chance";
	public static final String TARGET = "target";
	public static final String MOVE = "move";
	public static final String TYPE = "type";
	
	/**
	 * Optional integer properties; each is copied to the definition only when its key exists in
	 * the property map.
	 */
	public static final String KEY_COUNT = "keyCount";
	public static final String START_GOAL_COUNT = "startGoalCount";
	public static final String MOVES_TO_FIRST_GOAL = "movesToFirstGoal";
	public static final String MOVES_TO_NEXT_GOAL = "movesToNextGoal";
	public static final String SCROLLY = "scrollY";
	public static final String DISPLAY_COUNT = "displayCount";
	
	/**
	 * Set by getLevelData from getLevelFilePath() before read() runs, so prepare() in a subclass
	 * can open it.
	 */
	public String filePath;
	public int level;
	/**
	 * Grid size in cells, zero until prepare() sets it; every cell loop in read() and getTypeCount
	 * is bounded by these two values.
	 */
	protected int gridWidth;
	protected int gridHeight;
	
	/**
	 * One map per layer from cell position to its raw code, filled in read() and reused by
	 * getTypeCount; a cell missing from a map has nothing on that layer.
	 */
	Map<GridPoint2,String> elementsData;
	Map<GridPoint2,String> magicsData;
	Map<GridPoint2,String> locksData;
	Map<GridPoint2,String> frozensData;
	Map<GridPoint2,String> dFrozensData;
	Map<GridPoint2,String> tilesData;
	Map<GridPoint2,String> tilesData2;
	Map<GridPoint2,String> tilesData3;
	Map<GridPoint2,String> mapsData;
	Map<GridPoint2,String> numbersData;
	Map<GridPoint2,String> coveringsData;
	Map<GridPoint2,String> dCoveringsData;
	Map<GridPoint2,String> weedsData;
	Map<GridPoint2,String> conveyorsData;
	Map<GridPoint2,String> conveyorStartsData;
	Map<GridPoint2,String> conveyorEndsData;
	Map<GridPoint2,String> seedsData;
	Map<GridPoint2,String> seedMagicsData;
	Map<GridPoint2,String> pointSeedsData;
	Map<GridPoint2,String> pointSeedMagicsData;
	Map<GridPoint2,String> roadsData;
	Map<GridPoint2,String> fencesData;
	Map<GridPoint2,String> dropStarts;
	Map<GridPoint2,String> dropEnds;
	Map<GridPoint2,String> goalStartsData;
	Map<GridPoint2,String> pointsData;
	Map<GridPoint2,String> producersData;
	Map<GridPoint2,String> convertersData;
	Map<GridPoint2,String> keyCountsData;
	Map<GridPoint2,String> doorStartsData;
	Map<GridPoint2,String> doorEndsData;
	/**
	 * Loaded from the layers named feedTypes and feedCounts, and stored back under those names in
	 * each cell's map.
	 */
	Map<GridPoint2,String> foodTypesData;
	Map<GridPoint2,String> foodCountsData;

	
	/**
	 * Name-to-value properties of the current level, replaced on every read().
	 */
	Map<String,String> propertyMap;
	
	protected List<String> layerNames;
	Map<Integer,String> mappingMap;
	
	/**
	 * Three star score thresholds, taken in order from the first three comma fields of the scores
	 * property.
	 */
	protected int[] starScores;
	/**
	 * Sequence codes from loadSeqsList(), passed to the definition unchanged.
	 */
	List<String> seqsList;
	
	/**
	 * 初始化关卡数据文件路径名
	 */
	public String getLevelFilePath() {
		// Base version has no source; subclasses build the path from level, which getLevelData
		// assigns before calling this.
		return null;
	}
	
	
	/**
	 * 关卡号补零为四位字符串
	 */
	public static String num2Str(int level) {
		// Pads to four digits with leading zeros: 7 gives 0007, 42 gives 0042, 123 gives 0123, and
		// 1000 or more is returned as is.
		if(level>=1000) {
			return level+"";
		}else if(level>=100) {
			return "0"+level+"";
		}else if(level>=10) {
			return "00"+level+"";
		}else {
			return "000"+level+"";
		}
	}
	
	
	
	
	public LevelDataDefinition getLevelData(int level) {
		// level has to be assigned first because getLevelFilePath derives the path from it, and
		// filePath has to be set before read() so prepare() can open it.
		this.level = level;
		filePath = getLevelFilePath();
		LevelDataDefinition levelDataDefinition = read();
		// read() never sets the level on the definition, so it is set here from the argument.
		levelDataDefinition.setLevel(level);
		return levelDataDefinition;
	}
	
	
	/**
	 * First hook run by read(); subclasses load the level source here and set gridWidth and
	 * gridHeight. The base version does nothing.
	 */
	public void prepare() {
	}
	/**
	 * 关卡数据读取入口
	 */
	public LevelDataDefinition read(){
		// prepare() must run before anything else, since the grid size copied into levelData just
		// below and every layer load depend on what it loaded.
		prepare();
		
		
		LevelDataDefinition levelData = new LevelDataDefinition();
		levelData.setSizeX(gridWidth);
		levelData.setSizeY(gridHeight);
		
		LevelDataOriginalInfo originalInfo = new LevelDataOriginalInfo();
		
		// The layer names are stored on the definition as returned; nothing below uses them to
		// pick which layers to load.
		layerNames = loadLayerName();
		levelData.setLayerNames(layerNames);
		
		//读取各层数据
		elementsData = loadLayerDatas("elements");
	
		//补全数据
		for (int y = 0; y < gridHeight; y++) {
			for (int x = 0; x < gridWidth; x++) {
				GridPoint2 position = new GridPoint2(x,y);
				
				String code = elementsData.get(position);
				// Only missing cells are marked RANDOM and explicit codes are kept, so later
				// lookups in elementsData inside the grid never return null.
				if(code==null){
					elementsData.put(position, RANDOM);
					continue;
				}
			}
		}
		
		// Each result is used below without a null check, so an overriding loadLayerDatas must
		// return a map, empty when the layer is absent.
		magicsData = loadLayerDatas("magics");
		locksData = loadLayerDatas("locks");
		frozensData = loadLayerDatas("frozens");
		dFrozensData = loadLayerDatas("dFrozens");
		tilesData = loadLayerDatas("tiles");
		tilesData2 = loadLayerDatas("tiles2");
		tilesData3 = loadLayerDatas("tiles3");
		mapsData = loadLayerDatas("maps");
		numbersData = loadLayerDatas("numbers");
		coveringsData = loadLayerDatas("coverings");
		dCoveringsData = loadLayerDatas("dCoverings");
		weedsData = loadLayerDatas("weeds");
		conveyorsData = loadLayerDatas("conveyors");
		conveyorStartsData = loadLayerDatas("conveyorStarts");
		conveyorEndsData = loadLayerDatas("conveyorEnds");
		seedsData = loadLayerDatas("seeds");
		seedMagicsData = loadLayerDatas("seedMagics");
		pointSeedsData = loadLayerDatas("pointSeeds");
		pointSeedMagicsData = loadLayerDatas("pointSeedMagics");
		roadsData = loadLayerDatas("roads");
		fencesData = loadLayerDatas("fences");
		pointsData = loadLayerDatas("points");
		dropStarts = loadLayerDatas("dropStarts");
		dropEnds = loadLayerDatas("dropEnds");
		goalStartsData = loadLayerDatas("goalStarts");
		producersData = loadLayerDatas("producers");
		convertersData = loadLayerDatas("converters");
		keyCountsData = loadLayerDatas("keyCounts");
		doorStartsData = loadLayerDatas("doorStarts");
		doorEndsData = loadLayerDatas("doorEnds");
		// The layers are named feedTypes and feedCounts even though the fields say food.
		foodTypesData = loadLayerDatas("feedTypes");
		foodCountsData = loadLayerDatas("feedCounts");
		

		seqsList = loadSeqsList();
		

		//读取属性值
		starScores = new int[3];
		// Properties are loaded only after all layers; every key read from here on comes from this
		// map.
		propertyMap = initPropertyMap();
		
		// scores must be present with at least three comma fields, each parsed by
		// EffectPlayer.parseInt; for example 1000,2000,3000 gives starScores {1000, 2000, 3000}.
		String scores = propertyMap.get(SCORES);
		{
			String array[] = scores.split(",");
			starScores[0] = EffectPlayer.parseInt(array[0],0);
			starScores[1] = EffectPlayer.parseInt(array[1],0);
			starScores[2] = EffectPlayer.parseInt(array[2],0);
		}
		
		// Chances are put into the map returned by the definition's getElementChance().
		Map<String,Integer> chanceMap = levelData.getElementChance();
		// chance must be present, written as comma-separated type:count pairs with spaces trimmed
		// around both parts; for example "a:30, b: 20" puts a with 30 and b with 20, and a
		// repeated type keeps its last count.
		String chanceString = propertyMap.get(CHANCE);
		{
			String array[] = chanceString.split(",");
			for(String s : array) {
				String sa[] = s.split(":");
				int count = EffectPlayer.parseInt(sa[1].trim(), 0);
				String type = sa[0].trim();
				chanceMap.put(type, count);
			}
		}
		// spawnChance is optional and uses the same type:count format; when it is missing the
		// spawn chance map is left untouched.
		String spawnChance = propertyMap.get(SPAWN_CHANCE);
		if(spawnChance!=null) {
			Map<String,Integer> spawnChanceMap = levelData.getSpawnChance();
			
			String array[] = spawnChance.split(",");
			for(String s : array) {
				String sa[] = s.split(":");
				int count = EffectPlayer.parseInt(sa[1].trim(), 0);
				String type = sa[0].trim();
				spawnChanceMap.put(type, count);
			}
		}
		
		// Maps every cell to its own map from layer name to code; a layer appears in a cell's map
		// only when it has a code there, so after the RANDOM fill each map holds at least
		// elements.
		Map<GridPoint2,Map<String,String>> dataMap = new HashMap<GridPoint2,Map<String,String>>();
		
		//组装数据和属性
		for (int y = 0; y < gridHeight; y++) {
			for (int x = 0; x < gridWidth; x++) {
				GridPoint2 position = new GridPoint2(x,y);
				Map<String,String> tileData = new HashMap<String,String>();
				
				
				String elementsCode = elementsData.get(position);
				String magicsCode = magicsData.get(position);
				String locksCode = locksData.get(position);
				String frozensCode = frozensData.get(position);
				String dFrozensCode = dFrozensData.get(position);
				String tilesCode = tilesData.get(position);
				String tiles2Code = tilesData2.get(position);
				String tiles3Code = tilesData3.get(position);
				String mapsCode = mapsData.get(position);
				String numbersCode = numbersData.get(position);
				String coveringsCode = coveringsData.get(position);
				String dCoveringsCode = dCoveringsData.get(position);
				String weedsCode = weedsData.get(position);
				String conveyorsCode = conveyorsData.get(position);
				String conveyorStartsCode = conveyorStartsData.get(position);
				String conveyorEndsCode = conveyorEndsData.get(position);
				String seedsCode = seedsData.get(position);
				String seedMagicsCode = seedMagicsData.get(position);
				String pointSeedsCode = pointSeedsData.get(position);
				String pointSeedMagicsCode = pointSeedMagicsData.get(position);
				String roadsCode = roadsData.get(position);
				String fencesCode = fencesData.get(position);
				String pointsCode = pointsData.get(position);
				String dropStartsCode = dropStarts.get(position);
				String dropEndsCode = dropEnds.get(position);
				String goalStartsCode = goalStartsData.get(position);
				String producersCode = producersData.get(position);
				String convertersCode = convertersData.get(position);
				String keyCountsCode = keyCountsData.get(position);
				String doorStartsCode = doorStartsData.get(position);
				String doorEndsCode = doorEndsData.get(position);
				String foodTypesCode = foodTypesData.get(position);
				String foodCountsCode = foodCountsData.get(position);
				
				if(elementsCode!=null){
					tileData.put("elements", elementsCode);
				}
				
				if(magicsCode!=null){
					tileData.put("magics", magicsCode);
				}
				
				if(locksCode!=null){
					tileData.put("locks", locksCode);
				}
				
				if(frozensCode!=null){
					tileData.put("frozens", frozensCode);
				}
				
				if(dFrozensCode!=null){
					tileData.put("dFrozens", dFrozensCode);
				}
				
				if(tilesCode!=null){
					tileData.put("tiles", tilesCode);
				}
				
				if(tiles2Code!=null){
					tileData.put("tiles2", tiles2Code);
				}
				
				if(tiles3Code!=null){
					tileData.put("tiles3", tiles3Code);
				}
				
				if(mapsCode!=null){
					tileData.put("maps", mapsCode);
				}
				
				if(numbersCode!=null){
					tileData.put("numbers", numbersCode);
				}
				
				if(coveringsCode!=null){
					tileData.put("coverings", coveringsCode);
				}
				
				if(dCoveringsCode!=null){
					tileData.put("dCoverings", dCoveringsCode);
				}
				
				if(weedsCode!=null){
					tileData.put("weeds", weedsCode);
				}
				
				if(conveyorsCode!=null){
					tileData.put("conveyors", conveyorsCode);
				}
				
				if(conveyorStartsCode!=null){
					tileData.put("conveyorStarts", conveyorStartsCode);
				}
				
				if(conveyorEndsCode!=null){
					tileData.put("conveyorEnds", conveyorEndsCode);
				}
				
				if(seedsCode!=null){
					tileData.put("seeds", seedsCode);
				}
				
				if(seedMagicsCode!=null){
					tileData.put("seedMagics", seedMagicsCode);
				}
				
				if(pointSeedsCode!=null){
					tileData.put("pointSeeds", pointSeedsCode);
				}
				
				if(pointSeedMagicsCode!=null){
					tileData.put("pointSeedMagics", pointSeedMagicsCode);
				}
				
				if(roadsCode!=null){
					tileData.put("roads", roadsCode);
				}
				
				if(fencesCode!=null){
					tileData.put("fences", fencesCode);
				}
				
				if(pointsCode!=null){
					tileData.put("points", pointsCode);
				}
				
				if(dropStartsCode!=null){
					tileData.put("dropStarts", dropStartsCode);
				}
				
				if(dropEndsCode!=null){
					tileData.put("dropEnds", dropEndsCode);
				}
				
				if(goalStartsCode!=null){
					tileData.put("goalStarts", goalStartsCode);
				}
				
				if(producersCode!=null){
					tileData.put("producers", producersCode);
				}
				
				if(convertersCode!=null){
					tileData.put("converters", convertersCode);
				}
				
				if(keyCountsCode!=null){
					tileData.put("keyCounts", keyCountsCode);
				}
				
				if(doorStartsCode!=null){
					tileData.put("doorStarts", doorStartsCode);
				}
				
				if(doorEndsCode!=null){
					tileData.put("doorEnds", doorEndsCode);
				}
				
				if(foodTypesCode!=null){
					tileData.put("feedTypes", foodTypesCode);
				}
				
				if(foodCountsCode!=null){
					tileData.put("feedCounts", foodCountsCode);
				}
				

				
				// A map is stored for every cell, even one where only elements is set.
				dataMap.put(position, tileData);
			}
		}
		
		
		// Each optional count is set only when its key exists; when a key is missing, the
		// definition's own value for it is left as it was.
		if(propertyMap.get(KEY_COUNT)!=null)
			levelData.setKeyCount(EffectPlayer.parseInt(propertyMap.get(KEY_COUNT),0));
		
		
		if(propertyMap.get(START_GOAL_COUNT)!=null)
			levelData.setStartGoalCount(EffectPlayer.parseInt(propertyMap.get(START_GOAL_COUNT),0));
		
		
		if(propertyMap.get(MOVES_TO_FIRST_GOAL)!=null)
			levelData.setMovesToFirstGoal(EffectPlayer.parseInt(propertyMap.get(MOVES_TO_FIRST_GOAL),0));
		
		
		if(propertyMap.get(MOVES_TO_NEXT_GOAL)!=null)
			levelData.setMovesToNextGoal(EffectPlayer.parseInt(propertyMap.get(MOVES_TO_NEXT_GOAL),0));
		
		
		if(propertyMap.get(DISPLAY_COUNT)!=null)
			levelData.setDisplayCount(EffectPlayer.parseInt(propertyMap.get(DISPLAY_COUNT),0));
		
		
		
		// Skipped when scrollY is missing or empty; otherwise each comma field becomes one Integer
		// in order, so 0,5,12 gives [0, 5, 12].
		if(propertyMap.get(SCROLLY)!=null&&!NULL.equals(propertyMap.get(SCROLLY))){
			List<Integer> scrollYList = new ArrayList<Integer>();
			String[] scrollYArray = propertyMap.get(SCROLLY).split(",");
			for(String scrollY:scrollYArray){
				scrollYList.add(EffectPlayer.parseInt(scrollY, 0));
			}
			levelData.setScrollY(scrollYList);
		}
		
		//目标区域设置
		if(goalStartsData!=null&&!goalStartsData.isEmpty()) {
			List<GridPoint2> goalStartsList = new ArrayList<GridPoint2>();
			
			// Only cells whose code is THROUGH are collected, scanning x outer and y inner, so on
			// a 2×2 grid the order is (0,0), (0,1), (1,0), (1,1). An empty goalStarts layer skips
			// setGoalStarts entirely.
			for (int x = 0; x < gridWidth; x++) {
				for (int y = 0; y < gridHeight; y++) {
					GridPoint2 position = new GridPoint2(x,y);
					String type = goalStartsData.get(position);
					if(type!=null&&"THROUGH".equals(type)){
						goalStartsList.add(position);
					}
				}
			}
			
			
			levelData.setGoalStarts(goalStartsList);
		}
		
		levelData.setDataMap(dataMap);
		
		levelData.setStarScores(starScores);
		
		//读取通关信息
		PassCondition passCondition = buildPasscondition();		
		// buildPasscondition reads move and target from propertyMap and, for "all" counts, scans
		// the layer maps, so it can only run after both are loaded.
		levelData.setPassCondition(passCondition);
		
		//增加各层序列
		levelData.setSeqsList(seqsList);
		
		// The raw property strings are kept next to the parsed values; spawnChance may be null
		// here when the property was missing.
		originalInfo.setScores(scores);
		originalInfo.setChance(chanceString);
		originalInfo.setSpawnChance(spawnChance);
		originalInfo.setTarget(propertyMap.get(TARGET));
		levelData.setOriginalInfo(originalInfo);
		
		return levelData;
	}
	


	/**
	 * 读取各图层的名称列表
	 */
	public List<String> loadLayerName(){
		// Base hook returns null; read() passes the result straight to the definition as its layer
		// names.
		return null;
	};

	/**
	 * 读取指定图层的数据
	 */
	public Map<GridPoint2,String> loadLayerDatas(String layerName){
		// Base hook returns null; an overriding reader returns the cell-to-code map of the named
		// layer.
		return null;
	}

	/**
	 * Base hook returns null; an overriding reader returns the name-to-value map that read() and
	 * buildPasscondition query.
	 */
	public Map<String,String> initPropertyMap(){
		return null;
	}

	/**
	 * Base hook returns null; an overriding reader returns the sequence codes that read() passes
	 * to the definition.
	 */
	public List<String> loadSeqsList() {
		return null;
	}
	
	
	/**
	 * 构建通关条件
	 */
	private PassCondition buildPasscondition() {
		PassCondition passCondition = new PassCondition();
		List<LevelTarget> targets = passCondition.getTargets();
		
		String move = propertyMap.get(MOVE);
		// The move limit comes from the move property through EffectPlayer.parseInt.
		int moveLimit = EffectPlayer.parseInt(move, 0);
		
		passCondition.setMoveLimit(moveLimit);
		
		String target = propertyMap.get(TARGET);
		// The condition type is the text before the first colon of target, so target must be
		// present and contain a colon; with several comma-separated pairs, only the first pair
		// decides the type.
		String typeString = target.substring(0, target.indexOf(":"));
		PassConditionType passConditionType = PassConditionType.getType(typeString);
		
		passCondition.setPassConditionType(passConditionType);
		
		// Each pair becomes one target numbered from 1 in the written order, and "all" is replaced
		// by getTypeCount for that type; for example a:10,b:all with four b cells gives (1,a,10)
		// and (2,b,4). In this branch findMaps pairs are not expanded.
		if(target.contains(",")) {
			String a[] = target.split(",");
			int i=1;
			for(String tmp : a) {
				String b[] = tmp.split(":");
				String type = b[0];
				String number = b[1];
				int count = 0;
				if("all".equals(number)) {
					count = getTypeCount(type);
				}else {
					count = EffectPlayer.parseInt(number, 0);
				}
				targets.add(new LevelTarget(i++, type, count));
			}
		}else {
			// A single type:number pair; "all" is resolved by getTypeCount the same way as in the
			// multi-pair branch.
			String a[] = target.split(":");
			String type = a[0];
			String number = a[1];
			int count = 0;
			if("all".equals(number)) {
				count = getTypeCount(type);
			}else {
				count = EffectPlayer.parseInt(number, 0);
			}
			
			// A lone findMaps goal becomes one target per map, each needing 1; findMaps:3, or all
			// with three distinct number codes, gives targets 1, 2 and 3, each typed findMaps with
			// count 1.
			if(passConditionType==PassConditionType.findMaps) {
				for(int i=1;i<=count;i++) {
					targets.add(new LevelTarget(i, PassConditionType.findMaps.type, 1));
				}
			}else {
				targets.add(new LevelTarget(1, type, count));
			}
		}
		
		
		return passCondition;
	}
	
	
	/**
	 * Counts the board items an "all" target covers; the type decides which layer is scanned, and
	 * unknown types fall back to exact matches in the elements layer.
	 */
	private int getTypeCount(String finalType) {
		int count = 0;
		// Distinct codes are counted, not cells: number codes 1, 1 and 2 on three cells give 2.
		if(PassConditionType.findMaps.type.equals(finalType)) {
			Set<String> set = new HashSet<String>();
			for(int j=0;j<gridHeight;j++) {
				for(int i=0;i<gridWidth;i++) {
					GridPoint2 key = new GridPoint2(i, j);
					
					String type = numbersData.get(key);
					
					if(type!=null)
						set.add(type);
				}
			}
			
			count = set.size();
			
		}else if(PassConditionType.findGolds.type.equals(finalType)) {
			count = 0;
			for(int j=0;j<gridHeight;j++) {
				for(int i=0;i<gridWidth;i++) {
					GridPoint2 key = new GridPoint2(i, j);
					
					String type = elementsData.get(key);
					
					// Only explicit gold codes count, since cells filled with RANDOM never equal
					// it.
					if(type!=null&&type.equals(ElementType.gold.code))
						count ++;
				}
			}
		}else if("tile".equals(finalType)) {
			// Layers are counted, not cells: a cell with codes on tiles, tiles2 and tiles3 adds 3.
			count = 0;
			for(int j=0;j<gridHeight;j++) {
				for(int i=0;i<gridWidth;i++) {
					GridPoint2 key = new GridPoint2(i, j);
					
					String type = tilesData.get(key);
					String type2 = tilesData2.get(key);
					String type3 = tilesData3.get(key);
					if(type!=null)
						count ++;
					if(type2!=null)
						count ++;
					if(type3!=null)
						count ++;
				}
			}
		}else if("lock".equals(finalType)) {
			// Every occupied lock cell counts once whatever its code, and the frozen and dFrozen
			// branches below work the same way on their own layers.
			count = 0;
			for(int j=0;j<gridHeight;j++) {
				for(int i=0;i<gridWidth;i++) {
					GridPoint2 key = new GridPoint2(i, j);
					
					String type = locksData.get(key);
					
					if(type!=null)
						count ++;
				}
			}
		}else if("frozen".equals(finalType)) {
			count = 0;
			for(int j=0;j<gridHeight;j++) {
				for(int i=0;i<gridWidth;i++) {
					GridPoint2 key = new GridPoint2(i, j);
					
					String type = frozensData.get(key);
					
					if(type!=null)
						count ++;
				}
			}
		}else if("dFrozen".equals(finalType)) {
			count = 0;
			for(int j=0;j<gridHeight;j++) {
				for(int i=0;i<gridWidth;i++) {
					GridPoint2 key = new GridPoint2(i, j);
					
					String type = dFrozensData.get(key);
					
					if(type!=null)
						count ++;
				}
			}
		}else if(ElementType.dropableBarrier.code.equals(finalType)) {
			// A dropableBarrier target counts cells holding any of the five dropable barrier
			// codes.
			count = 0;
			for(int j=0;j<gridHeight;j++) {
				for(int i=0;i<gridWidth;i++) {
					GridPoint2 key = new GridPoint2(i, j);
					
					String type = elementsData.get(key);
					
					if(type!=null&&(type.equals(ElementType.dropableBarrier.code)||type.equals(ElementType.dropableBarrier2.code)
							||type.equals(ElementType.dropableBarrier3.code)||type.equals(ElementType.dropableBarrier4.code)
							||type.equals(ElementType.dropableBarrier5.code)))
						count ++;
				}
			}
		}else if(ElementType.barrier.code.equals(finalType)) {
			// A barrier target counts cells holding any of the five barrier codes.
			count = 0;
			for(int j=0;j<gridHeight;j++) {
				for(int i=0;i<gridWidth;i++) {
					GridPoint2 key = new GridPoint2(i, j);
					
					String type = elementsData.get(key);
					
					if(type!=null&&(type.equals(ElementType.barrier.code)||type.equals(ElementType.barrier2.code)
							||type.equals(ElementType.barrier3.code)||type.equals(ElementType.barrier4.code)
							||type.equals(ElementType.barrier5.code)))
						count ++;
				}
			}
		}else {
			// Any other type counts element cells whose code equals it exactly.
			count = 0;
			for(int j=0;j<gridHeight;j++) {
				for(int i=0;i<gridWidth;i++) {
					GridPoint2 key = new GridPoint2(i, j);
					
					String type = elementsData.get(key);
					
					if(type!=null&&type.equals(finalType))
						count ++;
				}
			}
		}
		
		return count;
	}
}
