/*
 * Loads room and step definitions from an XML file on first getInstance and keeps each room's
 * build progress in a preferences store as a "history|current|id" string. getBuildRoom reads and
 * parses that string. getHistorySteps and getCurrentStep decode its parts into BuildStep objects
 * linked to their definitions, and getBuildStatus combines them with the next definition and a
 * progress percentage. startBuildStep, finishBuildStep and updateBuildHistory copy the stored room
 * into a fresh BuildRoom and write it through saveAndSubmitBuildRoom, which saves locally and then
 * creates or updates it remotely when logged in; each then records the room name in the user data.
 * saveOrUpdateBuildRoom merges an incoming room with the local one by history length.
 */
package cn.lorrolix.buildroom.utils;

import app.api.ApiConfig;

import app.util.StringUtils;

import app.gamedata.BuildRoomSaveCallback;
import app.gamedata.GameDataStore;
import app.gamedata.VipChecker;

import app.user.UserSession;

import app.login.LoginServiceImpl;

import cn.lorrolix.buildroom.entities.BuildRoomDefine;
import cn.lorrolix.buildroom.entities.BuildStatus;
import cn.lorrolix.buildroom.entities.BuildStep;
import cn.lorrolix.buildroom.entities.BuildStepDefine;
import cn.lorrolix.restful.entity.BuildRoom;
import cn.lorrolix.screens.RoomAScreen;
import cn.lorrolix.screens.RoomBScreen;
import cn.lorrolix.screens.RoomCScreen;
import cn.lorrolix.screens.RoomDScreen;
import cn.lorrolix.screens.RoomEScreen;
import cn.lorrolix.screens.RoomFScreen;
import cn.lorrolix.screens.RoomGScreen;
import cn.lorrolix.screens.RoomHScreen;
import cn.lorrolix.screens.RoomIScreen;
import cn.lorrolix.screens.RoomJScreen;
import cn.lorrolix.screens.RoomKScreen;
import cn.lorrolix.screens.RoomLScreen;
import cn.lorrolix.screens.RoomMScreen;

import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.XmlReader;
import com.badlogic.gdx.utils.XmlReader.Element;
import com.lorrolix.common.LorroLix;

import app.time.Clock;

import app.service.LoginService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import effects.EffectPlayer;

import app.util.Logger;
import app.util.PrefLoader;

import app.prefs.PrefsFactory;

public class BuildStepHelper {

	/**
	 * Read only when getInstance first creates the singleton, so changing it afterwards does not
	 * reload the definitions.
	 */
	public static String FILE_PATH = "buildRooms.xml";

	private static BuildStepHelper instance;

	/**
	 * Room definitions in XML order, set by getInstance right after construction; name lookups
	 * scan it linearly, and its order decides which room getNextRoomName and getCurrTaskRoomName
	 * return first.
	 */
	private List<BuildRoomDefine> rooms;

	/**
	 * Default step level used by parseBuildStep when a step has no level attribute.
	 */
	public static final int UNLOCKED_LEVEL = 1;

	/**
	 * Expected values of a step's type attribute; parseBuildStep defaults a missing type to the
	 * same text as TYPE_IMAGE.
	 */
	public final static String TYPE_REMOVE="Remove";
	public final static String TYPE_IMAGE="Image";
	public final static String TYPE_PARTICLE="Particle";
	public final static String TYPE_SPINE="SpineAnimation";
	public static final String TYPE_ANIMATION="Animation";

	/**
	 * Fixed list of the thirteen room names, filled in the static block and independent of the XML
	 * definitions.
	 */
	public static final List<String> allRoomNames = new ArrayList<String>();
	/**
	 * Maps each of the thirteen names to its screen class; findRoomClass returns null for a name
	 * not in this map.
	 */
	public static final Map<String, Class> allRoomMapping = new HashMap<String, Class>();
	static {
		allRoomNames.add("roomA");
		allRoomNames.add("roomB");
		allRoomNames.add("roomC");
		allRoomNames.add("roomD");
		allRoomNames.add("roomE");
		allRoomNames.add("roomF");
		allRoomNames.add("roomG");

		allRoomNames.add("roomH");
		allRoomNames.add("roomI");
		allRoomNames.add("roomJ");
		allRoomNames.add("roomK");
		allRoomNames.add("roomL");
		allRoomNames.add("roomM");
		
		allRoomMapping.put("roomA", RoomAScreen.class);
		allRoomMapping.put("roomB", RoomBScreen.class);
		allRoomMapping.put("roomC", RoomCScreen.class);
		allRoomMapping.put("roomD", RoomDScreen.class);
		allRoomMapping.put("roomE", RoomEScreen.class);
		allRoomMapping.put("roomF", RoomFScreen.class);
		allRoomMapping.put("roomG", RoomGScreen.class);
		
		allRoomMapping.put("roomH", RoomHScreen.class);
		allRoomMapping.put("roomI", RoomIScreen.class);
		allRoomMapping.put("roomJ", RoomJScreen.class);
		allRoomMapping.put("roomK", RoomKScreen.class);
		allRoomMapping.put("roomL", RoomLScreen.class);
		allRoomMapping.put("roomM", RoomMScreen.class);
	}

