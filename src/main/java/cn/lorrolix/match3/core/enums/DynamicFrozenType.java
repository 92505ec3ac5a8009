/*
 * Each constant pairs its layer code with its atlas image. Unlike ElementType, there is no lookup
 * by code here.
 */
package cn.lorrolix.match3.core.enums;

/**
 * Spreading ice over an element. code is what the "dFrozens" layer holds.
 */
public enum DynamicFrozenType {
	frozen("dFrozen", "element/dFrozen"),
	frozen2("dFrozen2", "element/dFrozen2"),
	frozen3("dFrozen3", "element/dFrozen3");

	public final String code;
	public final String imageName;

	DynamicFrozenType(String code, String imageName) {
		this.code = code;
		this.imageName = imageName;
	}
}
