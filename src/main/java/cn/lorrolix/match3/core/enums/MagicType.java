/*
 * Each special is built from one string that becomes both code and name, so the two fields are
 * always equal.
 */
package cn.lorrolix.match3.core.enums;

/**
 * Specials an element can carry. code is what the "magics" layer holds; hOrV is drawn as
 * horizontal or vertical when the board is built. name is the prefix of the helper's fly icon.
 */
public enum MagicType {
	horizontal("horizontal"),
	vertical("vertical"),
	hOrV("hOrV"),
	cross("cross"),
	grid("grid"),
	bigGrid("bigGrid"),
	bigCross("bigCross"),
	superCross("superCross"),
	same("same"),
	help("help"),
	help2("help2"),
	clear("clear"),
	clearBomb("clearBomb"),
	directT("directT"),
	directB("directB"),
	directL("directL"),
	directR("directR"),
	boosterHorizontal("boosterHorizontal"),
	boosterVertical("boosterVertical");

	public final String code;
	public final String name;

	MagicType(String code) {
		this.code = code;
		// name copies code, so changing the string passed for a constant changes both the layer
		// code and the icon prefix.
		this.name = code;
	}
}
