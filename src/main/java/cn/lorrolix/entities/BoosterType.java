/*
 * Lists the four boosters with their resource keys, three price tiers and unlock level; the unlock
 * levels rise in declaration order, from 4 for removeOne to 21 for bomb.
 */
package cn.lorrolix.entities;

public enum BoosterType {

	removeOne("removeOne","interface/boosterRemoveOne","vgame/booster_removeOne","vgame/booster_removeOne_desc",200,900,1600,4),
	horizontal("horizontal","interface/boosterHorizontal","vgame/booster_horizontal","vgame/booster_horizontal_desc",300,1300,2500,10),
	vertical("vertical","interface/boosterVertical","vgame/booster_vertical","vgame/booster_vertical_desc",300,1300,2500,15),
	bomb("bomb","interface/boosterBomb","vgame/booster_bomb","vgame/booster_bomb_desc",400,1900,3600,21);
	
	public String code;
	public String image;
	public String name;
	public int price;
	public int price5;
	public int price10;
	public int unlockedLevel;
	
	public String desc;
	
	/**
	 * Arguments run code, image, name, desc, then price, price5, price10, unlockedLevel, so desc
	 * comes fourth here though it is declared last; horizontal, for example, gets price 300,
	 * price5 1300 and price10 2500.
	 */
	private BoosterType(String code,String image,String name,String desc, int price, int price5, int price10, int unlockedLevel) {
		this.code = code;
		this.image = image;
		this.name = name;
		this.desc = desc;
		this.price = price;
		this.price5 = price5;
		this.price10 = price10;
		this.unlockedLevel = unlockedLevel;
	}

	public String getCode() {
		return code;
	}

	public String getDesc() {
		return desc;
	}

	public String getImage() {
		return image;
	}

	public String getName() {
		return name;
	}

	public int getPrice() {
		return price;
	}

	public int getUnlockedLevel() {
		return unlockedLevel;
	}
	
}
