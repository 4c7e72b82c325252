/*
 * Keeps a process-wide registry of open mini apps keyed by applicationId plus an optional eid,
 * tracks which one is current, and links parent and child apps so that closing a child hands data
 * back to its parent. The constructor registers a lifecycle listener whose callbacks drive the
 * current app's foreground, background and opened state. Preload calls are forwarded to an
 * injected preloader and do nothing until one is set. Data addressed to a key is queued and later
 * replayed into an app whose parent matches that key. A static close flag, guarded by a lock,
 * mirrors a stored verify status.
 */
package com.zenlanex.smart.gzlminiapp.core.app;

import com.alibaba.fastjson.JSON;
import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenlanex.smart.gzlminiapp.core.api.IMiniAppPreload;
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultHandleCallback;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.bean.RelationInfo;
import com.zenlanex.smart.gzlminiapp.core.db.GZLStorageManager;
import com.zenlanex.smart.gzlminiapp.core.framework.GZLFrameworkManager;
import com.zenlanex.smart.gzlminiapp.core.pad.GZLPadUtil;
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager;
import com.zenlanex.smart.gzlminiapp.core.track.TrackUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.start.LauncherApplicationAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 小程序管理类
 */
public class GZLMiniAppManager implements IMiniAppPreload, GZLLifecycleListener.GZLLifecycleCallback {
    private final String TAG = GZLMiniAppManager.class.getSimpleName();

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile GZLMiniAppManager instance;
    private IMiniAppPreload preloader;
    private final Map<String, MiniApp> miniAppMap;
    /**
     * Created on the first addPendingData call and null before that; maps a built key to JSON
     * strings in arrival order.
     */
    private Map<String, List<String>> pendingData;
    /**
     * Lets the callback registered in setPreloader skip the first onStarted it receives.
     */
    private boolean firstStart = true;
    private MiniApp currentMiniApp;
    private List<IGZLResultHandleCallback<TUNIContext, Boolean>> resultCallbacks;
    /**
     * Reads as closed until setClose is first called.
     */
    private static boolean closeFlag = true;
    /**
     * Guards both closeFlag and frameworkUpdateChecked.
     */
    private static final byte[] lock = new byte[0];

    /**
     * Limits the sandbox and cache clearing in setClose to once per process.
     */
    private static boolean frameworkUpdateChecked = false;

    private GZLMiniAppManager() {
        miniAppMap = new ConcurrentHashMap<>();
        registerLifecycle();
    }

    public static GZLMiniAppManager getInstance() {
        if (instance == null) {
            synchronized (GZLMiniAppManager.class) {
                if (instance == null) {
                    instance = new GZLMiniAppManager();
                }
            }
        }
        return instance;
    }

    /**
     * applicationId_eid
     * @param miniAppId mini app applicationId
     * @param eid mini app eid
     * @return Returns "applicationId_eid" or "applicationId"
     */
    public static String buildKey(String miniAppId, String eid) {
        // For example, ("a1", "e9") gives "a1_e9", while a null or empty eid gives just "a1", so
        // apps without an eid share one key per applicationId.
        if (!TextUtils.isEmpty(eid)) {
            return miniAppId + "_" + eid;
        }
        return miniAppId;
    }

    public static boolean isClose() {
        synchronized (lock) {
            return closeFlag;
        }
    }

    public static void setClose(int close) {
        synchronized (lock) {
            // Only the value 1 counts as closed; 0, 2 or any other value opens.
            closeFlag = close == 1;
            int oldClose = GZLStorageManager.getVerifyStatus();

            // Clears only when the stored status was 1 and the new one is not. For example, stored
            // 1 and close 0 clears once, and a later change from 1 to 0 does not clear again in
            // this process.
            if (!frameworkUpdateChecked && oldClose == 1 && close != 1) {
                GZLMiniAppUtil.clearSandbox();
                GZLMiniAppUtil.clearCache();
                frameworkUpdateChecked = true;
            }

            // Writes storage only when the value changes.
            if (oldClose != close) {
                GZLStorageManager.saveVerifyStatus(close);
            }
        }
    }

