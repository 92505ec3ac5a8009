/*
 * Holds one ad-game record as public fields with matching accessors, and converts it to and from a
 * single pipe-delimited line of eleven fields. parseToString writes objectId, the seven text
 * fields, then pos, chance and state in that order, and parseToBean reads them back by position in
 * the same order, so the two must always change together. compareTo orders records by pos, lowest
 * first.
 */
package com.lorrolix.bmob.entity;

public class AdGame implements Comparable<AdGame> {
	public String objectId;//主键
	
	public String platform;//平台
	public String type;//类型
	public String gameName;//游戏名称
	public String packageName;//包名
	public String imageName;//图片名称
	public String jumpUrl;//跳转地址
	public String displayId;//显示id
	public int pos;//位置顺序
	public int chance;//出现可能
	public int state;//状态
	
	public String getObjectId() {
		return objectId;
	}
	public String getPlatform() {
		return platform;
	}
	public String getType() {
		return type;
	}
	public String getGameName() {
		return gameName;
	}
	public String getPackageName() {
		return packageName;
	}
	public String getImageName() {
		return imageName;
	}
	public String getJumpUrl() {
		return jumpUrl;
	}
	public String getDisplayId() {
		return displayId;
	}
	public int getPos() {
		return pos;
	}
	public int getChance() {
		return chance;
	}
	public int getState() {
		return state;
	}
	public void setObjectId(String objectId) {
		this.objectId = objectId;
	}
	public void setPlatform(String platform) {
		this.platform = platform;
	}
	public void setType(String type) {
		this.type = type;
	}
	public void setGameName(String gameName) {
		this.gameName = gameName;
	}
	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}
	public void setImageName(String imageName) {
		this.imageName = imageName;
	}
	public void setJumpUrl(String jumpUrl) {
		this.jumpUrl = jumpUrl;
	}
	public void setDisplayId(String displayId) {
		this.displayId = displayId;
	}
	public void setPos(int pos) {
		this.pos = pos;
	}
	public void setChance(int chance) {
		this.chance = chance;
	}
	public void setState(int state) {
		this.state = state;
	}
	// 以"|"分隔的11个字段
	public String parseToString() {
		// Text fields after objectId are written as empty strings when null, so every line has ten
		// separators; for example pos 3, chance 50 and state 1 end the line with |3|50|1.
		StringBuffer buffer = new StringBuffer();
		buffer.append(objectId).append("|");
		buffer.append(platform==null?"":platform).append("|");
		buffer.append(type==null?"":type).append("|");
		buffer.append(gameName==null?"":gameName).append("|");
		buffer.append(packageName==null?"":packageName).append("|");
		buffer.append(imageName==null?"":imageName).append("|");
		buffer.append(jumpUrl==null?"":jumpUrl).append("|");
		buffer.append(displayId==null?"":displayId).append("|");
		buffer.append(pos).append("|");
		buffer.append(chance).append("|");
		buffer.append(state);
		return buffer.toString();
	}
	public static AdGame parseToBean(String info) {
		try{
			if (info!=null&&info.length()>0) {
				// The pipe is escaped because a bare | in a regex matches the empty string and
				// would split between every character; String.split drops trailing empty parts,
				// but the last part is state, which is always written as a number.
				String[] split = info.split("\\|");
				// Exactly eleven parts are required, so a text value holding a pipe changes the
				// count and null is returned; empty text fields come back as empty strings, not
				// null.
				if (split!=null && split.length==11) {
					AdGame bean = new AdGame();
					bean.setObjectId(split[0]);
					bean.setPlatform(split[1]);
					bean.setType(split[2]);
					bean.setGameName(split[3]);
					bean.setPackageName(split[4]);
					bean.setImageName(split[5]);
					bean.setJumpUrl(split[6]);
					bean.setDisplayId(split[7]);
					bean.setPos(Integer.parseInt(split[8]));
					bean.setChance(Integer.parseInt(split[9]));
					bean.setState(Integer.parseInt(split[10]));
					return bean;
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return null;
	}
	@Override
	public String toString() {
		return "AdGame{" + "objectId='" + objectId + '\'' + ", platform='" + platform + '\'' + ", type='" + type
				+ '\'' + ", gameName='" + gameName + '\'' + ", packageName='" + packageName + '\'' + ", imageName='"
				+ imageName + '\'' + ", jumpUrl='" + jumpUrl + '\'' + ", displayId='" + displayId + '\'' + ", pos="
				+ pos + ", chance=" + chance + ", state=" + state + '}';
	}
	@Override
	public int compareTo(AdGame other) {
		// Ascending by pos: pos 2 against pos 5 gives -3, so the first record sorts ahead.
		return this.getPos()-other.getPos();
	}
	
}
