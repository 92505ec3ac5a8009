/*
 * Describes a player signed in through an outside channel, with channel identity, profile and game
 * progress such as levels, coins, stars, purchases and play counts, all kept as nullable boxed
 * fields behind getters and setters. Its only logic is compareTo, which orders players by
 * passLevel, and toString, which prints every field. Flags such as removeAd, crack and
 * beginnerPack use 0 and 1 as their own comments say, and boosterInfo packs several items into one
 * comma-separated string, so readers must split it.
 */
package cn.lorrolix.restful.entity;

import java.util.Date;

/**
 * 第三方用户
 *
 */
public class SocializeUser {

	/**
	 * Values for channalCode; they are strings, so compare them with equals rather than ==, and a
	 * code outside this set is not rejected anywhere in this class.
	 */
	public static final String CHANNAL_FACEBOOK = "2";
	public static final String CHANNAL_GPGS = "3";
	public static final String CHANNAL_GAMECENTER = "4";
	public static final String CHANNAL_APPLE = "5";

	/**
	 * Values for gender; GENDER_UNKNOWN (0) covers the case the field comment's 1 and 2 leave out,
	 * and since the field is a boxed Integer it can also be null.
	 */
	public static final int GENDER_UNKNOWN = 0;
	public static final int GENDER_MALE = 1;
	public static final int GENDER_FEMALE = 2;

	private Integer id;
	/**
	 * 渠道代码
	 */
	private String channalCode;

	// 第三方渠道用户ID
	private String channalUserId;

	// 用户名
	private String username;
	// 显示名称
	private String displayName;
	// 性别:1-男，2-女
	private Integer gender;
	// 头像图片文件名
	private String headPicFileName;

	// 当前通过的最大关卡
	private Integer passLevel;

	// 当前挑战的关卡
	private Integer challengeLevel;


	// 玩家当前积分
	private Integer score;

	// 玩家金币数
	private Integer coin;

	// 玩家攒币数
	private Integer savingCoin;
	// 星星数
	private Integer star;

	// 已购买的道具，多个用逗号隔开
	private String boosterInfo;

	// 是否去除广告：0-保留，1-去除
	private Integer removeAd;

	// 是否购买破解版：0-未购买，1-已购买
	private Integer crack;

	// 是否购买新手礼包：0-未购买，1-已购买
	private Integer beginnerPack;

	// 最后在线时间
	private String onlineTime;

	//成功次数
	private Integer succTimes;
	//失败次数
	private Integer failTimes;
	//游戏总次数
	private Integer totalTimes;

	// VIP
	private Integer vip;

	/**
	 * Held as java.util.Date; the class itself never fills them, so they stay null until a caller
	 * or a JSON parse sets them.
	 */
	private Date createdAt;
	private Date updatedAt;


	/**
	 * Sorts by passLevel in descending order: for this at 3 and obj at 5 the result is 5 - 3 = 2,
	 * positive, so this goes after obj. Both passLevel values are unboxed for the subtraction, so
	 * each must be non-null or a NullPointerException is thrown. The class does not implement
	 * Comparable, so a sort has to call this from its own Comparator.
	 */
	public int compareTo(SocializeUser obj) {
		return obj.getPassLevel()-getPassLevel();
	}

	public Integer getBeginnerPack() {
		return beginnerPack;
	}

	public String getBoosterInfo() {
		return boosterInfo;
	}

	public Integer getChallengeLevel() {
		return challengeLevel;
	}

	public String getChannalCode() {
		return channalCode;
	}

	public String getChannalUserId() {
		return channalUserId;
	}

	public Integer getCoin() {
		return coin;
	}

	public Integer getCrack() {
		return crack;
	}

	public Date getCreatedAt() {
		return createdAt;
	}

	public String getDisplayName() {
		return displayName;
	}

	public Integer getFailTimes() {
		return failTimes;
	}

	public Integer getGender() {
		return gender;
	}

	public String getHeadPicFileName() {
		return headPicFileName;
	}

	public Integer getId() {
		return id;
	}

	public String getOnlineTime() {
		return onlineTime;
	}

	public Integer getPassLevel() {
		return passLevel;
	}

	public Integer getRemoveAd() {
		return removeAd;
	}

	public Integer getSavingCoin() {
		return savingCoin;
	}

	public Integer getScore() {
		return score;
	}

	public Integer getStar() {
		return star;
	}

	public Integer getSuccTimes() {
		return succTimes;
	}

	public Integer getTotalTimes() {
		return totalTimes;
	}

	public Date getUpdatedAt() {
		return updatedAt;
	}

	public String getUsername() {
		return username;
	}

	public Integer getVip() {
		return vip;
	}

	public void setBeginnerPack(Integer beginnerPack) {
		this.beginnerPack = beginnerPack;
	}

	public void setBoosterInfo(String boosterInfo) {
		this.boosterInfo = boosterInfo;
	}

	public void setChallengeLevel(Integer challengeLevel) {
		this.challengeLevel = challengeLevel;
	}

	public void setChannalCode(String channalCode) {
		this.channalCode = channalCode;
	}

	public void setChannalUserId(String channalUserId) {
		this.channalUserId = channalUserId;
	}

	public void setCoin(Integer coin) {
		this.coin = coin;
	}

	public void setCrack(Integer crack) {
		this.crack = crack;
	}

	public void setCreatedAt(Date createdAt) {
		this.createdAt = createdAt;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public void setFailTimes(Integer failTimes) {
		this.failTimes = failTimes;
	}

	public void setGender(Integer gender) {
		this.gender = gender;
	}

	public void setHeadPicFileName(String headPicFileName) {
		this.headPicFileName = headPicFileName;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public void setOnlineTime(String onlineTime) {
		this.onlineTime = onlineTime;
	}

	public void setPassLevel(Integer passLevel) {
		this.passLevel = passLevel;
	}

	public void setRemoveAd(Integer removeAd) {
		this.removeAd = removeAd;
	}

	public void setSavingCoin(Integer savingCoin) {
		this.savingCoin = savingCoin;
	}

	public void setScore(Integer score) {
		this.score = score;
	}

	public void setStar(Integer star) {
		this.star = star;
	}

	public void setSuccTimes(Integer succTimes) {
		this.succTimes = succTimes;
	}

	public void setTotalTimes(Integer totalTimes) {
		this.totalTimes = totalTimes;
	}

	public void setUpdatedAt(Date updatedAt) {
		this.updatedAt = updatedAt;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setVip(Integer vip) {
		this.vip = vip;
	}

	@Override
	public String toString() {
		// Prints every field, string fields in single quotes, so a null string shows as 'null' and
		// can't be told apart from the literal text null.
		return "SocializeUser{" +
				"id=" + id +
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
				", createdAt=" + createdAt +
				", updatedAt=" + updatedAt +
				'}';
	}
}
