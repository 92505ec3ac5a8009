/*
 * Three states with no data, declared in the order lock, current, hasPass.
 */
package cn.lorrolix.match3.core.enums;

/**
 * State of a level node on the map.
 */
public enum LevelState {
	lock, current, hasPass
}