    @Override
    public void onActivityResume(Activity activity) {
        if (currentMiniApp == null){
            return;
        }
        // A positive type code re-sends empty extra data to the current app. Code 1 marks it
        // opened only outside pad mode, and any other positive code marks it opened and hands it
        // the activity. Zero or below sends it to the background.
        int result = GZLMiniAppUtil.getMiniAppTypeCode(activity, currentMiniApp.getMiniAppId());
        if(result > 0){
            currentMiniApp.onExtraData(null);
            if(result == 1){
                currentMiniApp.setOpened(!GZLPadUtil.isPadMode());
            }else{
                currentMiniApp.setOpened(true);
                currentMiniApp.onActivityCreated(activity);
            }
        }else{
            currentMiniApp.onAppBackground();
        }
    }

    @Override
    public void clearPreload() {
        if (preloader != null) {
            preloader.clearPreload();
        }
    }

    @Override
    public void preload(@NonNull MiniApp prepareMiniApp, @Nullable OnPreloadListener preloadListener) {
        if (preloader != null) {
            preloader.preload(prepareMiniApp, preloadListener);
        }
    }

    @Override
    public void addPreloadListener(OnPreloadListener preloadListener) {
        if (preloader != null) {
            preloader.addPreloadListener(preloadListener);
        }
    }

    @Override
    public void onHide() {
        if (currentMiniApp != null) {
            currentMiniApp.onExtraData(null);
        }
    }

    @Override
    public void onExit() {
        if (currentMiniApp != null) {
            currentMiniApp.onAppBackground();
        }
    }

    @Override
    public MiniApp getPreloadApp() {
        // With no preloader set, logs a tracking event and returns null.
        if (preloader == null){
            TrackUtil.trackEventD2fd();
            return null;
        }
        return preloader.getPreloadApp();
    }

    public void addMiniApp(String miniAppId, String eid, MiniApp miniApp) {
        if (miniApp == null || TextUtils.isEmpty(miniAppId)) return;
        // A second app under the same key replaces the first without finishing it.
        miniAppMap.put(buildKey(miniAppId, eid), miniApp);
    }

    public void addResultCallback(IGZLResultHandleCallback<TUNIContext, Boolean> callback) {
        if(callback == null){
            return;
        }
        // Created on first use, so getResultCallbacks returns null until a callback is added. The
        // same callback may be added more than once.
        if (resultCallbacks == null) {
            resultCallbacks = new ArrayList<>();
        }
        resultCallbacks.add(callback);
    }

    public void clearMiniApps() {
        if (miniAppMap != null) {
            miniAppMap.clear();
        }
    }

    /**
     * 添加待处理数据
     * @param toAppId 目标小程序 applicationId
     * @param toEid 目标小程序 eid
     * @param data 数据
     */
    public void addPendingData(String toAppId, String toEid, String data) {
        if (pendingData == null) {
            pendingData = new HashMap<>();
        }
        String key = buildKey(toAppId, toEid);
        List<String> list = pendingData.get(key);
        // A new list is made for an unseen key. Putting it back is harmless for an existing list,
        // which is the same object.
        if (list == null) {
            list = new ArrayList<>();
        }
        list.add(data);
        pendingData.put(key, list);
    }

    public Map<String, MiniApp> getMiniAppMap() {
        // Returns the live map rather than a copy, so callers' edits change the registry.
        return this.miniAppMap;
    }

    public List<MiniApp> getMiniAppList() {
        // A snapshot that later adds and removes do not affect.
        ArrayList<MiniApp> result = new ArrayList<>();
        result.addAll(miniAppMap.values());
        return result;
    }

    @Nullable
    public MiniApp getChildMiniApp(MiniApp miniApp) {
        if (miniApp != null) {
            RelationInfo relationInfo = miniApp.getRelationInfo();
            // Returns null when no child is linked, because getMiniApp rejects an empty id.
            return getMiniApp(relationInfo.childMiniAppId, relationInfo.childExtraId);
        }
        return null;
    }

