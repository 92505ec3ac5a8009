/*
 * Two final lists, empty at creation and filled in place by callers; nothing here keeps an element
 * out of both lists.
 */
package cn.lorrolix.match3.core.entity;

import app.board.Element;

import java.util.ArrayList;

/**
 * Elements a clear reaches, plain and special.
 */
public class MatchState {
	public final ArrayList<Element> elements = new ArrayList<Element>();
	public final ArrayList<Element> specialElements = new ArrayList<Element>();
}
