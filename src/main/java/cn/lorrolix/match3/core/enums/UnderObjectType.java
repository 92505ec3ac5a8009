package cn.lorrolix.match3.core.enums;

/**
 * Map pieces hidden under the board. code is what the "maps" layer holds.
 */
public enum UnderObjectType {
	map1("map1", "element/imgMap"),
	map2("map2", "element/imgMap"),
	map3("map3", "element/imgMap"),
	map4("map4", "element/imgMap"),
	map5("map5", "element/imgMap"),
	map6("map6", "element/imgMap");

	public final String code;
	public final String imageName;

	UnderObjectType(String code, String imageName) {
		this.code = code;
		this.imageName = imageName;
	}
}