    public void setPreloader(IMiniAppPreload preloader) {
        this.preloader = preloader;
        // Each call registers one more cross-activity callback.
        LauncherApplicationAgent agent = MicroContext.getLauncherApplicationAgent();
        agent.registerCrossActivityLifecycleCallback(new LauncherApplicationAgent.CrossActivityLifecycleCallback() {
            @Override
            public void onCreated(Activity activity) {

            }

            @Override
            public void onStarted(Activity activity) {
                // The first start is skipped. Each later start, when a uid is present, reloads the
                // framework from storage on a pool thread, keeping storage work off the calling
                // thread.
                if (firstStart) {
                    firstStart = false;
                } else {
                    if (!TextUtils.isEmpty(GZLWrapper.INSTANCE.getUid())) {
                        ThreadPoolManager.execute(new Runnable() {
                            @Override
                            public void run() {
                                GZLLog.info(TAG, "-----Check MiniApp Framework update---");
                                GZLFrameworkManager.refreshFromStorage();
                            }
                        });
                    }
                }
            }

            @Override
            public void onStopped(Activity activity) {

            }

            @Override
            public void onDestroyed(Activity activity) {

            }
        });
    }

    @Nullable
    public MiniApp getMiniApp(String miniAppId, String eid) {
        if (miniAppMap == null || TextUtils.isEmpty(miniAppId)) {
            return null;
        }

        String key = buildKey(miniAppId, eid);
        // Returns null for an empty id or an unknown key.
        if (miniAppMap.containsKey(key)) {
            return miniAppMap.get(key);
        }
        return null;
    }

    @Nullable
    public MiniApp findMiniAppById(String miniAppId) {
        if (miniAppMap == null || TextUtils.isEmpty(miniAppId)) {
            return null;
        }

        // Matches applicationId only and ignores eid. With several eids it returns the first one
        // met, and ConcurrentHashMap does not define that order.
        for (MiniApp item : miniAppMap.values()) {
            if (item != null && Objects.equals(item.getMiniAppId(), miniAppId)) {
                return item;
            }
        }
        return null;
    }

    @Nullable
    public MiniApp getParentMiniApp(MiniApp miniApp) {
        if (miniApp != null) {
            RelationInfo relationInfo = miniApp.getRelationInfo();
            return getMiniApp(relationInfo.parentMiniAppId, relationInfo.parentExtraId);
        }
        return null;
    }

    @Nullable
    public List<IGZLResultHandleCallback<TUNIContext, Boolean>> getResultCallbacks() {
        return resultCallbacks;
    }

    public boolean hasMiniApp(@Nullable String miniAppId, @Nullable String eid, @Nullable String appId) {
        // Tries the exact key first. If that fails and appId is non-empty, it compares appId with
        // each app's extraId. For example, ("x", null, "e9") finds an app stored as "x_e9" only
        // through this fallback.
        MiniApp miniApp = getMiniApp(miniAppId, eid);
        if (miniApp == null && !TextUtils.isEmpty(appId)) {
            List<MiniApp> miniAppList = getMiniAppList();
            if (miniAppList == null || miniAppList.isEmpty()) {
                return false;
            }

            for (MiniApp item : miniAppList) {
                if (item != null && TextUtils.equals(item.getExtraId(), appId)) {
                    miniApp = item;
                    break;
                }
            }
        }
        return miniApp != null;
    }

    public void bindRelation(MiniApp toMiniApp, Bundle extras) {
        // Acts only when the extras carry "mini_app_bundle". If the nested bundle is null, the
        // parent ids are empty and no parent is found.
        if (toMiniApp == null || extras == null || !extras.containsKey("mini_app_bundle")) {
            return;
        }
        Bundle relationBundle = extras.getBundle("mini_app_bundle");
        String parentMiniAppId = relationBundle != null ? relationBundle.getString("miniAppId") : "";
        String parentEid = relationBundle != null ? relationBundle.getString("extraId") : "";
        MiniApp miniApp = getMiniApp(parentMiniAppId, parentEid);
        // Links the parent and child in both directions, then backgrounds the parent so that it
        // stops running while the child is shown.
        if (miniApp != null) {
            RelationInfo parentRelationInfo = miniApp.getRelationInfo();
            parentRelationInfo.childMiniAppId = toMiniApp.getMiniAppId();
            parentRelationInfo.childExtraId = toMiniApp.getExtraId();
            RelationInfo childRelationInfo = toMiniApp.getRelationInfo();
            childRelationInfo.parentMiniAppId = parentMiniAppId;
            childRelationInfo.parentExtraId = parentEid;

            //当前小程序进入其它小程序页面，当前小程序要停止运行生命周期
            miniApp.onAppBackground();
        }
        // Removed whether or not a parent was found, so the same extras cannot bind twice.
        extras.remove("mini_app_bundle");
    }

