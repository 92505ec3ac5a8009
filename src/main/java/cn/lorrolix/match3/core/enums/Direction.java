/*
 * Eight directions, the four sides first and then the four corners; values() returns them in that
 * order.
 */
package cn.lorrolix.match3.core.enums;

public enum Direction {
	top, bottom, left, right, leftTop, rightTop, leftBottom, rightBottom
}
