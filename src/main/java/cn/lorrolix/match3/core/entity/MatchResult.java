/*
 * Result of trying one swap. The swap and the cleared elements are fixed at construction, while
 * magicType starts null and is set later, either directly or through setMagicType.
 */
package cn.lorrolix.match3.core.entity;

import app.board.Element;
import cn.lorrolix.match3.core.enums.MagicType;

import java.util.List;

/**
 * A match a swap would make: the swap, the elements it clears and the special it creates.
 */
public class MatchResult {
	public final SwapPair swap;
	public final List<Element> elements;
	public MagicType magicType;

	public MatchResult(SwapPair swap, List<Element> elements) {
		this.swap = swap;
		this.elements = elements;
	}

	public void setMagicType(MagicType magicType) {
		this.magicType = magicType;
	}
}