    public void closeMiniApp(String miniAppId, String eid) {
        closeMiniAppWithData(miniAppId, eid, null);
    }

    public void registerLifecycle() {
        // Called from the constructor. With no launcher agent, no lifecycle events reach this
        // manager. The same listener is registered with both the agent and the Application.
        LauncherApplicationAgent agent = MicroContext.getLauncherApplicationAgent();
        if (agent != null) {
            GZLLifecycleListener lifecycleListener = new GZLLifecycleListener();
            lifecycleListener.setCallback(this);
            agent.registerCrossActivityLifecycleCallback(lifecycleListener);
            Application application = agent.getApplication();
            if (application != null) {
                application.registerActivityLifecycleCallbacks(lifecycleListener);
            }
        }
    }

    public void closeMiniAppWithData(String miniAppId, String eid, @Nullable Map<String, Object> data) {
        // onFinish runs only when an app was actually removed.
        MiniApp miniApp = removeMiniApp(miniAppId, eid, data);
        if (miniApp != null) {
            miniApp.onFinish();
        }
    }

    public MiniApp removeMiniApp(String miniAppId, String eid, @Nullable Map<String, Object> data) {
        if (miniAppMap == null || TextUtils.isEmpty(miniAppId)) {
            return null;
        }

        MiniApp miniApp = null;
        String key = buildKey(miniAppId, eid);
        // Order: background the app, mark it closed, give the data to its parent and clear the
        // parent's child link, then destroy its activity. The child keeps its own parent link,
        // which getParentMiniApp needs here.
        if (miniAppMap.containsKey(key)) {
            miniApp = miniAppMap.remove(key);
            if (miniApp != null) {
                miniApp.onAppBackground();

                miniApp.setOpened(false);

                // 当前界面返回时，打开父小程序，传递消息
                MiniApp parentMiniApp = getParentMiniApp(miniApp);
                if (parentMiniApp != null) {
                    parentMiniApp.onExtraData(data);

                    RelationInfo parentRelationInfo = parentMiniApp.getRelationInfo();
                    parentRelationInfo.childMiniAppId = null;
                    parentRelationInfo.childExtraId = null;
                }

                //销毁当前activity对象
                miniApp.onActivityDestroyed(null);
            }
        }
        return miniApp;
    }

    public void dispatchPendingData(MiniApp miniApp) {
        // Nothing happens until addPendingData has created the queue.
        if (miniApp == null || pendingData == null) {
            return;
        }

        RelationInfo relationInfo = miniApp.getRelationInfo();
        // Looks up the queue by the given app's parent key. For example, data added with ("p",
        // "e") sits under "p_e" and goes to an app whose parent is p and e.
        String key = buildKey(relationInfo.parentMiniAppId, relationInfo.parentExtraId);
        List<String> data = pendingData.get(key);
        if (data != null && !data.isEmpty()) {
            for (String item : data) {
                // Each queued string is parsed with fastjson and delivered in the order it was
                // added, then the whole entry is dropped.
                miniApp.onExtraData(JSON.parseObject(item));
            }
            pendingData.remove(key);
        }
    }

    public void setCurrentMiniApp(MiniApp currentMiniApp) {
        // Setting the same instance again does nothing. Otherwise the old app goes to the
        // background and the new one gets empty extra data. Passing null just clears the current
        // app.
        if (this.currentMiniApp != currentMiniApp) {
            if (this.currentMiniApp != null) {
                this.currentMiniApp.onAppBackground();
            }

            this.currentMiniApp = currentMiniApp;
            if (this.currentMiniApp != null) {
                this.currentMiniApp.onExtraData(null);
            }
        }
    }
}