	/**
	 * Holds one key per room name, whose value is "history|current" or "history|current|id" as
	 * written by saveBuildRoom.
	 */
	private Preferences buildRoomPref;

	private BuildStepHelper() {
		buildRoomPref = PrefsFactory.create("_buildRoom");
	}
	
	/**
	 * True when a running step's finish time has been reached, or when no step is running and the
	 * stars cover the next step's price; for example, price 30 with 30 stars gives true. A fully
	 * built room with no running step has no next definition, so it gives false.
	 */
	private boolean checkRemind(String roomName){
		BuildStatus buildStatus = getBuildStatus(roomName);
		List<BuildStep> steps = buildStatus.getHistorySteps();
		BuildStep bs = buildStatus.getCurrentStep();
		BuildStepDefine bsc = buildStatus.getNextStepDefine();
		if (bs != null) {
			if (bs.getFinished() <= Clock.now()) {
				return true;
			}
		}
		
		int stars = GameDataStore.getInstance().getStars();
		if(bsc!=null && stars>=bsc.getPrice()){
			return true;
		}
		
		return false;
	}

	/**
	 * Encodes a step as "stepId:selectIndex:finishedMillis", for example "5:1:90000", which
	 * getCurrentStep splits back; null gives the empty string, meaning no running step.
	 */
	public static String currentStep2String(BuildStep step) {
		return step != null ? step.getStepId() + ":" + step.getSelectIndex()
				+ ":" + step.getFinished() : "";
	}
	
	public static Class findRoomClass(String roomName){
		return allRoomMapping.get(roomName);
	}

	/**
	 * Converts the definition's time from minutes to milliseconds and adds it to now; for example,
	 * time 10 gives 600000 ms, cut to 480000 ms when the VIP flag is 1. The step's definition must
	 * be linked to its room definition.
	 */
	private long getFinished(BuildStep step) {
		long duration = getBuildStepDefine(step.getBuildStepDefine().getBuildRoomDefine().getRoomName(), step.getStepId()).getTime()*60*1000;
		
		if(VipChecker.getInstance().getOnlineVip2()==1){
			duration = (long)(duration*0.8f);
		}
		return Clock.now() + duration;
	}

	/**
	 * Synchronized lazy creation; the XML is parsed once, on the first call, and shared by every
	 * later caller.
	 */
	public static synchronized BuildStepHelper getInstance() {
		if (instance == null) {
			instance = new BuildStepHelper();
			instance.rooms = instance.load(FILE_PATH);
		}
		return instance;
	}
	
	/**
	 * With both rooms present, the one with more history steps wins and a tie goes to the remote
	 * one; for example, 3 local against 3 remote steps returns the remote room.
	 */
	private BuildRoom getLastestBuildRoom(BuildRoom localBuildRoom,BuildRoom remoteBuildRoom) {
		//一旦出现有一方为null则直接返回另外一方
		if(localBuildRoom==null) return remoteBuildRoom;
		if(remoteBuildRoom==null) return localBuildRoom;
		
		List<BuildStep> historySteps1=getHistorySteps(localBuildRoom);
		List<BuildStep> historySteps2=getHistorySteps(remoteBuildRoom);
		//返回步骤多的一方
		if(historySteps1.size()>historySteps2.size()){
			return localBuildRoom;
		}else{
			return remoteBuildRoom;
		}
	}
	
	
	/**
	 * 获取目标模板的下一个元素
	 */
	private BuildStepDefine getNext(List<BuildStepDefine> stepDefines,BuildStepDefine buildStepDefine) {
		// Matches by id; an id not in the list leaves index at 0, so the second definition is
		// returned, and the last definition yields null, which callers treat as no further step.
		int index = 0;
		for (int i = 0; i < stepDefines.size(); i++) {
			if(stepDefines.get(i).getId() == buildStepDefine.getId()){
				index = i;
				break;
			}
		}
		return index < stepDefines.size()-1 ? stepDefines.get(index+1):null;
	}

