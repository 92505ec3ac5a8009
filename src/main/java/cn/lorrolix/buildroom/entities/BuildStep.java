/*
 * Records one step of a room's build, either finished history or the current one, as a plain
 * mutable bean. BuildStepDataRepair sorts these by stepId, indexes them by it, and fills gaps with
 * new instances.
 */
package cn.lorrolix.buildroom.entities;

public class BuildStep {
    /**
     * 此步骤的定义
     */
    private BuildStepDefine buildStepDefine;

    /**
     * 此建造步骤完成时间点
     */
    private long finished;

    /**
     * 此步骤的选择选项
     */
    private int selectIndex;

    /**
     * 步骤id
     */
    private int stepId;

    public BuildStepDefine getBuildStepDefine() {
        return this.buildStepDefine;
    }

    public long getFinished() {
        return this.finished;
    }

    public int getSelectIndex() {
        return this.selectIndex;
    }

    /**
     * Step ids start at 1 and are expected to be consecutive; the repair logic builds a
     * placeholder for any id missing below the last one.
     */
    public int getStepId() {
        return this.stepId;
    }

    public void setBuildStepDefine(BuildStepDefine buildStepDefine) {
        this.buildStepDefine = buildStepDefine;
    }

    /**
     * A placeholder made by the repair is never given this value, so it keeps the default 0.
     */
    public void setFinished(long finished) {
        this.finished = finished;
    }

    /**
     * Placeholders created during repair use 0 here.
     */
    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
    }

    public void setStepId(int stepId) {
        this.stepId = stepId;
    }
}
