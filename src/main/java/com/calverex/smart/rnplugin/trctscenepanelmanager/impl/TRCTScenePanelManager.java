/*
 * Bridges a React Native panel to native scene and automation features under the module name
 * returned by getName. Data requests go first to an optional plug-in API. These cover
 * device-linked scenes, execution logs, log details, enabling and automation status. When that API
 * is absent or answers UNPROCESSED, the request goes to the base scene or log service, and
 * SceneAndAutoModel converts the result before it reaches the JS success callback. Page-opening
 * and editing requests follow the same order: first the plug-in router, then the scene router
 * service, with both routes feeding one local callback that picks success or failure. The three
 * service references are looked up once per module instance, the presenter is built on host
 * resume, and onHostDestroy releases the presenter and each service.
 */
package com.calverex.smart.rnplugin.trctscenepanelmanager.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.panel.base.utils.TRCTCommonUtil;
import com.calverex.smart.rnplugin.trctscenepanelmanager.ITRCTScenePanelManagerSpec;
import com.calverex.smart.rnplugin.trctscenepanelmanager.model.SceneAndAutoModel;
import com.calverex.smart.rnplugin.trctscenepanelmanager.presenter.ThingRCScenePresenter;
import com.calverex.smart.rnplugin.trctscenepanelmanager.utils.ScenePanelUtils;
import com.calverex.smart.scene.business.service.SceneRNRouterService;
import com.calverex.smart.scene.business.util.MicroServiceUtil;
import com.calverex.smart.scene.edit.plug.api.rn.AbsPlugSceneRNRouterService;
import com.calverex.smart.scene.edit.plug.api.rn.AbsPlugSceneRNService;
import com.calverex.smart.scene.edit.plug.api.rn.IPlugSceneRNApi;
import com.calverex.smart.scene.edit.plug.api.rn.IPlugSceneRNRouter;
import com.calverex.smart.scene.edit.plug.api.rn.IResultCallback;
import com.calverex.smart.scene.edit.plug.api.servicehook.PlugSceneResponse;
import com.calverex.smart.scene.model.NormalScene;
import com.calverex.smart.scene.model.action.SceneAction;
import com.calverex.smart.scene.model.condition.SceneCondition;
import com.calverex.smart.scene.model.constant.SceneStatusType;
import com.calverex.smart.scene.model.log.ExecuteLogDetail;
import com.calverex.smart.scene.model.log.ExecuteLogItem;
import com.calverex.smart.scene.model.log.ExecuteLogList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.jetbrains.annotations.Nullable;

/**
 * 面板业务的本地方法处理
 */
public class TRCTScenePanelManager extends ReactContextBaseJavaModule implements ITRCTScenePanelManagerSpec, LifecycleEventListener {

    /**
     * Simple class name used as the log tag, both for the error logged when getSceneAndAuto gets
     * no device id and for the warning in openRecommendSceneDetail.
     */
    private static final String TAG = TRCTScenePanelManager.class.getSimpleName();

    /**
     * Built lazily in onHostResume, then released and set back to null in onHostDestroy; no other
     * method in this class reads it.
     */
    private ThingRCScenePresenter mPresenter;

    /**
     * Scene router used by every page-opening method once the plug-in router is missing or
     * declines; if this is null, those methods end without invoking either JS callback.
     */
    private SceneRNRouterService mSceneRouteService = MicroServiceUtil.INSTANCE.getSceneRnRouterService();
    /**
     * Optional plug-in data API, resolved once by interface name when the module is constructed;
     * when it is null, every data method skips it and calls the base scene or log service
     * directly.
     */
    private IPlugSceneRNApi mPlugSceneRNApi = (IPlugSceneRNApi) MicroContext.findServiceByInterface(AbsPlugSceneRNService.class.getName());
    /**
     * Optional plug-in router, asked first by each page-opening method; a null value sends the
     * request straight to mSceneRouteService.
     */
    private IPlugSceneRNRouter mPlugSceneRNRouter = (IPlugSceneRNRouter) MicroContext.findServiceByInterface(AbsPlugSceneRNRouterService.class.getName());

