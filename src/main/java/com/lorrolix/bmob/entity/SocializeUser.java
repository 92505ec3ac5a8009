/*
 * Holds one player record: the channel an account belongs to and its id there, profile data,
 * level, score and coin counters, a booster string, several Integer flags and play counts. Every
 * value is a public field with a plain getter and setter and no checks, and each number is an
 * Integer, so any may be null until set. toString lists every field, and compareTo orders records
 * by passLevel, highest first.
 */
package com.lorrolix.bmob.entity;

public class SocializeUser {
	/**
	 * Codes stored in channalCode; they are strings, so compare them with equals rather than ==.
	 */
	public static final String CHANNAL_SINAWEIBO = "1";
	public static final String CHANNAL_FACEBOOK = "2";
	public static final String CHANNAL_GPGS = "3";
	public static final String CHANNAL_GAMECENTER = "4";
	
	/**
	 * Values for gender; the unknown value is -1 so it cannot collide with the two set values 0
	 * and 1.
	 */
	public static final int GENDER_UNKNOWN = -1;
	public static final int GENDER_MALE = 0;// 男
	public static final int GENDER_FEMALE = 1;// 女
	
	public String objectId;
	public String channalCode;//渠道号，见CHANNAL_*常量
	
	public String channalUserId;//渠道ID
	public String username;
	public String displayName;
	/**
	 * Boxed, so a gender that was never set is null, which is distinct from GENDER_UNKNOWN.
	 */
	public Integer gender;
	public String headPicFileName;
	
	public Integer passLevel;
	public Integer challengeLevel;
	public Integer score;
	public Integer coin;
	public Integer savingCoin;
	public Integer star;
	/**
	 * Kept as one opaque string; nothing here parses or checks its contents.
	 */
	public String boosterInfo;
	public Integer removeAd;
	public Integer crack;
	public Integer beginnerPack;
	
	/**
	 * Kept as an unparsed string, not a date type.
	 */
	public String onlineTime;
	/**
	 * The three counts are set independently; nothing here keeps totalTimes equal to succTimes
	 * plus failTimes.
	 */
	public Integer succTimes;
	public Integer failTimes;
	public Integer totalTimes;
	
	public Integer vip;
	
	public String getObjectId() {
		return objectId;
	}
	public String getChannalCode() {
		return channalCode;
	}
	public String getChannalUserId() {
		return channalUserId;
	}
	public String getUsername() {
		return username;
	}
	public String getDisplayName() {
		return displayName;
	}
	public Integer getGender() {
		return gender;
	}
	public String getHeadPicFileName() {
		return headPicFileName;
	}
	public Integer getPassLevel() {
		return passLevel;
	}
	public Integer getChallengeLevel() {
		return challengeLevel;
	}
	public Integer getScore() {
		return score;
	}
	public Integer getCoin() {
		return coin;
	}
	public Integer getSavingCoin() {
		return savingCoin;
	}
	public Integer getStar() {
		return star;
	}
	public String getBoosterInfo() {
		return boosterInfo;
	}
	public Integer getRemoveAd() {
		return removeAd;
	}
	public Integer getCrack() {
		return crack;
	}
	public Integer getBeginnerPack() {
		return beginnerPack;
	}
	public String getOnlineTime() {
		return onlineTime;
	}
	public Integer getSuccTimes() {
		return succTimes;
	}
	public Integer getFailTimes() {
		return failTimes;
	}
	public Integer getTotalTimes() {
		return totalTimes;
	}
	public Integer getVip() {
		return vip;
	}
	public void setObjectId(String objectId) {
		this.objectId = objectId;
	}
	public void setChannalCode(String channalCode) {
		this.channalCode = channalCode;
	}
	public void setChannalUserId(String channalUserId) {
		this.channalUserId = channalUserId;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}
	public void setGender(Integer gender) {
		this.gender = gender;
	}
	public void setHeadPicFileName(String headPicFileName) {
		this.headPicFileName = headPicFileName;
	}
	public void setPassLevel(Integer passLevel) {
		this.passLevel = passLevel;
	}
	public void setChallengeLevel(Integer challengeLevel) {
		this.challengeLevel = challengeLevel;
	}
	public void setScore(Integer score) {
		this.score = score;
	}
	public void setCoin(Integer coin) {
		this.coin = coin;
	}
	public void setSavingCoin(Integer savingCoin) {
		this.savingCoin = savingCoin;
	}
	public void setStar(Integer star) {
		this.star = star;
	}
	public void setBoosterInfo(String boosterInfo) {
		this.boosterInfo = boosterInfo;
	}
	public void setRemoveAd(Integer removeAd) {
		this.removeAd = removeAd;
	}
	public void setCrack(Integer crack) {
		this.crack = crack;
	}
	public void setBeginnerPack(Integer beginnerPack) {
		this.beginnerPack = beginnerPack;
	}
	public void setOnlineTime(String onlineTime) {
		this.onlineTime = onlineTime;
	}
	public void setSuccTimes(Integer succTimes) {
		this.succTimes = succTimes;
	}
	public void setFailTimes(Integer failTimes) {
		this.failTimes = failTimes;
	}
	public void setTotalTimes(Integer totalTimes) {
		this.totalTimes = totalTimes;
	}
	public void setVip(Integer vip) {
		this.vip = vip;
	}
	
@Override
public String toString() {
	// Unset fields print as null; string fields are wrapped in single quotes, numbers are not.
	return "SocializeUser{" +
			"objectId='" + objectId + '\'' +
			", channalCode='" + channalCode + '\'' +
			", channalUserId='" + channalUserId + '\'' +
			", username='" + username + '\'' +
			", displayName='" + displayName + '\'' +
			", gender=" + gender +
			", headPicFileName='" + headPicFileName + '\'' +
			", passLevel=" + passLevel +
			", challengeLevel=" + challengeLevel +
			", score=" + score +
			", coin=" + coin +
			", savingCoin=" + savingCoin +
			", star=" + star +
			", boosterInfo='" + boosterInfo + '\'' +
			", removeAd=" + removeAd +
			", crack=" + crack +
			", beginnerPack=" + beginnerPack +
			", onlineTime='" + onlineTime + '\'' +
			", succTimes=" + succTimes +
			", failTimes=" + failTimes +
			", totalTimes=" + totalTimes +
			", vip=" + vip +
			'}';
}
// 按passLevel降序
public int compareTo(SocializeUser o) {
	// Subtracts this level from the other: this at 5 and o at 8 gives 3, placing this after o.
	// Both passLevel values must be set, since unboxing a null Integer throws
	// NullPointerException.
	return o.getPassLevel()-this.getPassLevel();
}
}
