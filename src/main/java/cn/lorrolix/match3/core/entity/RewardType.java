package cn.lorrolix.match3.core.entity;

/**
 * image is an asset path; the four booster entries reuse BoosterType's images.
 */
public enum RewardType {
	coin("coin","common/coin"),
	boosterA("A","interface/boosterRemoveOne"),
	boosterB("B","interface/boosterHorizontal"),
	boosterC("C","interface/boosterVertical"),
	boosterD("D","interface/boosterBomb");
	
	public String code;
	public String image;
	
	RewardType(String code,String image){
		this.code = code;
		this.image = image;
	}
}
