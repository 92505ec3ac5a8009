/*
 * Mutable record of one match with public fields. The swap fields, groups and elements start null
 * until set, while involved and animationElements are final and start empty, so they can be added
 * to at once.
 */
package cn.lorrolix.match3.core.entity;

import app.board.Element;

import com.badlogic.gdx.math.GridPoint2;

import java.util.ArrayList;
import java.util.List;

/**
 * One match on the board: the swapped pair (either may be null), the matched groups, and the
 * elements still exploding before the match is done.
 */
public class MoveResult {
	public Element first;
	public Element second;
	public GridPoint2 firstPosition;
	public GridPoint2 secondPosition;
	public SwapPair swap;
	public List<List<Element>> groups;
	public List<Element> elements;
	public boolean horizontal;
	public final List<Element> involved = new ArrayList<Element>();
	public final List<Element> animationElements = new ArrayList<Element>();
}