	/**
	 * Empty history gives the room's first definition; otherwise it takes the definition after the
	 * last history entry in stored order, not the highest id. The room must have a definition with
	 * at least one step.
	 */
	private BuildStepDefine getNextBuildStepDefine(BuildRoom buildRoom, List<BuildStep> steps) {
		BuildRoomDefine brd = getBuildRoomDefine(buildRoom.getRoomName());
		// get NextBuldStep
		BuildStepDefine bd = null;
		if(steps==null || steps.isEmpty()){
			bd = brd.getStepDefines().get(0);
		}else{
			BuildStep lastHistory = steps.get(steps.size() - 1);
			bd = getNext(brd.getStepDefines(), lastHistory.getBuildStepDefine());
		}
		return bd;
	}

	/**
	 * Turns a missing part into empty text so the stored string keeps its '|' layout.
	 */
	private String getStringValue(String str){
		return str!=null?str:"";
	}

	/**
	 * Joins steps as "id:index" separated by commas, for example steps 1 (index 0) and 2 (index 1)
	 * give "1:0,2:1"; the trailing comma is cut and an empty list gives "".
	 */
	public static String historySteps2String(List<BuildStep> steps) {
		String historyStr = "";
		for (BuildStep bs : steps) {
			historyStr += bs.getStepId() + ":" + bs.getSelectIndex() + ",";
		}
		return historyStr.endsWith(",") ? historyStr.substring(0,
				historyStr.length() - 1) : historyStr;
	}

	/** 加载建造配置表 */
	private List<BuildRoomDefine> load(String filePath) {
		String xml = EffectPlayer.readText(filePath);
		return loadByXML(xml);
	}

	/**
	 * Each child of the root element is one room, and each room's children are its steps, in file
	 * order.
	 */
	private List<BuildRoomDefine> loadByXML(String xml) {
		List<BuildRoomDefine> rooms = new ArrayList<BuildRoomDefine>();
		XmlReader reader = new XmlReader();
		Element root = reader.parse(xml);
		int childCount = root.getChildCount();
		for (int i = 0; i < childCount; i++) {
			rooms.add(parseBuildRoom(root.getChild(i)));
		}
		return rooms;
	}

	/**
	 * The positive split limit keeps trailing empty parts, so "1:0,2:1|" gives two parts with an
	 * empty current step, and "1:0|3:0:90000|42" also sets id 42. Any other part count returns an
	 * empty BuildRoom, and the caller sets the room name.
	 */
	public static BuildRoom parse(String str) {
		if (str == null || "".equals(str))
			return null;
		String[] arr = str.split("\\|", 1000);
		if (arr != null) {
			BuildRoom bdRoom = new BuildRoom();
			if (arr.length == 2) {
				bdRoom.setHistorySteps(arr[0]);
				bdRoom.setCurrentSteps(arr[1]);
			}else if(arr.length == 3){
				bdRoom.setHistorySteps(arr[0]);
				bdRoom.setCurrentSteps(arr[1]);
				bdRoom.setId(EffectPlayer.parseInt(arr[2], 0));
			}
			return bdRoom;
		}
		return null;
	}

	/**
	 * Each step is linked back to its room definition so later code can reach the room name from a
	 * step.
	 */
	private BuildRoomDefine parseBuildRoom(Element element) {
		BuildRoomDefine targetObj = new BuildRoomDefine();
		// name
		String name = element.getAttribute("name", null);
		targetObj.setRoomName(name);

		// steps
		List<BuildStepDefine> steps = new ArrayList<BuildStepDefine>();

		int childCount = element.getChildCount();
		for (int i = 0; i < childCount; i++) {
			BuildStepDefine step = parseBuildStep(element.getChild(i));
			step.setBuildRoomDefine(targetObj);
			steps.add(step);
		}
		targetObj.setStepDefines(steps);
		return targetObj;
	}