    /**
     * The field initializers above run as part of this constructor, so the three service lookups
     * happen once per module instance.
     */
    public TRCTScenePanelManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        // JavaScript reaches this module only through this exact string, so the panel code depends
        // on it unchanged.
        return "TYRCTScenePanelManager";
    }


    @Override
    public void initialize() {
        // Registering the module as a lifecycle listener is what makes onHostResume and
        // onHostDestroy fire; without it the presenter would never be created or released.
        getReactApplicationContext().addLifecycleEventListener(this);
    }

    @Override
    public void onHostPause() {

    }

    @Override
    public void onHostResume() {
        // Three guards: no presenter yet, so repeated resumes keep the same instance; an activity
        // is in front; and the bridge instance is active.
        if (mPresenter == null && getCurrentActivity() != null && getReactApplicationContext().hasActiveCatalystInstance()) {
            mPresenter = new ThingRCScenePresenter(getReactApplicationContext());
        }
    }

    @Override
    public void onHostDestroy() {
        // Setting the presenter back to null after releasing it lets a later resume build a fresh
        // one through the guard in onHostResume.
        if (mPresenter != null) {
            mPresenter.onDestroy();
            mPresenter = null;
        }
        // The service fields are not cleared here, only told to release; the same objects stay
        // referenced by this module afterwards.
        if (mSceneRouteService != null){
            mSceneRouteService.onDestroy();
        }
        // onDestroy is reached through the abstract base classes, so a plug-in object gets the
        // call only when it extends AbsPlugSceneRNService or AbsPlugSceneRNRouterService.
        if (mPlugSceneRNApi != null && mPlugSceneRNApi instanceof AbsPlugSceneRNService){
            ((AbsPlugSceneRNService) mPlugSceneRNApi).onDestroy();
        }
        if (mPlugSceneRNRouter != null && mPlugSceneRNRouter instanceof AbsPlugSceneRNRouterService){
            ((AbsPlugSceneRNRouterService) mPlugSceneRNRouter).onDestroy();
        }
    }

    /**
     * 根据设备id查询联接场景和自动化
     */
    @ReactMethod
    @Override
    public void getSceneAndAuto(final String devId, final Callback success, final Callback failure) {
        // A null or empty id fails at once with no arguments, before any lookup; this also stops
        // hasDevice from matching entities whose id is null, since TextUtils.equals treats two
        // nulls as equal.
        if (TextUtils.isEmpty(devId)){
            failure.invoke();
            L.e(TAG, "DevId is null from RN!");
            return;
        }
        // Because of the short-circuit, the plug-in is not called when it is null. Otherwise its
        // return value decides what happens: any value other than UNPROCESSED means the plug-in
        // took the request and answers through this callback, while UNPROCESSED runs the fallback
        // block below.
        if (mPlugSceneRNApi == null || mPlugSceneRNApi.getSceneAndAuto(devId, ScenePanelUtils.Companion.getHomeId(), new IResultCallback<List<NormalScene>>() {
            @Override
            public void onSuccess(List<NormalScene> result) {
                // A null list counts as failure; an empty list still succeeds and sends the
                // converted form of an empty list.
                if (result != null) {
                    List<NormalScene> normalSceneArrayList = new ArrayList<>();
                    for (NormalScene normalScene : result) {
                        // A scene is kept only if the device appears among its conditions or
                        // actions and it is not in the invalid state.
                        if (hasDevice(normalScene, devId)) {
                            // For example, a scene whose outOfWork value equals the
                            // SCENE_STATE_INVALID type is dropped even when it references the
                            // device.
                            if (normalScene.getOutOfWork() != SceneStatusType.SCENE_STATE_INVALID.getType()){
                                normalSceneArrayList.add(normalScene);
                            }
                        }
                    }
                    SceneAndAutoModel sceneAndAutoModel = new SceneAndAutoModel();
                    // Only the filtered list is converted, so JS sees the same structure as
                    // getAllSceneAndAuto but restricted to this device.
                    success.invoke(sceneAndAutoModel.convertToSceneAndAuto(normalSceneArrayList));
                } else {
                    failure.invoke();
                }
            }

            @Override
            public void onError(@Nullable String errorCode, @Nullable String errorMessage) {
                // The error code and message are dropped; JS receives the failure callback with no
                // arguments.
                failure.invoke();
            }
        }) == PlugSceneResponse.UNPROCESSED){
            // The fallback fetches every scene of the current home and applies the same device and
            // state filter, so both paths give JS the same shape.
            ScenePanelUtils.Companion.getSceneBaseService().getSimpleSceneAll(ScenePanelUtils.Companion.getHomeId(), new com.calverex.smart.scene.api.IResultCallback<List<NormalScene>>() {
                @Override
                public void onSuccess(List<NormalScene> result) {
                    if (result != null) {
                        List<NormalScene> normalSceneArrayList = new ArrayList<>();
                        for (NormalScene normalScene : result) {
                            if (hasDevice(normalScene, devId)) {
                                // Same invalid-state exclusion as the plug-in path above.
                                if (normalScene.getOutOfWork() != SceneStatusType.SCENE_STATE_INVALID.getType()){
                                    normalSceneArrayList.add(normalScene);
                                }
                            }
                        }
                        SceneAndAutoModel sceneAndAutoModel = new SceneAndAutoModel();
                        success.invoke(sceneAndAutoModel.convertToSceneAndAuto(normalSceneArrayList));
                    } else {
                        failure.invoke();
                    }
                }

                @Override
                public void onError(@Nullable String errorCode, @Nullable String errorMessage) {
                    failure.invoke();
                }
            });
        }
    }

    /**
     * 获取场景联动信息
     */
    @ReactMethod
    @Override
    public void getSceneLog(final ReadableMap params, final Callback success, final Callback failure) {
        // The home id is read once and passed to whichever path handles the request.
        long curHomeId = ScenePanelUtils.Companion.getHomeId();
        // JS numbers arrive as doubles; longValue truncates toward zero, so a startTime of 1234.9
        // becomes 1234. The same conversion applies to endTime and lastRecordTime.
        final long startTime = Double.valueOf(params.getDouble("startTime")).longValue();
        final long endTime = Double.valueOf(params.getDouble("endTime")).longValue();
        // Page size is read as an int and passed unchanged to both paths.
        int size = params.getInt("size");
        // lastId and lastRecordTime are forwarded unchanged to both the plug-in and the log
        // service.
        final String lastId = params.getString("lastId");
        final long lastRecordTime = Double.valueOf(params.getDouble("lastRecordTime")).longValue();
        // Plug-in first, using the same UNPROCESSED rule as getSceneAndAuto; the plug-in gets the
        // home id and the six query values in the same order as the fallback.
        if (mPlugSceneRNApi == null || mPlugSceneRNApi.getSceneLog(curHomeId,  startTime, endTime, size, lastId, lastRecordTime, new IResultCallback<ExecuteLogList>() {
            @Override
            public void onSuccess(ExecuteLogList result) {
                if (result != null) {
                    // Only the datas list of the result is converted and sent; other fields of
                    // ExecuteLogList are not passed to JS.
                    List<ExecuteLogItem> executeLogItems = result.getDatas();
                    SceneAndAutoModel sceneAndAutoModel = new SceneAndAutoModel();
                    success.invoke(sceneAndAutoModel.convertToSceneLogs(executeLogItems));
                } else {
                    failure.invoke();
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                failure.invoke();
            }
        }) == PlugSceneResponse.UNPROCESSED){
            // Fallback to the log service with identical arguments; the success handling mirrors
            // the plug-in path.
            ScenePanelUtils.Companion.getSceneLogService().getExecuteLogAll(curHomeId, startTime, endTime, size, lastId, lastRecordTime, new com.calverex.smart.scene.api.IResultCallback<ExecuteLogList>() {
                @Override
                public void onSuccess(ExecuteLogList result) {
                    if (result != null) {
                        List<ExecuteLogItem> executeLogItems = result.getDatas();
                        SceneAndAutoModel sceneAndAutoModel = new SceneAndAutoModel();
                        success.invoke(sceneAndAutoModel.convertToSceneLogs(executeLogItems));
                    } else {
                        failure.invoke();
                    }
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    failure.invoke();
                }
            });
        }
    }

    /**
     * 获取设备联动log
     */
    @ReactMethod
    @Override
    public void getDeviceLog(final ReadableMap params, final Callback success, final Callback failure) {
        long curHomeId = ScenePanelUtils.Companion.getHomeId();
        // The device id is read from params and passed on as is; unlike getSceneAndAuto, there is
        // no emptiness check here.
        String devId = params.getString("devId");
        final long startTime = Double.valueOf(params.getDouble("startTime")).longValue();
        final long endTime = Double.valueOf(params.getDouble("endTime")).longValue();
        int size = params.getInt("size");
        final String lastId = params.getString("lastId");
        final long lastRecordTime = Double.valueOf(params.getDouble("lastRecordTime")).longValue();
        // Same plug-in-first rule; compared with getSceneLog, the only extra argument is devId.
        if (mPlugSceneRNApi == null || mPlugSceneRNApi.getDeviceLog(curHomeId, devId, startTime, endTime, size, lastId, lastRecordTime, new IResultCallback<ExecuteLogList>() {
            @Override
            public void onSuccess(ExecuteLogList result) {
                if (result != null) {
                    List<ExecuteLogItem> executeLogItems = result.getDatas();
                    SceneAndAutoModel sceneAndAutoModel = new SceneAndAutoModel();
                    success.invoke(sceneAndAutoModel.convertToSceneLogs(executeLogItems));
                } else {
                    failure.invoke();
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                failure.invoke();
            }
        }) == PlugSceneResponse.UNPROCESSED){
            // Fallback device-log query, with the same result handling as the plug-in path.
            ScenePanelUtils.Companion.getSceneLogService().getDeviceLogAll(curHomeId, devId, startTime, endTime, size, lastId, lastRecordTime, new com.calverex.smart.scene.api.IResultCallback<ExecuteLogList>() {
                @Override
                public void onSuccess(ExecuteLogList result) {
                    if (result != null) {
                        List<ExecuteLogItem> executeLogItems = result.getDatas();
                        SceneAndAutoModel sceneAndAutoModel = new SceneAndAutoModel();
                        success.invoke(sceneAndAutoModel.convertToSceneLogs(executeLogItems));
                    } else {
                        failure.invoke();
                    }
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    failure.invoke();
                }
            });
        }

    }

    /**
     * 根据ruleid 获取联动log详情
     */
    @ReactMethod
    @Override
    public void getLogDetail(final ReadableMap params, final Callback success, final Callback failure) {
        long curHomeId = ScenePanelUtils.Companion.getHomeId();
        // The JS key "sceneId" supplies the rule id that both paths receive.
        String ruleId = params.getString("sceneId");
        final long startTime = Double.valueOf(params.getDouble("startTime")).longValue();
        final long endTime = Double.valueOf(params.getDouble("endTime")).longValue();
        // returnType is read as an int and forwarded unchanged; this method does not interpret it.
        int returnType = params.getInt("returnType");

        // Plug-in first; UNPROCESSED or a missing plug-in falls through to the log service's
        // getExecuteLogDetail.
        if (mPlugSceneRNApi == null || mPlugSceneRNApi.getLogDetail(curHomeId, ruleId, startTime, endTime, returnType, new IResultCallback<List<ExecuteLogDetail>>() {
            @Override
            public void onSuccess(List<ExecuteLogDetail> result) {
                if (result != null) {
                    SceneAndAutoModel sceneAndAutoModel = new SceneAndAutoModel();
                    // The whole detail list is converted by convertToSceneDetail without
                    // filtering.
                    success.invoke(sceneAndAutoModel.convertToSceneDetail(result));
                } else {
                    failure.invoke();
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                failure.invoke();
            }
        }) == PlugSceneResponse.UNPROCESSED){
            // Fallback detail query with identical arguments and handling.
            ScenePanelUtils.Companion.getSceneLogService().getExecuteLogDetail(curHomeId, ruleId, startTime, endTime, returnType, new com.calverex.smart.scene.api.IResultCallback<List<ExecuteLogDetail>>() {
                @Override
                public void onSuccess(List<ExecuteLogDetail> result) {
                    if (result != null) {
                        SceneAndAutoModel sceneAndAutoModel = new SceneAndAutoModel();
                        success.invoke(sceneAndAutoModel.convertToSceneDetail(result));
                    } else {
                        failure.invoke();
                    }                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    failure.invoke();
                }
            });
        }
    }

    /**
     * 查询所有联动场景
     */
    @ReactMethod
    @Override
    public void getAllSceneAndAuto(final Callback success, final Callback failure) {
        // Unlike getSceneAndAuto, there is no device filter and no invalid-state exclusion: every
        // scene the source returns for the home goes to JS.
        if (mPlugSceneRNApi == null || mPlugSceneRNApi.getAllSceneAndAuto(ScenePanelUtils.Companion.getHomeId(), new IResultCallback<List<NormalScene>>() {
            @Override
            public void onSuccess(List<NormalScene> result) {
                if (result != null) {
                    SceneAndAutoModel sceneAndAutoModel = new SceneAndAutoModel();
                    success.invoke(sceneAndAutoModel.convertToSceneAndAuto(result));
                } else {
                    failure.invoke();
                }
            }

            @Override
            public void onError(@Nullable String errorCode, @Nullable String errorMessage) {
                failure.invoke();
            }
        }) == PlugSceneResponse.UNPROCESSED){
            // Fallback to the same getSimpleSceneAll call that getSceneAndAuto uses, without
            // filtering the result.
            ScenePanelUtils.Companion.getSceneBaseService().getSimpleSceneAll(ScenePanelUtils.Companion.getHomeId(), new com.calverex.smart.scene.api.IResultCallback<List<NormalScene>>() {

                @Override
                public void onSuccess(List<NormalScene> result) {
                    if (result != null) {
                        SceneAndAutoModel sceneAndAutoModel = new SceneAndAutoModel();
                        success.invoke(sceneAndAutoModel.convertToSceneAndAuto(result));
                    } else {
                        failure.invoke();
                    }
                }

                @Override
                public void onError(@Nullable String errorCode, @Nullable String errorMessage) {
                    failure.invoke();
                }
            });

        }
    }

    /**
     * 创建联动场景
     */
    @Override
    public void createScene(final ReadableMap body) {
    }

    /**
     * 设置前置条件
     */
    @ReactMethod
    @Override
    public void openPreConditionPage(final ReadableMap body, final Callback success, final Callback failure) {
        // Local adapter shared by both routes. Success fires only when the first response exists
        // and is non-null, and that value is passed unchanged. An empty array or a null first
        // value turns into failure, as does any exception thrown while invoking success.
        com.calverex.smart.scene.edit.plug.api.rn.Callback callback = new com.calverex.smart.scene.edit.plug.api.rn.Callback() {
            @Override
            public void success(@NonNull Object... responses) {
                try {
                    if (responses.length > 0 && responses[0] != null) {
                        if (success != null) {
                            success.invoke(responses[0]);
                        }
                    } else {
                        if (failure != null) {
                            failure.invoke();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (failure != null) {
                        failure.invoke();
                    }
                }
            }

            @Override
            public void failure(@NonNull Object... responses) {
                // Response values on failure are ignored; JS receives no arguments.
                if (failure != null) {
                    failure.invoke();
                }
            }
        };
        // The plug-in router is tried first, and the method returns as soon as it answers with
        // anything other than UNPROCESSED.
        if (mPlugSceneRNRouter != null) {
            // requireNonNull throws a NullPointerException when no activity is in front, so this
            // call needs a foreground activity; the body is handed over as a HashMap.
            if (mPlugSceneRNRouter.openPreConditionPage(Objects.requireNonNull(getCurrentActivity()), body.toHashMap(), callback) != PlugSceneResponse.UNPROCESSED)
                return;
        }
        // The fallback result is wrapped so that it runs through the same success and failure
        // decision as the plug-in route.
        if (mSceneRouteService != null) {
            mSceneRouteService.openPreConditionPage(Objects.requireNonNull(getCurrentActivity()), body.toHashMap(), new com.calverex.smart.scene.business.service.Callback() {
                @Override
                public void success(@NonNull Object... responses) {
                    callback.success(responses);
                }

                @Override
                public void failure(@NonNull Object... responses) {
                    callback.failure(responses);

                }
            });
        }
    }

    /**
     * 关联模板
     */
    @Override
    public void openRecommendSceneDetail(ReadableMap params, Callback successback, Callback errorback) {
        // Only logs a warning; neither callback is invoked, and without @ReactMethod the method is
        // not exported to JS.
        L.w(TAG,"openRecommendSceneDetail impl transfer to ThingUniPlugin");
    }

    /**
     * 创建与设备产生联动
     */
    @ReactMethod
    @Override
    public void createAction(final ReadableMap body, final Callback success, final Callback failure) {
        // Same adapter rules as openPreConditionPage: first response non-null means success with
        // that value, anything else means failure with no arguments.
        com.calverex.smart.scene.edit.plug.api.rn.Callback callback = new com.calverex.smart.scene.edit.plug.api.rn.Callback() {
            @Override
            public void success(@NonNull Object... responses) {
                try {
                    if (responses.length > 0 && responses[0] != null) {
                        if (success != null) {
                            success.invoke(responses[0]);
                        }
                    } else {
                        if (failure != null) {
                            failure.invoke();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (failure != null) {
                        failure.invoke();
                    }
                }
            }

            @Override
            public void failure(@NonNull Object... responses) {
                if (failure != null) {
                    failure.invoke();
                }
            }
        };
        // Returns early unless the plug-in router answers UNPROCESSED; a missing activity throws
        // here, before the router is asked.
        if (mPlugSceneRNRouter != null){
            if (mPlugSceneRNRouter.createAction(Objects.requireNonNull(getCurrentActivity()), body.toHashMap(), callback) != PlugSceneResponse.UNPROCESSED) return;
        }
        // The scene router fallback forwards both outcomes to the adapter above.
        if (mSceneRouteService != null) {
            mSceneRouteService.createAction(Objects.requireNonNull(getCurrentActivity()), body.toHashMap(), new com.calverex.smart.scene.business.service.Callback() {
                @Override
                public void success(@NonNull Object... responses) {
                    callback.success(responses);
                }

                @Override
                public void failure(@NonNull Object... responses) {
                    callback.failure(responses);
                }
            });
        }
    }

    /**
     * 创建联动条件
     */
    @ReactMethod
    @Override
    public void createCondition(final ReadableMap body, final Callback success, final Callback failure) {
        // Adapter identical to the one in createAction; only the router method that is called
        // differs.
        com.calverex.smart.scene.edit.plug.api.rn.Callback callback = new com.calverex.smart.scene.edit.plug.api.rn.Callback() {
            @Override
            public void success(@NonNull Object... responses) {
                try {
                    if (responses.length > 0 && responses[0] != null) {
                        if (success != null) {
                            success.invoke(responses[0]);
                        }
                    } else {
                        if (failure != null) {
                            failure.invoke();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (failure != null) {
                        failure.invoke();
                    }
                }
            }

            @Override
            public void failure(@NonNull Object... responses) {
                if (failure != null) {
                    failure.invoke();
                }
            }
        };
        // The plug-in router gets the body as a HashMap and the activity, which must not be null.
        if (mPlugSceneRNRouter != null){
            if (mPlugSceneRNRouter.createCondition(Objects.requireNonNull(getCurrentActivity()), body.toHashMap(), callback) != PlugSceneResponse.UNPROCESSED) return;
        }
        // Fallback to the scene router's createCondition through the shared adapter.
        if (mSceneRouteService != null) {
            mSceneRouteService.createCondition(Objects.requireNonNull(getCurrentActivity()), body.toHashMap(), new com.calverex.smart.scene.business.service.Callback() {
                @Override
                public void success(@NonNull Object... responses) {
                    callback.success(responses);
                }

                @Override
                public void failure(@NonNull Object... responses) {
                    callback.failure(responses);
                }
            });
        }
    }

    /**
     * 编辑
     */
    @ReactMethod
    @Override
    public void editCondition(final ReadableMap body, final Callback success, final Callback failure) {
        // Same adapter rules for editing a condition: a non-null first response is passed to
        // success unchanged.
        com.calverex.smart.scene.edit.plug.api.rn.Callback callback = new com.calverex.smart.scene.edit.plug.api.rn.Callback() {
            @Override
            public void success(@NonNull Object... responses) {
                try {
                    if (responses.length > 0 && responses[0] != null) {
                        if (success != null) {
                            success.invoke(responses[0]);
                        }
                    } else {
                        if (failure != null) {
                            failure.invoke();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (failure != null) {
                        failure.invoke();
                    }
                }
            }

            @Override
            public void failure(@NonNull Object... responses) {
                if (failure != null) {
                    failure.invoke();
                }
            }
        };
        // Plug-in first; any answer other than UNPROCESSED ends the method.
        if (mPlugSceneRNRouter != null){
            if (mPlugSceneRNRouter.editCondition(Objects.requireNonNull(getCurrentActivity()), body.toHashMap(), callback) != PlugSceneResponse.UNPROCESSED) return;
        }
        // Fallback edit through the scene router, with results funnelled into the adapter.
        if (mSceneRouteService != null) {
            mSceneRouteService.editCondition(Objects.requireNonNull(getCurrentActivity()), body.toHashMap(), new com.calverex.smart.scene.business.service.Callback() {
                @Override
                public void success(@NonNull Object... responses) {
                    callback.success(responses);
                }

                @Override
                public void failure(@NonNull Object... responses) {
                    callback.failure(responses);
                }
            });
        }
    }

    /**
     * 编辑
     */
    @ReactMethod
    @Override
    public void editAction(final ReadableMap body, final Callback success, final Callback failure) {
        // Adapter for editing an action, identical to the condition variants.
        com.calverex.smart.scene.edit.plug.api.rn.Callback callback = new com.calverex.smart.scene.edit.plug.api.rn.Callback() {
            @Override
            public void success(@NonNull Object... responses) {
                try {
                    if (responses.length > 0 && responses[0] != null) {
                        if (success != null) {
                            success.invoke(responses[0]);
                        }
                    } else {
                        if (failure != null) {
                            failure.invoke();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (failure != null) {
                        failure.invoke();
                    }
                }
            }

            @Override
            public void failure(@NonNull Object... responses) {
                if (failure != null) {
                    failure.invoke();
                }
            }
        };
        // Plug-in router first, with an early return unless it declines.
        if (mPlugSceneRNRouter != null){
            if (mPlugSceneRNRouter.editAction(Objects.requireNonNull(getCurrentActivity()), body.toHashMap(), callback) != PlugSceneResponse.UNPROCESSED) return;
        }
        // Scene router fallback with the same callback forwarding.
        if (mSceneRouteService != null) {
            mSceneRouteService.editAction(Objects.requireNonNull(getCurrentActivity()), body.toHashMap(), new com.calverex.smart.scene.business.service.Callback() {
                @Override
                public void success(@NonNull Object... responses) {
                    callback.success(responses);
                }

                @Override
                public void failure(@NonNull Object... responses) {
                    callback.failure(responses);
                }
            });
        }
    }

    /**
     * 创建无网关联动场景
     */
    @ReactMethod
    @Override
    public void createManualWithoutGateway(final ReadableMap jsonObject, final Callback success, final Callback failure) {
        // Differs from the map-based methods: the non-null first response is converted with
        // TRCTCommonUtil.parseToWritableMap before reaching JS.
        com.calverex.smart.scene.edit.plug.api.rn.Callback callback = new com.calverex.smart.scene.edit.plug.api.rn.Callback() {
            @Override
            public void success(@NonNull Object... responses) {
                try {
                    if (responses.length > 0 && responses[0] != null) {
                        if (success != null) {
                            success.invoke(TRCTCommonUtil.parseToWritableMap(responses[0]));
                        }
                    } else {
                        if (failure != null) {
                            failure.invoke();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (failure != null) {
                        failure.invoke();
                    }
                }
            }

            @Override
            public void failure(@NonNull Object... responses) {
                // On failure the whole responses array, not just its first element, goes through
                // parseToWritableMap; if that conversion throws, failure is invoked with no
                // arguments instead.
                try {
                    if (failure != null) {
                        failure.invoke(TRCTCommonUtil.parseToWritableMap(responses));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (failure != null) {
                        failure.invoke();
                    }
                }
            }
        };
        if (mPlugSceneRNRouter != null){
            // The ReadableMap is converted to a Java map and serialized to a JSON string with
            // fastjson, so these router methods receive text rather than a HashMap.
            if (mPlugSceneRNRouter.createManualWithoutGateway(Objects.requireNonNull(getCurrentActivity()), JSON.toJSONString(TRCTCommonUtil.parseToMap(jsonObject)), callback) != PlugSceneResponse.UNPROCESSED) return;
        }
        if (mSceneRouteService != null) {
            // The fallback receives a separately serialized copy of the same JSON text.
            mSceneRouteService.createManualWithoutGateway(Objects.requireNonNull(getCurrentActivity()), JSON.toJSONString(TRCTCommonUtil.parseToMap(jsonObject)), new com.calverex.smart.scene.business.service.Callback() {
                @Override
                public void success(@NonNull Object... responses) {
                    callback.success(responses);
                }

                @Override
                public void failure(@NonNull Object... responses) {
                    callback.failure(responses);
                }
            });
        }
    }

    /**
     * 编辑无网关联动场景
     */
    @ReactMethod
    @Override
    public void editManualWithoutGateway(final ReadableMap jsonObject, final Callback success, final Callback failure) {
        // Same conventions as createManualWithoutGateway: success converts the first response to a
        // map, and failure converts the whole array.
        com.calverex.smart.scene.edit.plug.api.rn.Callback callback = new com.calverex.smart.scene.edit.plug.api.rn.Callback() {
            @Override
            public void success(@NonNull Object... responses) {
                try {
                    if (responses.length > 0 && responses[0] != null) {
                        if (success != null) {
                            success.invoke(TRCTCommonUtil.parseToWritableMap(responses[0]));
                        }
                    } else {
                        if (failure != null) {
                            failure.invoke();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (failure != null) {
                        failure.invoke();
                    }
                }
            }

            @Override
            public void failure(@NonNull Object... responses) {
                try {
                    if (failure != null) {
                        failure.invoke(TRCTCommonUtil.parseToWritableMap(responses));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (failure != null) {
                        failure.invoke();
                    }
                }
            }
        };
        if (mPlugSceneRNRouter != null){
            // Plug-in router first with the serialized body; it returns unless the answer is
            // UNPROCESSED.
            if (mPlugSceneRNRouter.editManualWithoutGateway(Objects.requireNonNull(getCurrentActivity()), JSON.toJSONString(TRCTCommonUtil.parseToMap(jsonObject)), callback) != PlugSceneResponse.UNPROCESSED) return;
        }
        if (mSceneRouteService != null) {
            // Scene router fallback with the same JSON text and the shared adapter.
            mSceneRouteService.editManualWithoutGateway(Objects.requireNonNull(getCurrentActivity()), JSON.toJSONString(TRCTCommonUtil.parseToMap(jsonObject)), new com.calverex.smart.scene.business.service.Callback() {
                @Override
                public void success(@NonNull Object... responses) {
                    callback.success(responses);
                }

                @Override
                public void failure(@NonNull Object... responses) {
                    callback.failure(responses);
                }
            });
        }
    }

    /**
     * 清除无网关设备中的联动动作
     */
    @ReactMethod
    @Override
    public void clearActionInDev(final ReadableMap jsonObject, final Callback success, final Callback failure) {
        // Success is invoked with no arguments whatever the responses hold, so JS learns only that
        // the operation completed.
        com.calverex.smart.scene.edit.plug.api.rn.Callback callback = new com.calverex.smart.scene.edit.plug.api.rn.Callback() {
            @Override
            public void success(@NonNull Object... responses) {
                if (success != null) {
                    success.invoke();
                }
            }

            @Override
            public void failure(@NonNull Object... responses) {
                if (failure != null) {
                    failure.invoke();
                }
            }
        };
        // The body is sent as JSON text to the plug-in's clearActionInDevWithoutGateway.
        if (mPlugSceneRNRouter != null){
            if (mPlugSceneRNRouter.clearActionInDevWithoutGateway(Objects.requireNonNull(getCurrentActivity()), JSON.toJSONString(TRCTCommonUtil.parseToMap(jsonObject)), callback) != PlugSceneResponse.UNPROCESSED) return;
        }
        // Fallback to the scene router; both outcomes pass straight to the adapter.
        if (mSceneRouteService != null) {
            mSceneRouteService.clearActionInDevWithoutGateway(Objects.requireNonNull(getCurrentActivity()), JSON.toJSONString(TRCTCommonUtil.parseToMap(jsonObject)), new com.calverex.smart.scene.business.service.Callback() {
                @Override
                public void success(@NonNull Object... responses) {
                    callback.success(responses);
                }

                @Override
                public void failure(@NonNull Object... responses) {
                    callback.failure(responses);
                }
            });
        }
    }

    /**
     * 创建与Mesh设备产生click联动
     */
    @ReactMethod
    @Override
    public void bindSigMeshBtn(final ReadableMap jsonObject, final Callback success, final Callback failure) {
        // As in clearActionInDev, success and failure carry no arguments to JS.
        com.calverex.smart.scene.edit.plug.api.rn.Callback callback = new com.calverex.smart.scene.edit.plug.api.rn.Callback() {
            @Override
            public void success(@NonNull Object... responses) {
                if (success != null) {
                    success.invoke();
                }
            }

            @Override
            public void failure(@NonNull Object... responses) {
                if (failure != null) {
                    failure.invoke();
                }
            }
        };
        if (mPlugSceneRNRouter != null){
            // Plug-in router first with the body serialized to JSON; it returns unless the answer
            // is UNPROCESSED.
            if (mPlugSceneRNRouter.bindSigMeshBtn(Objects.requireNonNull(getCurrentActivity()), JSON.toJSONString(TRCTCommonUtil.parseToMap(jsonObject)), callback) != PlugSceneResponse.UNPROCESSED) return;
        }
        if (mSceneRouteService != null) {
            // Fallback binding through the scene router.
            mSceneRouteService.bindSigMeshBtn(Objects.requireNonNull(getCurrentActivity()), JSON.toJSONString(TRCTCommonUtil.parseToMap(jsonObject)), new com.calverex.smart.scene.business.service.Callback() {
                @Override
                public void success(@NonNull Object... responses) {
                    callback.success(responses);
                }

                @Override
                public void failure(@NonNull Object... responses) {
                    callback.failure(responses);
                }
            });
        }
    }

    /**
     * 创建自动化
     */
    @Override
    public void createAuto(final ReadableMap body) {
    }


    /**
     * 删除自动化
     */
    @Override
    public void deleteAuto(final ReadableMap body) {

    }

    /**
     * 使能场景
     */
    @ReactMethod
    @Override
    public void enableScene(final String sceneId, final boolean enable, final Callback success, final Callback failure) {
        // Plug-in first; when it declines or is missing, the fallback below picks a call based on
        // the enable flag.
        if (mPlugSceneRNApi == null || mPlugSceneRNApi.enableScene(sceneId, enable, new IResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                // Only a null Boolean counts as failure; a false result still reaches JS through
                // success as false.
                if (aBoolean != null) {
                    success.invoke(aBoolean);
                } else {
                    failure.invoke();
                }
            }

            @Override
            public void onError(@Nullable String errorCode, @Nullable String errorMessage) {
                failure.invoke();
            }
        }) == PlugSceneResponse.UNPROCESSED){
            // The base service has separate enable and disable calls, so the flag chooses which
            // one runs; both callbacks follow the same null-means-failure rule.
            if (enable) {
                ScenePanelUtils.Companion.getSceneBaseService().enableAutomation(sceneId, new com.calverex.smart.scene.api.IResultCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        if (aBoolean != null) {
                            success.invoke(aBoolean);
                        } else {
                            failure.invoke();
                        }
                    }

                    @Override
                    public void onError(@Nullable String errorCode, @Nullable String errorMessage) {
                        failure.invoke();
                    }
                });

            } else {
                // Disable branch, with handling identical to the enable branch above.
                ScenePanelUtils.Companion.getSceneBaseService().disableAutomation(sceneId, new com.calverex.smart.scene.api.IResultCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        if (aBoolean != null) {
                            success.invoke(aBoolean);
                        } else {
                            failure.invoke();
                        }
                    }

                    @Override
                    public void onError(@Nullable String errorCode, @Nullable String errorMessage) {
                        failure.invoke();
                    }
                });
            }
        }
    }

    /**
     * 显示颜色选择弹窗
     */
    @ReactMethod
    @Override
    public void showColorfulDialog(final ReadableMap body, final Callback success, final Callback failure) {
        // Success takes the first response's toString() text and parses it into a map for JS; a
        // null or missing first response, or a parse exception, leads to failure.
        com.calverex.smart.scene.edit.plug.api.rn.Callback callback = new com.calverex.smart.scene.edit.plug.api.rn.Callback() {
            @Override
            public void success(@NonNull Object... responses) {
                try {
                    if (responses.length > 0 && responses[0] != null) {
                        if (success != null) {
                            success.invoke(TRCTCommonUtil.parseToWritableMap(responses[0].toString()));
                        }
                    } else {
                        if (failure != null) {
                            failure.invoke();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (failure != null) {
                        failure.invoke();
                    }
                }
            }

            @Override
            public void failure(@NonNull Object... responses) {
                if (failure != null) {
                    failure.invoke();
                }
            }
        };
        if (mPlugSceneRNRouter != null){
            // The plug-in dialog gets the body as a HashMap; the method returns unless the answer
            // is UNPROCESSED.
            if (mPlugSceneRNRouter.showColorDialog(Objects.requireNonNull(getCurrentActivity()) , body.toHashMap(), callback) != PlugSceneResponse.UNPROCESSED) return;
        }
        if (mSceneRouteService != null) {
            // Fallback dialog through the scene router, with results handled by the same adapter.
            mSceneRouteService.showColorDialog(Objects.requireNonNull(getCurrentActivity()), body.toHashMap(), new com.calverex.smart.scene.business.service.Callback() {
                @Override
                public void success(@NonNull Object... responses) {
                    callback.success(responses);
                }

                @Override
                public void failure(@NonNull Object... responses) {
                    callback.failure(responses);
                }
            });
        }
    }

    /**
     * 获取业务层传递的额外参数
     */
    @ReactMethod
    @Override
    public void getInititalExtraInfo(Callback successback, Callback errorback) {
        // With no current activity, neither callback is invoked and JS gets no answer.
        if (getCurrentActivity() != null) {
            WritableMap extectListParams = new WritableNativeMap();

            Intent intent = getCurrentActivity().getIntent();
            // The extra data is read from the launching intent's bundle stored under
            // "panel_transmission".
            Bundle bundle = intent.getBundleExtra("panel_transmission");
            if (bundle == null) {
                // Without that bundle, JS receives a map holding only taskPosition with the value
                // -1.
                extectListParams.putInt("taskPosition", -1);
            } else {
                // The empty map is replaced by a map built from every entry of the bundle.
                extectListParams = Arguments.fromBundle(bundle);

                // executorProperty is expected as JSON text; it is parsed and written back under
                // the same key as a nested map. If parsing throws, the stack trace is printed and
                // the original value stays in the map.
                String property = extectListParams.getString("executorProperty");
                try {
                    Map tempMap = JSON.parseObject(property, Map.class);
                    WritableMap pMap = Arguments.makeNativeMap(tempMap);
                    extectListParams.putMap("executorProperty", pMap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // The map goes to JS either way: the -1 placeholder or the bundle contents.
            successback.invoke(extectListParams);
        }
    }

    /**
     * 保存业务层信息
     */
    @ReactMethod
    @Override
    public void saveSceneAction(final ReadableMap body) {
        // The bundle collects the JS body under fixed keys; strings and the int are copied, and
        // nested maps become JSON text.
        Bundle bundle = new Bundle();
        bundle.putString("devId", body.getString("devId"));
        bundle.putInt("taskPosition", body.getInt("taskPosition"));
        bundle.putString("actionExcutor", body.getString("actionExcutor"));
        // executorProperty and extraProperty are read with getMap and converted right away, so the
        // body must contain both maps.
        bundle.putString("executorProperty", JSON.toJSONString(body.getMap("executorProperty").toHashMap()));
        bundle.putString("extraProperty", JSON.toJSONString(body.getMap("extraProperty").toHashMap()));
        ReadableMap actionDisplayNew = body.getMap("actionDisplayNew");
        JSON.toJSONString(actionDisplayNew);
        // actionDisplayNew is stored as JSON text of its HashMap form, like the two properties
        // above.
        bundle.putString("actionDisplayNew", JSON.toJSONString(actionDisplayNew.toHashMap()));
        // The plug-in gets the bundle first; if it is missing or answers UNPROCESSED, the bundle
        // is routed as extras to the "createRNSceneTask" target using the application context.
        if (mPlugSceneRNApi == null || mPlugSceneRNApi.saveSceneAction(bundle) == PlugSceneResponse.UNPROCESSED){
            UrlRouter.execute(UrlRouter.makeBuilder(getReactApplicationContext().getApplicationContext(), "createRNSceneTask").putExtras(bundle));
        }
        // The current activity is finished after dispatch on either path, which closes the panel.
        if (getCurrentActivity() != null) {
            getCurrentActivity().finish();
        }
    }

    /**
     * 获取自动化的开关状态
     */
    @ReactMethod
    @Override
    public void getAutoStatus(final String sceneId, final Callback success, final Callback failure) {
        // Plug-in first; UNPROCESSED or a missing plug-in falls back to fetching the scene detail
        // for the current home.
        if (mPlugSceneRNApi == null || mPlugSceneRNApi.getAutoStatus(ScenePanelUtils.Companion.getHomeId(), sceneId, new IResultCallback<NormalScene>() {
            @Override
            public void onSuccess(NormalScene normalScene) {
                if (normalScene != null) {
                    Map<String, Boolean> result = new HashMap<>();
                    // The result map holds one entry, the scene id mapped to its enabled flag.
                    result.put(sceneId, normalScene.isEnabled());
                    // HashMap.toString yields text such as {abc=true} for scene id abc, not JSON;
                    // that text is what TRCTCommonUtil.toResult receives.
                    success.invoke(TRCTCommonUtil.toResult(result.toString()));
                } else {
                    failure.invoke();
                }
            }

            @Override
            public void onError(@Nullable String errorCode, @Nullable String errorMessage) {
                failure.invoke();
            }
        }) == PlugSceneResponse.UNPROCESSED){
            // The fallback reads the full scene detail and reports only isEnabled, in the same map
            // form.
            ScenePanelUtils.Companion.getSceneBaseService().getSceneDetail(ScenePanelUtils.Companion.getHomeId(), sceneId, new com.calverex.smart.scene.api.IResultCallback<NormalScene>() {
                @Override
                public void onSuccess(NormalScene result) {
                    if (result != null) {
                        Map<String, Boolean> resultMap = new HashMap<>();
                        resultMap.put(sceneId, result.isEnabled());
                        success.invoke(TRCTCommonUtil.toResult(resultMap.toString()));
                    } else {
                        failure.invoke();
                    }
                }

                @Override
                public void onError(@Nullable String errorCode, @Nullable String errorMessage) {
                    failure.invoke();
                }
            });
        }
    }

    /**
     * Reports whether the device id appears as the entity of any condition or action of the scene;
     * getSceneAndAuto uses it to filter scenes.
     */
    private boolean hasDevice(NormalScene normalScene, String devId) {
        boolean result = false;
        // A null conditions list is skipped rather than treated as an error.
        if (normalScene.getConditions() != null) {
            for (SceneCondition sceneCondition : normalScene.getConditions()) {
                // TextUtils.equals compares safely when either side is null; two nulls count as a
                // match.
                if (TextUtils.equals(sceneCondition.getEntityId(), devId)) {
                    result = true;
                    break;
                }
            }
        }

        // Actions are scanned only when no condition matched, and the first match stops the loop.
        if (!result) {
            if (normalScene.getActions() != null) {
                for (SceneAction sceneAction : normalScene.getActions()) {
                    if (TextUtils.equals(sceneAction.getEntityId(), devId)) {
                        result = true;
                        break;
                    }
                }
            }
        }

        // False when neither list contains the id, including when both lists are null.
        return result;
    }

}
