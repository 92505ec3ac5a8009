/*
 * Root of the help JSON, holding the ordered steps. init runs after Gson parsing: it turns each
 * step's motion strings into positions, splits its guide's strings, and returns itself.
 */
package cn.lorrolix.match3.help;

import app.util.StringUtils;

import java.util.Arrays;

public class HelpData {
	private HelpStep[] steps;

	public HelpStep[] getSteps() {
		return steps;
	}

	public HelpData init() {
		if (steps != null && steps.length > 0) {
			for (HelpStep step : steps) {
				if (step.getMotion() != null) {
					step.initMotionPosArray();
				}
				if (step.getGuide() != null) {
					step.getGuide().initGuide();
				}
			}
		}
		return this;
	}

	public void setSteps(HelpStep[] steps) {
		this.steps = steps;
	}

	@Override
	public String toString() {
		return StringUtils.concat("HelpData [steps=", Arrays.toString(steps), "]");
	}


}
