/*
 * Defines the four booster kinds. Each carries a code string, an image asset path, path-like name
 * and description strings, a coin price and the level at which it unlocks. The constructor only
 * copies its arguments; the public fields and the getters expose the same values.
 */
package cn.lorrolix.match3.core.enums;

public enum BoosterType {
	/**
	 * Declaration order follows unlockedLevel (4, 10, 15, 21), while price goes 300, 400, 400,
	 * 600, so horizontal and vertical cost the same.
	 */
	removeOne("removeOne","interface/boosterRemoveOne","vgame/booster_removeOne","vgame/booster_removeOne_desc",300,4),
	horizontal("horizontal","interface/boosterHorizontal","vgame/booster_horizontal","vgame/booster_horizontal_desc",400,10),
	vertical("vertical","interface/boosterVertical","vgame/booster_vertical","vgame/booster_vertical_desc",400,15),
	bomb("bomb","interface/boosterBomb","vgame/booster_bomb","vgame/booster_bomb_desc",600,21);
	
	public String code;
	public String image;
	public String name;
	public String desc;
	public int price;
	public int unlockedLevel;

	private BoosterType(String code,String image,String name, String desc,int price, int unlockedLevel) {
		this.code = code;
		this.image = image;
		this.name = name;
		this.desc = desc;
		this.price = price;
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
