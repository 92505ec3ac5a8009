/*
 * Each level kind carries the target type string that names it, and getType resolves a string by
 * scanning in declaration order.
 */
package cn.lorrolix.match3.core.enums;

/**
 * Kind of level. type is the target type a level file names for it; the element codes and the
 * obstacle names ("tile", "lock", "frozen", ...) all mean collectElements.
 */
public enum PassConditionType {
	collectElements("elements"),
	findMaps("maps"),
	findGolds("golds"),
	bringDown("goals"),
	takeHome("home");

	public final String type;

	PassConditionType(String type) {
		this.type = type;
	}

	public static PassConditionType getType(String type) {
		for (PassConditionType passConditionType : values()) {
			if (passConditionType.type.equals(type)) {
				return passConditionType;
			}
		}
		// A type that names no kind, including null or an element code such as 'A', falls back to
		// collectElements instead of failing.
		return collectElements;
	}
}
