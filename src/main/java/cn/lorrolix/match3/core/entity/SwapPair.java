/*
 * Immutable pair that keeps first and second in the order given; nothing here checks that the two
 * are neighbours.
 */
package cn.lorrolix.match3.core.entity;

import app.board.Element;

/**
 * Two neighbouring elements a move swaps.
 */
public class SwapPair {
	public final Element first;
	public final Element second;

	public SwapPair(Element first, Element second) {
		this.first = first;
		this.second = second;
	}
}