	/**
	 * Missing attributes take the defaults shown; resourceIds is split on commas, and text without
	 * a comma, including an empty attribute, becomes a one-element array.
	 */
	private BuildStepDefine parseBuildStep(Element element) {
		int id = element.getIntAttribute("id", 0);
		String resourceId = element.getAttribute("resourceIds", "");
		String type = element.getAttribute("type", "Image");
		int upgradeId = element.getIntAttribute("upgradeId", 0);
		int after = element.getIntAttribute("after", 0);
		int time = element.getIntAttribute("time", 0);
		int price = element.getIntAttribute("price", 0);
		int speedPrice = element.getIntAttribute("speedPrice", 0);
		int changePrice = element.getIntAttribute("changePrice", 0);
		int level = element.getIntAttribute("level", UNLOCKED_LEVEL);// 默认不锁定关卡
		int before = element.getIntAttribute("before", 0);
		String keyWord = element.getAttribute("key", "");
		boolean clickAction = element.getBooleanAttribute("clickAction", true);
		String[] resources = resourceId.contains(",") ? resourceId.split(",")
				: new String[] { resourceId };
				
		BuildStepDefine step = new BuildStepDefine();
		step.setId(id);
		step.setResourceIds(resources);
		step.setType(type);
		step.setUpgradeId(upgradeId);
		step.setBefore(before);
		step.setAfter(after);
		step.setTime(time);
		step.setPrice(price);
		step.setSpeedPrice(speedPrice);
		step.setChangePrice(changePrice);
		step.setKey(keyWord);
		step.setClickAction(clickAction);
		step.setLevel(level);
		return step;
	}

	/**
	 * Moves a step into history and clears the current step. When the step's upgradeId is
	 * positive, history entries with that id are removed first; for example, upgradeId 3 and
	 * history "1:0,3:2" become "1:0,7:i" for step 7 with index i.
	 */
	public void finishBuildStep(BuildStep step) {
		BuildRoom bdRoom = getBuildRoom(step.getBuildStepDefine().getBuildRoomDefine().getRoomName());
		
		//新建一个从来不参与历史和当前的记录信息，只是用于更新的
		BuildRoom newBuildRoom = new BuildRoom();
		newBuildRoom.setId(bdRoom.getId());
		newBuildRoom.setRoomName(bdRoom.getRoomName());
		newBuildRoom.setCurrentSteps("");
		//获取新建筑物后历史建筑物需做修改的操作
		List<BuildStep> historySteps = getHistorySteps(bdRoom);
		if (step.getBuildStepDefine().getUpgradeId() > 0) {
			Iterator<BuildStep> it = historySteps.iterator();
			while(it.hasNext()){
				if(it.next().getStepId()==step.getBuildStepDefine().getUpgradeId())it.remove();
			}
		}
		historySteps.add(step);
		// History is rebuilt from getHistorySteps, so duplicate or undefined ids in the stored
		// text are dropped in the saved value.
		newBuildRoom.setHistorySteps(historySteps2String(historySteps));
		saveAndSubmitBuildRoom(newBuildRoom);
		
		// sync with GameDataStore
		UserSession uiUser = GameDataStore.getInstance().loadUserData();
		// Stores the room name in the user's avatarUrl field and saves the user; startBuildStep
		// and updateBuildHistory do the same.
		uiUser.avatarUrl=bdRoom.getRoomName();
		GameDataStore.getInstance().saveUser(uiUser);
	}

	/**
	 * Covers only rooms that have a stored key, not every defined room; the local set shadows the
	 * static name list.
	 */
	public List<BuildRoom> getAllBuildRooms(){
		List<BuildRoom> buildRooms = new ArrayList<BuildRoom>();
		Map<String,?> allData = buildRoomPref.get();
		Set<String> allRoomNames = allData.keySet();
		for (String roomName : allRoomNames) {
			BuildRoom bdRoom = getBuildRoom(roomName);
			bdRoom.setRoomName(roomName);
			buildRooms.add(bdRoom);
		}
		return buildRooms;
	}
	
	public List<BuildRoomDefine> getAllRoomDefines() {
		return rooms;
	}

