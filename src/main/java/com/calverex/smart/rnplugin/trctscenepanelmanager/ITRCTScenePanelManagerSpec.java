package com.calverex.smart.rnplugin.trctscenepanelmanager;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;

/**
 * The methods the RN scene panel calls on its native scene module, TYRCTScenePanelManager.
 */
public interface ITRCTScenePanelManagerSpec {
    void getSceneAndAuto(String devId, Callback success, Callback failure);

    void getSceneLog(ReadableMap params, Callback success, Callback failure);

    void getDeviceLog(ReadableMap params, Callback success, Callback failure);

    void getLogDetail(ReadableMap params, Callback success, Callback failure);

    void getAllSceneAndAuto(Callback success, Callback failure);

    void createScene(ReadableMap body);

    void openPreConditionPage(ReadableMap body, Callback success, Callback failure);

    void openRecommendSceneDetail(ReadableMap params, Callback successback, Callback errorback);

    void createAction(ReadableMap body, Callback success, Callback failure);

    void createCondition(ReadableMap body, Callback success, Callback failure);

    void editCondition(ReadableMap body, Callback success, Callback failure);

    void editAction(ReadableMap body, Callback success, Callback failure);

    void createManualWithoutGateway(ReadableMap jsonObject, Callback success, Callback failure);

    void editManualWithoutGateway(ReadableMap jsonObject, Callback success, Callback failure);

    void clearActionInDev(ReadableMap jsonObject, Callback success, Callback failure);

    void bindSigMeshBtn(ReadableMap jsonObject, Callback success, Callback failure);

    void createAuto(ReadableMap body);

    void deleteAuto(ReadableMap body);

    void enableScene(String sceneId, boolean enable, Callback success, Callback failure);

    void showColorfulDialog(ReadableMap body, Callback success, Callback failure);

    void getInititalExtraInfo(Callback successback, Callback errorback);

    void saveSceneAction(ReadableMap body);

    void getAutoStatus(String sceneId, Callback success, Callback failure);
}
