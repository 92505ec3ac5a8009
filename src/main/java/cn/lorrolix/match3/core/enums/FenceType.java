/*
 * Fence kinds for the top and left edge of a cell, each with its layer code, image, hit count and
 * side. A fence that never breaks stores Integer.MAX_VALUE hits rather than 0, so counting hits up
 * to needExplodeTimes does not reach it in play.
 */
package cn.lorrolix.match3.core.enums;

/**
 * Fences on the top (T) or left (L) side of a cell. code is what the "fences" layer holds; the
 * digit is the hits that break it, 0 for a fence that never breaks.
 */
public enum FenceType {
	T0("T0", "element/fenceT0", Integer.MAX_VALUE, Direction.top),
	T1("T1", "element/fenceT1", 1, Direction.top),
	T2("T2", "element/fenceT2", 2, Direction.top),
	T3("T3", "element/fenceT3", 3, Direction.top),
	T4("T4", "element/fenceT4", 4, Direction.top),
	/**
	 * The left fences mirror the top ones and differ only in code, image and Direction.left.
	 */
	L0("L0", "element/fenceL0", Integer.MAX_VALUE, Direction.left),
	L1("L1", "element/fenceL1", 1, Direction.left),
	L2("L2", "element/fenceL2", 2, Direction.left),
	L3("L3", "element/fenceL3", 3, Direction.left),
	L4("L4", "element/fenceL4", 4, Direction.left);

	public final String code;
	public final String imageName;
	public final int needExplodeTimes;
	public final Direction direction;

	FenceType(String code, String imageName, int needExplodeTimes, Direction direction) {
		this.code = code;
		this.imageName = imageName;
		this.needExplodeTimes = needExplodeTimes;
		this.direction = direction;
	}
}