	/**
	 * Never returns null: a missing or empty stored value yields an empty BuildRoom, and the
	 * result passes through BuildStepDataRepair.repairData before it is returned.
	 */
	public BuildRoom getBuildRoom(String roomName) {
		BuildRoom bdRoom;
		String bdRoomStr = PrefLoader.getString(buildRoomPref, "" + roomName,
				null);
		if (bdRoomStr != null && !"".equals(bdRoomStr)) {
			bdRoom = BuildStepHelper.parse(bdRoomStr);
		} else {
			bdRoom = new BuildRoom();
		}
		bdRoom.setRoomName(roomName);
		BuildStepDataRepair.repairData(bdRoom);
		return bdRoom;
	}

	/**
	 * Returns null for an unknown name, which callers such as getBuildStatus dereference without a
	 * check.
	 */
	public BuildRoomDefine getBuildRoomDefine(String roomName) {
		for (BuildRoomDefine brd : rooms) {
			if (brd.getRoomName().equals(roomName)) {
				return brd;
			}
		}
		return null;
	}
	
	public Preferences getBuildRoomPref() {
		return buildRoomPref;
	}

	/**
	 * The next definition is looked up only when no step is running, so it is null while building.
	 * The percentage counts steps, not time, and truncates; for example, 3 of 8 steps gives 37.
	 */
	public BuildStatus getBuildStatus(String roomName) {
		BuildStatus buildStatus = new BuildStatus();
		BuildRoom localBuildRoom = getBuildRoom(roomName);
		List<BuildStep> steps = getHistorySteps(localBuildRoom);
		BuildStep bs = getCurrentStep(localBuildRoom);
		BuildStepDefine bsc = null;
		if (bs == null) {
			bsc = getNextBuildStepDefine(localBuildRoom, steps);
		}
		
		//建筑物相关信息
		buildStatus.setHistorySteps(steps);
		buildStatus.setCurrentStep(bs);
		buildStatus.setNextStepDefine(bsc);
		
		//建筑物模板相关信息
		BuildRoomDefine buildRoomDefine = getBuildRoomDefine(roomName);
		int totalProgress = buildRoomDefine.getStepDefines().size();
		int currentProgress = steps.size();
		int currentPercent = (int) (currentProgress*1f*100/(totalProgress*1f));
		buildStatus.setBuildRoomDefine(buildRoomDefine);
		buildStatus.setTotalProgress(totalProgress);
		buildStatus.setCurrProgress(currentProgress);
		//百分比按步骤数计算，不考虑各步骤的时间长短
		buildStatus.setCurrPercent(currentPercent);

		return buildStatus;
	}

	/**
	 * Returns null for a null room definition or an id it does not contain.
	 */
	public BuildStepDefine getBuildStepDefine(BuildRoomDefine buildRoomDefine,
			int stepId) {
		if (buildRoomDefine != null) {
			for (BuildStepDefine bd : buildRoomDefine.getStepDefines()) {
				if (bd.getId() == stepId)
					return bd;
			}
		}
		return null;
	}
	
	public BuildStepDefine getBuildStepDefine(String roomName,int stepId) {
		return getBuildStepDefine(getBuildRoomDefine(roomName), stepId);
	}

	/**
	 * Returns the first room in definition order, skipping the excepted one, that has a running
	 * step, or null; it builds a full status for each room it checks.
	 */
	public String getCurrTaskRoomName(String exceptRoomName) {
		for (BuildRoomDefine brd : rooms) {
			if (brd.getRoomName().equals(exceptRoomName)) {
				continue;
			}
			BuildStatus buildStatus = getBuildStatus(brd.getRoomName());
			BuildStep bs = buildStatus.getCurrentStep();
			if (bs != null) {
				return brd.getRoomName();
			}
		}
		return null;
	}
	
	/**
	 * Expects "id:index:finished". A finish value that fails to parse stays 0, which checkRemind
	 * then treats as already due. The definition is looked up by id and may be null.
	 */
	public BuildStep getCurrentStep(BuildRoom buildRoom) {
		String currSteps = buildRoom.getCurrentSteps();
		BuildStep bs = null;
		if (EffectPlayer.hasText(currSteps)) {
			String[] arrs = currSteps.split(":");
			int stepId = EffectPlayer.parseInt(arrs[0], 0);
			int index = EffectPlayer.parseInt(arrs[1], 0);
			String finished = arrs[2];
			Long time = 0L;
			try {
				time = Long.parseLong(finished);
			} catch (Exception e) {
				e.printStackTrace();
			}
			bs = new BuildStep();
			bs.setStepId(stepId);
			bs.setSelectIndex(index);
			bs.setFinished(time);
			bs.setBuildStepDefine(getBuildStepDefine(buildRoom.getRoomName(),stepId));
		}
		return bs;
	}

