/*
 * Mutable pass rule: the type and move limit have setters, while the target list is final and
 * filled through its getter, so it is never null and starts empty.
 */
package cn.lorrolix.match3.core.entity;

import cn.lorrolix.match3.core.enums.PassConditionType;

import java.util.ArrayList;
import java.util.List;

/**
 * What passes a level: its kind, its targets and the moves allowed.
 */
public class PassCondition {
	private PassConditionType passConditionType;
	private int moveLimit;
	private final List<LevelTarget> targets = new ArrayList<LevelTarget>();

	public PassConditionType getPassConditionType() {
		return passConditionType;
	}

	public void setPassConditionType(PassConditionType passConditionType) {
		this.passConditionType = passConditionType;
	}

	public int getMoveLimit() {
		return moveLimit;
	}

	public void setMoveLimit(int moveLimit) {
		this.moveLimit = moveLimit;
	}

	/**
	 * Returns the live list, so adding to it changes this condition.
	 */
	public List<LevelTarget> getTargets() {
		return targets;
	}
}
