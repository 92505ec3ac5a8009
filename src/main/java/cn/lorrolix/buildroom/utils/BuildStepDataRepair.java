/*
 * Repairs a room's saved build progress when its history of finished steps and its current step no
 * longer form an unbroken chain. repairData reads both through BuildStepHelper, sorts the history
 * by step id and checks it against the room's step definitions. Only if a check fails does it
 * rebuild the history as ids 1 to n, filling gaps with new steps, and drop a current step that
 * does not follow on. It then writes both back as strings and saves and submits the room. toMap
 * indexes steps by id for the rebuild.
 */
package cn.lorrolix.buildroom.utils;

import cn.lorrolix.buildroom.entities.BuildRoomDefine;
import cn.lorrolix.buildroom.entities.BuildStep;
import cn.lorrolix.buildroom.entities.BuildStepDefine;
import cn.lorrolix.restful.entity.BuildRoom;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.util.Logger;

public class BuildStepDataRepair {
    /**
     * Any exception raised along the way is caught and printed; if it comes before
     * setHistorySteps, the room is left unchanged.
     */
    public static void repairData(final BuildRoom buildRoom) {
        try {
            List<BuildStep> buildSteps = BuildStepHelper.getInstance().getHistorySteps(buildRoom);
            BuildStep currentStep = BuildStepHelper.getInstance().getCurrentStep(buildRoom);

            //已建步骤为空且没有当前建造数据时，不处理
            if ((buildSteps == null || buildSteps.size() <= 0) && currentStep == null) {
                return;
            }
            //已建为空
            if (buildSteps == null || buildSteps.size() <= 0) {
                return;
            }
            //开始排序
            Collections.sort(buildSteps, new Comparator<BuildStep>() {
                @Override
                public int compare(BuildStep o1, BuildStep o2) {
                    return o1.getStepId() - o2.getStepId();
                }
            });

            BuildRoomDefine buildRoomDefine = BuildStepHelper.getInstance().getBuildRoomDefine(buildRoom.getRoomName());
            BuildStep lastBuildStep = buildSteps.get(buildSteps.size() - 1);
            boolean repair = false;
            // Example: with history ids 1, 2, 5 and four step definitions, realLastId is clamped
            // from 5 to 4 and a repair is flagged.
            int realLastId = lastBuildStep.getStepId();//计算出实际的lastid
            if (realLastId > buildRoomDefine.getStepDefines().size()) {//防止越界
                realLastId = buildRoomDefine.getStepDefines().size();
                repair = true;
            }
            // A gap or a duplicate makes the last id differ from the count: ids 1, 2, 5 give 5
            // against 3, and ids 1, 2, 2 give 2 against 3, while 1, 2, 3 pass.
            if (lastBuildStep.getStepId() != buildSteps.size()) {
                repair = true;
            }
            // The current step must come right after the last finished one and stay within the
            // definitions; after a last id of 3 only 4 is accepted.
            if (currentStep != null &&
                    (currentStep.getStepId() != lastBuildStep.getStepId() + 1 || currentStep.getStepId() > buildRoomDefine.getStepDefines().size())
                    ) {
                repair = true;
            }
            if (!repair) {
                return;
            }
            // When ids repeat, the later step in sorted order overwrites the earlier one, so only
            // one step per id survives.
            Map<Integer, BuildStep> buildStepMap = toMap(buildSteps);

            //排除"错误"节点
            List<BuildStep> validBuildSteps = new ArrayList<BuildStep>();
            // Only ids 1 to realLastId are kept, so ids above the clamp or below 1 are dropped
            // from the history.
            for (int i = 1; i <= realLastId; i++) {
                BuildStep buildStep = buildStepMap.get(i);
                if (buildStep == null) {
                    // A missing id gets a new step with selection 0; its definition stays null if
                    // the helper finds none for this room and id.
                    buildStep = new BuildStep();
                    buildStep.setStepId(i);
                    buildStep.setSelectIndex(0);
                    BuildStepDefine buildStepDefine = BuildStepHelper.getInstance().getBuildStepDefine(buildRoom.getRoomName(), i);
                    if (buildStepDefine != null) {
                        buildStep.setBuildStepDefine(buildStepDefine);
                    }
                }
                validBuildSteps.add(buildStep); //添加一个有效步骤
            }

            //获得新的尾节点对象
            lastBuildStep = validBuildSteps.get(validBuildSteps.size() - 1);

            //当前的step
            BuildStep newCurrentStep = currentStep;
            // This is the same test as before, now against the repaired tail. Example: history 1,
            // 2, 5 with four definitions and a current step of 6 gives a new tail of 4; since 6 is
            // not 5, the current step is dropped.
            if (currentStep != null &&
                    (currentStep.getStepId() != lastBuildStep.getStepId() + 1 || currentStep.getStepId() > buildRoomDefine.getStepDefines().size())
                    ) {
                newCurrentStep = null;
            }


            //修复，也是就“去除”错误的节点
            String historySteps = BuildStepHelper.historySteps2String(validBuildSteps);
            String currentSteps = BuildStepHelper.currentStep2String(newCurrentStep);
            buildRoom.setHistorySteps(historySteps);
            buildRoom.setCurrentSteps(currentSteps);

            Logger.d("BuildStepDataRepair() -buildRoom=" + buildRoom);
            //保存并发送到服务器
            BuildStepHelper.getInstance().saveAndSubmitBuildRoom(buildRoom);

        } catch (Exception exp) {
            exp.printStackTrace();
        }
    }

    /**
     * Keys each step by its stepId, and a later duplicate replaces an earlier one. An empty list
     * gives an empty map.
     */
    private static Map<Integer, BuildStep> toMap(List<BuildStep> buildSteps) {
        Map<Integer, BuildStep> out = new HashMap<Integer, BuildStep>();
        for (BuildStep bs : buildSteps) {
            out.put(bs.getStepId(), bs);
        }
        return out;
    }
}
