/*
 * Maps every board element kind to its level-file code and atlas image, and getElementType
 * resolves a code back to a constant by a linear scan in declaration order. Constants with a null
 * imageName have no plain image of their own, so code that draws an element must handle null.
 * blank and dropableBlank share one image.
 */
package cn.lorrolix.match3.core.enums;

/**
 * Element kinds on the board. code is what the "elements" layer and the chance and target
 * properties of a level file hold; imageName is the atlas region of the plain image.
 */
public enum ElementType {
	eleA("A", "element/eleA"),
	eleB("B", "element/eleB"),
	eleC("C", "element/eleC"),
	eleD("D", "element/eleD"),
	eleE("E", "element/eleE"),
	eleF("F", "element/eleF"),
	stepA("stepA", "element/eleStepA"),
	stepB("stepB", "element/eleStepB"),
	stepC("stepC", "element/eleStepC"),
	stepD("stepD", "element/eleStepD"),
	stepE("stepE", "element/eleStepE"),
	stepF("stepF", "element/eleStepF"),
	/**
	 * randomAll's code is the symbol '@' rather than a word like the other codes, and its image is
	 * null.
	 */
	randomAll("@", null),
	randomStep("randomStep", null),
	spaceHolder("spaceHolder", null),
	blank("blank", "element/blank"),
	dropableBlank("dropableBlank", "element/blank"),
	barrier("barrier", "element/eleBarrier"),
	barrier2("barrier2", "element/eleBarrier2"),
	barrier3("barrier3", "element/eleBarrier3"),
	barrier4("barrier4", "element/eleBarrier4"),
	barrier5("barrier5", "element/eleBarrier5"),
	dropableBarrier("dropableBarrier", "element/eleDropableBarrier"),
	dropableBarrier2("dropableBarrier2", "element/eleDropableBarrier2"),
	dropableBarrier3("dropableBarrier3", "element/eleDropableBarrier3"),
	dropableBarrier4("dropableBarrier4", "element/eleDropableBarrier4"),
	dropableBarrier5("dropableBarrier5", "element/eleDropableBarrier5"),
	hardDropableBarrier("hardDropableBarrier", "element/eleHardDropableBarrier"),
	goldBarrier("goldBarrier", "element/eleGoldBarrier"),
	gold("gold", "element/eleGold"),
	goal("goal", "element/eleGoal"),
	key("key", "element/eleKey"),
	/**
	 * same, chick and chickHome have no plain image.
	 */
	same("same", null),
	chick("chick", null),
	chickHome("chickHome", null),
	bigDoorIn("bigDoorIn", "element/bigDoorIn"),
	bigDoorOut("bigDoorOut", "element/bigDoorOut"),
	smallDoorIn("smallDoorIn", "element/smallDoorIn"),
	smallDoorOut("smallDoorOut", "element/smallDoorOut"),
	clearBomb("clearBomb", null),
	generator("generator", "element/eleGenerator"),
	broom("broom", null),
	directT("directT", null),
	directB("directB", null),
	directL("directL", null),
	directR("directR", null),
	dEle("dEle", "element/eleDynamic"),
	coveringProducer("coveringProducer", null),
	randomMagicHorizontalConverterElement("randomMagicHorizontalConverterElement", null),
	randomMagicVerticalConverterElement("randomMagicVerticalConverterElement", null),
	randomMagicCrossConverterElement("randomMagicCrossConverterElement", null),
	randomMagicGridConverterElement("randomMagicGridConverterElement", null),
	randomMagicSameConverterElement("randomMagicSameConverterElement", null),
	randomMagicHelperConverterElement("randomMagicHelperConverterElement", null),
	randomStepConverterElement("randomStepConverterElement", null);

	public final String code;
	public final String imageName;

	ElementType(String code, String imageName) {
		this.code = code;
		this.imageName = imageName;
	}

	/**
	 * Returns null for an unknown code.
	 */
	public static ElementType getElementType(String code) {
		// values() builds a new array on each call, and the scan walks it in declaration order, so
		// a lookup costs up to one comparison per constant.
		for (ElementType type : values()) {
			// Calls equals on the constant's code, so a null argument matches nothing and ends in
			// null instead of throwing. Codes are case-sensitive, e.g. 'a' does not find eleA; no
			// two codes here are equal, so the first match is the only one.
			if (type.code.equals(code)) {
				return type;
			}
		}
		return null;
	}
}
