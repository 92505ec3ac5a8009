/*
 * Four ice layers, each pairing a frozens-layer code with its atlas image, listed from one layer
 * to four to match the number in the code.
 */
package cn.lorrolix.match3.core.enums;

/**
 * Ice over an element, one layer per step. code is what the "frozens" layer holds.
 */
public enum FrozenType {
	frozen("frozen", "element/frozen"),
	frozen2("frozen2", "element/frozen2"),
	frozen3("frozen3", "element/frozen3"),
	frozen4("frozen4", "element/frozen4");

	public final String code;
	public final String imageName;

	FrozenType(String code, String imageName) {
		this.code = code;
		this.imageName = imageName;
	}
}
