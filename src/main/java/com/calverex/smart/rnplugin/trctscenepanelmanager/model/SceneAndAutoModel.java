package com.calverex.smart.rnplugin.trctscenepanelmanager.model;

import com.calverex.smart.scene.model.NormalScene;
import com.calverex.smart.scene.model.constant.SceneType;
import com.calverex.smart.scene.model.log.ExecuteLogDetail;
import com.calverex.smart.scene.model.log.ExecuteLogItem;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the scene SDK's scenes and run logs into the objects the RN scene panel reads.
 */
public class SceneAndAutoModel {

    /**
     * The scenes split by kind: "scenes" holds the tap-to-run ones, "autos" the automations; each
     * with its id, name, whether it is enabled, and its colour and cover icon.
     */
    public WritableMap convertToSceneAndAuto(List<NormalScene> normalScenes) {
        WritableArray scenes = Arguments.createArray();
        WritableArray autos = Arguments.createArray();
        for (NormalScene scene : normalScenes) {
            WritableMap item = Arguments.createMap();
            item.putString("id", scene.getId());
            item.putString("name", scene.getName());
            item.putBoolean("enabled", scene.isEnabled());
            item.putString("displayColor", scene.getDisplayColor());
            item.putString("coverIcon", scene.getCoverIcon());
            if (scene.sceneType() == SceneType.SCENE_TYPE_MANUAL) {
                scenes.pushMap(item);
            } else {
                autos.pushMap(item);
            }
        }
        WritableMap result = Arguments.createMap();
        result.putArray("scenes", scenes);
        result.putArray("autos", autos);
        return result;
    }

    /** The runs of the log, each with its event, scene, time and result. */
    public WritableArray convertToSceneLogs(List<ExecuteLogItem> items) {
        WritableArray logs = Arguments.createArray();
        for (ExecuteLogItem log : items == null ? new ArrayList<ExecuteLogItem>() : items) {
            WritableMap item = Arguments.createMap();
            item.putString("eventId", log.getEventId());
            item.putString("ruleId", log.getRuleId());
            item.putString("ruleName", log.getRuleName());
            item.putDouble("execTime", log.getExecTime());
            item.putInt("execResult", log.getExecResult());
            item.putString("execResultMsg", log.getExecResultMsg());
            item.putString("runMode", log.getRunMode());
            logs.pushMap(item);
        }
        return logs;
    }

    /** The steps of a run, each with its action, entity, status and error. */
    public WritableArray convertToSceneDetail(List<ExecuteLogDetail> details) {
        WritableArray steps = Arguments.createArray();
        for (ExecuteLogDetail detail : details) {
            WritableMap item = Arguments.createMap();
            item.putString("actionId", detail.getActionId());
            item.putString("entityName", detail.getEntityName());
            item.putInt("execStatus", detail.getExecStatus());
            item.putString("errorMsg", detail.getErrorMsg());
            steps.pushMap(item);
        }
        return steps;
    }
}
