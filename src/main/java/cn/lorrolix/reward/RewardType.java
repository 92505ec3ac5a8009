package cn.lorrolix.reward;

/**
 * image is an asset path; the four booster entries reuse BoosterType's images. The two
 * unlimited-life entries grant that many minutes without losing lives.
 */
public enum RewardType {
	coin("coin","common/coin"),
	boosterA("A","interface/boosterRemoveOne"),
	boosterB("B","interface/boosterHorizontal"),
	boosterC("C","interface/boosterVertical"),
	boosterD("D","interface/boosterBomb"),
	unlimitedLife30Min("life30","interface/unlimitedLife"),
	unlimitedLife60Min("life60","interface/unlimitedLife");
	
	public String code;
	public String image;
	
	RewardType(String code,String image){
		this.code = code;
		this.image = image;
	}
}
