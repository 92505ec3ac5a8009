/*
 * Immutable link between one door entrance block and its exit block; both references are fixed at
 * construction and read directly.
 */
package cn.lorrolix.match3.core.entity;

import app.match3.element.DoorEndBlock;
import app.match3.element.DoorStartBlock;

/**
 * A door entrance and the exit it leads to.
 */
public class ChainPair {
	public final DoorStartBlock doorIn;
	public final DoorEndBlock doorOut;

	public ChainPair(DoorStartBlock doorIn, DoorEndBlock doorOut) {
		this.doorIn = doorIn;
		this.doorOut = doorOut;
	}
}
