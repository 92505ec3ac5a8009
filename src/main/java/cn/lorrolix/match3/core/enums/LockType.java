/*
 * A single lock kind pairing its layer code with an atlas image; there is no lookup by code here.
 */
package cn.lorrolix.match3.core.enums;

/**
 * code is what the "locks" layer holds.
 */
public enum LockType {
	lock("lock", "element/lock");

	public final String code;
	public final String imageName;

	LockType(String code, String imageName) {
		this.code = code;
		this.imageName = imageName;
	}
}
