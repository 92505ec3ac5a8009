/*
 * Plain holder for one room's build state, filled through its setters and read by the build room
 * code. isFinished is the only derived value, and it is computed from the two progress counters
 * alone.
 */
package cn.lorrolix.buildroom.entities;

import java.util.List;

/**
 * What one room looks like now: the steps built, the step being built or the next one to build,
 * and the progress counted in steps.
 */
public class BuildStatus {
    /** 已建步骤 **/
    private List<BuildStep> historySteps;
    /** 正在建造的步骤 **/
    private BuildStep currentStep;
    /** 下一个可建步骤 **/
    private BuildStepDefine nextStepDefine;
    /** 房间定义 **/
    private BuildRoomDefine buildRoomDefine;
    /**
     * Progress is counted in steps. currPercent is set by the caller and is not kept in line with
     * the two counters here.
     */
    private int totalProgress;
    private int currProgress;
    private int currPercent;

    public List<BuildStep> getHistorySteps() {
        return historySteps;
    }

    public void setHistorySteps(List<BuildStep> historySteps) {
        this.historySteps = historySteps;
    }

    public BuildStep getCurrentStep() {
        return currentStep;
    }

    public void setCurrentStep(BuildStep currentStep) {
        this.currentStep = currentStep;
    }

    public BuildStepDefine getNextStepDefine() {
        return nextStepDefine;
    }

    public void setNextStepDefine(BuildStepDefine nextStepDefine) {
        this.nextStepDefine = nextStepDefine;
    }

    public BuildRoomDefine getBuildRoomDefine() {
        return buildRoomDefine;
    }

    public void setBuildRoomDefine(BuildRoomDefine buildRoomDefine) {
        this.buildRoomDefine = buildRoomDefine;
    }

    public int getTotalProgress() {
        return totalProgress;
    }

    public void setTotalProgress(int totalProgress) {
        this.totalProgress = totalProgress;
    }

    public int getCurrProgress() {
        return currProgress;
    }

    public void setCurrProgress(int currProgress) {
        this.currProgress = currProgress;
    }

    public int getCurrPercent() {
        return currPercent;
    }

    public void setCurrPercent(int currPercent) {
        this.currPercent = currPercent;
    }

    /** Every step of the room is built. */
    public boolean isFinished() {
        // Uses >= so a count that reaches or passes the total reads as finished, e.g. 5 of 5 gives
        // true and 4 of 5 gives false; with both counters left at 0, a fresh status already reads
        // finished.
        return currProgress >= totalProgress;
    }
}
