/*
 * Per-element flags for one clearing step; clear resets them so the same object can be reused for
 * the next step.
 */
package cn.lorrolix.match3.core.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * How an element is being cleared in the current step.
 */
public class ExplodeState {
	public boolean matched;
	public boolean explode;
	public boolean trigger;
	public boolean forcedCrush;
	public boolean forcedCollect;
	public int delayIndex;
	/**
	 * A raw list, so any type can be queued. clear empties it rather than replacing it, which
	 * keeps the final reference valid.
	 */
	public final List pending = new ArrayList();

	public void clear() {
		matched = false;
		explode = false;
		trigger = false;
		forcedCrush = false;
		forcedCollect = false;
		delayIndex = 0;
		pending.clear();
	}
}