	/**
	 * Reads the stored room again on each call and returns the history entry with the definition's
	 * id, or null.
	 */
	public BuildStep getHistoryBuildStep(BuildStepDefine buildStepDefine) {
		List<BuildStep> historySteps = getHistorySteps(getBuildRoom(buildStepDefine.getBuildRoomDefine().getRoomName()));
		for (BuildStep buildStep : historySteps) {
			if(buildStep.getStepId()==buildStepDefine.getId()) return buildStep;
		}
		return null;
	}

	/**
	 * The first entry for an id wins, and entries without exactly two parts or whose id has no
	 * definition are dropped. For example, "1:0,2:1,1:3,9:0" with no step 9 gives [1:0, 2:1].
	 */
	public List<BuildStep> getHistorySteps(BuildRoom buildRoom) {
		List<BuildStep> steps = new ArrayList<BuildStep>();
		String hisSteps = buildRoom.getHistorySteps();
		List<Integer> existIds = new ArrayList<Integer>();
		if (EffectPlayer.hasText(hisSteps)) {
			String[] arrs = hisSteps.split(",");
			for (String str : arrs) {
				String[] arrs2 = str.split(":");
				if (arrs2 != null && arrs2.length == 2) {
					int stepId = EffectPlayer.parseInt(arrs2[0], 0);
					
					if(existIds.contains(stepId)) continue;
					existIds.add(stepId);
					
					int index = EffectPlayer.parseInt(arrs2[1], 0);
					BuildStep bs = new BuildStep();
					bs.setStepId(stepId);
					bs.setSelectIndex(index);
					
					BuildStepDefine buildStepDefine = getBuildStepDefine(buildRoom.getRoomName(),stepId);
					if(buildStepDefine!=null){
						bs.setBuildStepDefine(buildStepDefine);
						steps.add(bs);
					}
				}
			}
		}
		 
		return steps;
	}

	/**
	 * Returns the first room in definition order whose status is not finished, or null when every
	 * room is done.
	 */
	public String getNextRoomName() {
		for (BuildRoomDefine brd : rooms) {
			if (!getBuildStatus(brd.getRoomName()).isFinished()) {
				return brd.getRoomName();
			}
		}
		return null;
	}

	/**
	 * Same scan as getCurrTaskRoomName, reporting only whether such a room exists.
	 */
	public boolean hasBuildingTaskExcept(String exceptRoomName) {
		for (BuildRoomDefine brd : rooms) {
			if (brd.getRoomName().equals(exceptRoomName)) {
				continue;
			}
			BuildStatus buildStatus = getBuildStatus(brd.getRoomName());
			BuildStep bs = buildStatus.getCurrentStep();
			if (bs != null) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Building counts as unlocked once the stored pass level is zero or more.
	 */
	public boolean isBuildUnlocked() {
		return GameDataStore.getInstance().loadUserData().user.getPassLevel()
				.intValue() >= 0;
	}
	
	/**
	 * The local save always happens first; the remote call runs only when a login service exists
	 * and reports logged in. A room without an id is created, with a callback that receives it;
	 * one with an id is updated with no callback.
	 */
	public void saveAndSubmitBuildRoom(BuildRoom buildRoom){
		saveBuildRoom(buildRoom);
		Logger.debug("submitBuildRoom() - buildRoom="+buildRoom);
		LoginService loginService = LorroLix.loginService;
		if(loginService!=null && ((LoginServiceImpl) loginService).isLoggedIn()){
			buildRoom.setUserId(GameDataStore.getInstance().loadUserData().user.getId());
			// userId is set after the local save and is not part of the stored string anyway.
			if(buildRoom.getId()==null){
				Logger.debug("submitBuildRoom() - begion,buildRoom="+buildRoom);
				ApiConfig.buildRoomApi.saveBuildRoom(buildRoom, new BuildRoomSaveCallback(buildRoom));
			}else{
				ApiConfig.buildRoomApi.updateBuildRoom(buildRoom, null);
			}
		}
	}

	/**
	 * Writes history and current joined by "|", then "|id" when an id is set, the layout parse
	 * reads back.
	 */
	public void saveBuildRoom(BuildRoom buildRoom) {
		String roomName = buildRoom.getRoomName();
		String tmpPref = StringUtils.join(getStringValue(buildRoom.getHistorySteps()), "|",
				getStringValue(buildRoom.getCurrentSteps()));
		
		if(buildRoom.getId()!=null){
			tmpPref+="|"+buildRoom.getId();
		}
		PrefLoader.putString(buildRoomPref, roomName, tmpPref,true);
	}
	
	/**
	 * Writes only locally, with no remote submit. The local room comes from getBuildRoom and is
	 * never null, and an incoming room whose history is not shorter replaces it.
	 */
	public void saveOrUpdateBuildRoom(BuildRoom buildRoom){
		String roomName = buildRoom.getRoomName();
		
		BuildRoom localBuildRoom = getBuildRoom(roomName);
		BuildRoom targetBuildRoom = getLastestBuildRoom(localBuildRoom,buildRoom);
		
		if(targetBuildRoom==null) return;
		
		String tmpPref = StringUtils.join(getStringValue(targetBuildRoom.getHistorySteps()), "|",
				getStringValue(targetBuildRoom.getCurrentSteps()));
		
		if(targetBuildRoom.getId()!=null){
			tmpPref+="|"+targetBuildRoom.getId();
		}
		PrefLoader.putString(buildRoomPref, roomName, tmpPref,true);
	}
	
	/**
	 * Keeps id, user, name and history from the stored room and replaces any current step with the
	 * new one.
	 */
	public void startBuildStep(BuildStep step) {
		BuildRoom bdRoom = getBuildRoom(step.getBuildStepDefine().getBuildRoomDefine().getRoomName());
		
		//新建一个从来不参与历史和当前的记录信息，只是用于更新的
		BuildRoom newBuildRoom = new BuildRoom();
		newBuildRoom.setId(bdRoom.getId());
		newBuildRoom.setUserId(bdRoom.getUserId());
		newBuildRoom.setRoomName(bdRoom.getRoomName());
		newBuildRoom.setHistorySteps(bdRoom.getHistorySteps());
		// Sets the finish time on the caller's own step object, so the caller sees the deadline
		// that was stored.
		step.setFinished(getFinished(step));
		newBuildRoom.setCurrentSteps(currentStep2String(step));
		
		saveAndSubmitBuildRoom(newBuildRoom);

		// sync with GameDataStore
		UserSession uiUser = GameDataStore.getInstance().loadUserData();
		uiUser.avatarUrl=bdRoom.getRoomName();
		GameDataStore.getInstance().saveUser(uiUser);
	}
	
	/**
	 * Changes the select index of the history entry with the step's id and keeps the current step
	 * as stored. If the id is not in history, the same history is still saved and submitted.
	 */
	public void updateBuildHistory(BuildStep step) {
		BuildRoom bdRoom = getBuildRoom(step.getBuildStepDefine().getBuildRoomDefine().getRoomName());
		//获取新建筑物后历史建筑物需做修改的操作
		List<BuildStep> historySteps = getHistorySteps(bdRoom);
		for (BuildStep buildStep : historySteps) {
			if (buildStep.getStepId() == step.getStepId()) {
				buildStep.setSelectIndex(step.getSelectIndex());
			}
		}
		
		//新建一个从来不参与历史和当前的记录信息，只是用于更新的
		BuildRoom newBuildRoom = new BuildRoom();
		newBuildRoom.setId(bdRoom.getId());
		newBuildRoom.setUserId(bdRoom.getUserId());
		newBuildRoom.setRoomName(bdRoom.getRoomName());
		newBuildRoom.setCurrentSteps(bdRoom.getCurrentSteps());
		newBuildRoom.setHistorySteps(historySteps2String(historySteps));
		
		saveAndSubmitBuildRoom(newBuildRoom);

		// sync with GameDataStore
		UserSession uiUser = GameDataStore.getInstance().loadUserData();
		uiUser.avatarUrl=bdRoom.getRoomName();
		GameDataStore.getInstance().saveUser(uiUser);
	}

	/**
	 * Checks only roomA and roomB, and roomB only when roomA gives false.
	 */
	public boolean checkRemind() {
		return checkRemind("roomA") || checkRemind("roomB");
	}
}
