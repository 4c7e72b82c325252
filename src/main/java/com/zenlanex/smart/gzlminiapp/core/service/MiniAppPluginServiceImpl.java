/*
 * Implements the mini-app plugin service. Each per-app method first looks up a MiniApp by id and
 * extra id through GZLMiniAppManager; if none is found, it returns a map whose only entry is the
 * error key set to MINIAPP_ID_ERROR. queryPluginConfig builds launch options from the app's launch
 * bundle: referrer info from the parent app, the page path, and a query map merged from the path's
 * URL query and the bundle's remaining entries. initPlugin and sendPluginEvent both go through
 * pushMiniAppPage, which launches the page stack and starts the open animation. The storage,
 * network, device and locale queries instead change the app's board state and post a matching
 * ThingLiveBus event.
 */
package com.zenlanex.smart.gzlminiapp.core.service;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.zenlanex.smart.gzlminiapp.core.api.bean.MiniAppAccountBean;
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2;
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultHandleCallback;
import com.zenlanex.smart.gzlminiapp.core.api.miniapp.AbsMiniAppPluginService;
import com.zenlanex.smart.gzlminiapp.core.api.miniapp.CapsuleButtonRect;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.core.channel.MiniAppContext;
import com.zenlanex.smart.gzlminiapp.core.env.GZLConstantEnv;
import com.zenlanex.smart.gzlminiapp.core.event.BoardEventHideModel;
import com.zenlanex.smart.gzlminiapp.core.event.BoardEventIconModel;
import com.zenlanex.smart.gzlminiapp.core.event.BoardEventModel;
import com.zenlanex.smart.gzlminiapp.core.event.MiniAppBoardEvent;
import com.zenlanex.smart.gzlminiapp.core.event.MiniAppBoardHideEvent;
import com.zenlanex.smart.gzlminiapp.core.event.MiniAppBoardIconEvent;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppStackUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.PageAnimUtil;
import com.calverex.android.eventbus.ThingLiveBus;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.thingmodule_annotation.ThingService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

@ThingService("com.zenlanex.smart.gzlminiapp.core.api.miniapp.AbsMiniAppPluginService")
public class MiniAppPluginServiceImpl extends AbsMiniAppPluginService {

    /**
     * 无需作为 query 传给小程序的参数 key
     */
    private final Set<String> queryExcludedKeys = new HashSet<String>() {{
        // Only top-level bundle keys are checked against this set. Nested bundles are converted
        // with no exclusions, and entries copied out of the expanded extras are never checked
        // against it.
        add("langFilePath");
        add("miniAppId");
        add("miniAppVersion");
        add("miniapp_pre_token");
        add("routeName");
        add("path");
        add("url");
        add("uniqueCode");
        add("devType");
        add("timestamp");
        add("specificId");
        add("restartMiniApp");
        add("miniAppTransition");
    }};

    /**
     * 内容需展开合并到结果中的参数 key
     */
    private final Set<String> bundleExtraKeys = new HashSet<String>() {{
        // The key itself never reaches the result. A Bundle value has its entries copied in, and a
        // JSON string has its top-level fields copied in. A copied name that matches another key
        // may overwrite it or be overwritten, depending on key iteration order.
        add("mini_app_bundle");
        add("localCustomExtraData");
    }};

    /**
     * Returns an empty map for a null or empty bundle. For example, {mini_app_bundle: Bundle{a:1},
     * path:"/p", b: Bundle{c:2}} with queryExcludedKeys gives {a:1, b:{c:2}}.
     */
    private Map<String, Object> bundleToMap(Bundle bundle, Set<String> noNeedParams) {
        Map<String, Object> map = new HashMap<>();
        if (bundle == null) {
            return map;
        }
        Set<String> keySet = bundle.keySet();
        if (keySet == null || keySet.isEmpty()) {
            return map;
        }
        for (String key : keySet) {
            if (bundleExtraKeys.contains(key)) {
                Object value =  bundle.get(key);
                // Values of any other type under an expanded key are dropped, because neither
                // branch matches and the loop moves on.
                if (value instanceof Bundle) {
                    Bundle bundleValue = (Bundle) value;
                    for (String tempKey: bundleValue.keySet()) {
                        map.put(tempKey, bundleValue.get(tempKey));
                    }
                } else if (value instanceof String) {
                    try {
                        JSONObject jsonObject = JSON.parseObject((String)value);
                        // A null parse result adds nothing for this key.
                        if (jsonObject == null) {
                            continue;
                        }
                        for (String tempKey: jsonObject.keySet()) {
                            map.put(tempKey, jsonObject.get(tempKey));
                        }
                    } catch (JSONException error) {
                        GZLLog.e("MiniAppPluginServiceImpl", error.getMessage());
                    }
                }
                // Skipping here keeps the wrapper key out of the map, whether or not it is also
                // excluded.
                continue;
            }
            if (noNeedParams != null && noNeedParams.contains(key)) {
                continue;
            }
            Object temp =  bundle.get(key);
            // Nested bundles are converted with null exclusions, so excluded names inside them are
            // kept. Expanded keys inside them are still flattened, because that check runs first.
            if (temp instanceof Bundle) {
                map.put(key, bundleToMap((Bundle) temp, null));
            } else {
                map.put(key, bundle.get(key));
            }
        }
        return map;
    }

    @Override
    public void clearPluginCache() {
        // nothing to do
    }

    /**
     * 获取胶囊按钮信息
     */
    @Override
    public CapsuleButtonRect getCapsuleButtonRect(TUNIContext uniContext) {
        if (uniContext != null) {
            boolean ifFullScreen = true;
            if (GZLMiniAppUtil.getMiniAppTypeCode(uniContext.getActivity(), uniContext.getExtraEnv().getEnvId())
                    == 1) {
                ifFullScreen = false;
            }
            // A type code of 1 selects the non-full-screen capsule rect; every other code uses
            // full screen.
            return GZLConstantEnv.getInstance().getCapsuleButtonRect(uniContext.getContext(), ifFullScreen);
        } else {
            // Without a context, it falls back to the global context and assumes full screen.
            return GZLConstantEnv.getInstance().getCapsuleButtonRect(GZLMiniAppUtil.getContext(), true);
        }
    }

    @Override
    public void releasePlugin(TUNIContext context) {
        // Every registered callback is called with the context, and those returning true are taken
        // out of the list the manager returned.
        List<IGZLResultHandleCallback<TUNIContext, Boolean>> pluginReleaseCallbackList =
                GZLMiniAppManager.getInstance().getResultCallbacks();
        if (pluginReleaseCallbackList == null || pluginReleaseCallbackList.size() == 0) {
            return;
        }

        // Removal is collected and done after the pass, so the list is not changed while the
        // iterator walks it.
        List<IGZLResultHandleCallback<TUNIContext, Boolean>> removeList = new ArrayList<>();
        Iterator<IGZLResultHandleCallback<TUNIContext, Boolean>> iterator = pluginReleaseCallbackList.iterator();
        while (iterator.hasNext()) {
            IGZLResultHandleCallback<TUNIContext, Boolean> pluginReleaseCallback = iterator.next();
            boolean shouldRemove = pluginReleaseCallback.callback(context);
            if (shouldRemove) {
                removeList.add(pluginReleaseCallback);
            }
        }
        pluginReleaseCallbackList.removeAll(removeList);
    }

    @Override
    public void initPlugin(@NonNull TUNIContext uniContext, IGZLResultCallback2<TUNIPluginError> callback) {
        // Launches with null params, so the stack gets no extra launch data.
        pushMiniAppPage(uniContext,null,callback);
    }

    @Override
    public Map<String, Object> queryPluginInfo(@NonNull String miniAppId, @Nullable String extraId) {
        // Delegates to queryPluginConfig, which already logs the same map; the result is logged a
        // second time here.
        Map<String,Object> result = queryPluginConfig(miniAppId,extraId);
        GZLLog.i("launch step", "launchOptionsParams=" + result);
        return result;
    }

    @Override
    public Map<String, Object> queryPluginConfig(@NonNull String miniAppId, @Nullable String extraId) {
        MiniApp miniApp = GZLMiniAppManager.getInstance().getMiniApp(miniAppId, extraId);
        Map<String, Object> params = new HashMap<>();
        if (miniApp == null) {
            params.put("GZL_ERROR_CODE_AbsMiniAppPluginService", TUNIPluginError.MINIAPP_ID_ERROR);
            return params;
        }

        Bundle bundle = miniApp.getLaunchBundle();
        // A missing launch bundle is treated as empty, so every read below falls back to its
        // default.
        bundle = bundle == null ? new Bundle() : bundle;

        Map<String, Object> referrerInfo = new HashMap<>();
        // referrerInfo is always put into the result. It stays empty unless the app has a
        // non-empty parent app id.
        String parentAppId = miniApp.getRelationInfo().parentMiniAppId;
        if (!TextUtils.isEmpty(parentAppId)) {
            referrerInfo.put("appId", parentAppId);
            String localCustomExtraData = bundle.getString("localCustomExtraData", "");
            if (!TextUtils.isEmpty(localCustomExtraData)) {
                try {
                    // If parsing fails, the error is logged and extraData is left out, while appId
                    // is kept.
                    referrerInfo.put("extraData", JSON.parseObject(localCustomExtraData));
                } catch (JSONException error) {
                    GZLLog.e("MiniAppPluginServiceImpl", error.getMessage());
                }
            }
        }

        params.put("referrerInfo", referrerInfo);
        String path = bundle.getString("path", "");
        if (!TextUtils.isEmpty(path)) {
            // A path with a query string is normalized, falling back to the config's entry page if
            // that gives an empty string. A path without one is used as is, and an empty path
            // leaves no "path" entry.
            if (path.contains("?")) {
                String tempPath = GZLMiniAppUtil.normalizePagePath(path);
                params.put("path", TextUtils.isEmpty(tempPath) ? miniApp.getConfig().getEntryPagePath() : tempPath);
            } else {
                params.put("path", path);
            }
        }
        // Receives the raw path, query string included, even when the stored path was normalized.
        Map<String, Object> queryMap = buildQueryParams(path, bundle);

        params.put("query", queryMap);
        GZLLog.i("launch step", "launchOptionsParams=" + params);
        return params;
    }

    /**
     * Resolves the app from the context's env id and extra id. If there is no app, only
     * onFail(MINIAPP_ID_ERROR) is called and nothing launches. Otherwise it launches the stack
     * with params, which may be null, runs the open animation for the app's dev type, and reports
     * onSuccess(null).
     */
    private void pushMiniAppPage(@NonNull TUNIContext tuniContext,@Nullable Map<String, Object> params,IGZLResultCallback2<TUNIPluginError> callback) {
        String miniAppId = tuniContext.getExtraEnv().getEnvId();
        String extra = GZLMiniAppUtil.getExtraId(tuniContext);
        MiniApp miniApp = GZLMiniAppManager.getInstance().getMiniApp(miniAppId, extra);
        if (miniApp == null) {
            if (callback != null) {
                callback.onFail(TUNIPluginError.MINIAPP_ID_ERROR);
            }
            return;
        }
        MiniAppStackUtil.getInstance(miniAppId, extra).launch((Map) params);
        PageAnimUtil.INSTANCE.startPageAnim(miniApp.getActivity(), miniApp.getDevType(), miniApp.getOpenAnimation());
        if (callback != null) {
            callback.onSuccess(null);
        }
    }

    @Nullable
    @Override
    public MiniAppAccountBean getAccountInfo(@NonNull TUNIContext tuniContext) {
        // Only a MiniAppContext can supply account info; any other context type yields null.
        if (!(tuniContext instanceof MiniAppContext)) {
            return null;
        }
        MiniAppAccountBean accountBean = new MiniAppAccountBean();
        accountBean.setAppId(tuniContext.getAppId());
        MiniAppContext miniAppContext = (MiniAppContext) tuniContext;
        MiniApp miniApp = miniAppContext.getDeploy();
        // Without a deployed MiniApp, the bean carries only the app id, with no version fields
        // set.
        if(miniApp == null){
            return accountBean;
        }
        accountBean.setVersion(miniApp.getVersionCode());
        MiniAppInfo info = miniApp.getMiniAppInfo();
        // The version level is mapped to an envVersion: 2 stays 2, 1 or 100 become 1, and any
        // other value or missing info gives 0. For example, a level of 100 gives 1 and a level of
        // 5 gives 0.
        int envVersion = info == null ? 0 : GZLMiniAppUtil.getVersionLevel(miniApp.getMiniAppInfo());
        if (envVersion != 0) {
            if (2 == envVersion) {
                envVersion = 2;
            } else if (1 == envVersion || 100 == envVersion) {
                envVersion = 1;
            } else {
                envVersion = 0;
            }
        }
        accountBean.setEnvVersion(envVersion);
        return accountBean;
    }

    @Override
    public Map<String, Object> queryStorageInfo(@NonNull String miniAppId, @Nullable String extraId) {
        MiniApp miniApp = GZLMiniAppManager.getInstance().getMiniApp(miniAppId, extraId);
        Map<String, Object> params = new HashMap<>();
        if (miniApp == null) {
            params.put("GZL_ERROR_CODE_AbsMiniAppPluginService", TUNIPluginError.MINIAPP_ID_ERROR);
            return params;
        }
        // Disables the board and posts a hide event with true. On success it returns an empty map.
        miniApp.setBoardEnabled(false);
      ThingLiveBus.of(MiniAppBoardHideEvent.class).getMiniAppBoardHideData().send(new BoardEventHideModel(true));
        return params;
    }

    @Override
    public void sendPluginEvent(@NonNull TUNIContext uniContext, @Nullable Map<String, Object> extraData,
                                IGZLResultCallback2<TUNIPluginError> callback) {
        pushMiniAppPage(uniContext,extraData,callback);
    }

    @Override
    public Map<String, Object> queryNetworkInfo(@NonNull String boardIcon, @NonNull String miniAppId, @Nullable String extraId) {
        MiniApp miniApp = GZLMiniAppManager.getInstance().getMiniApp(miniAppId, extraId);
        Map<String, Object> tempParams = new HashMap<>();
        if (miniApp == null) {
            tempParams.put("GZL_ERROR_CODE_AbsMiniAppPluginService", TUNIPluginError.MINIAPP_ID_ERROR);
            return tempParams;
        }
        // Stores the icon on the app before broadcasting it, so later readers of the MiniApp see
        // the same value as event listeners.
        miniApp.setBoardIcon(boardIcon);
      ThingLiveBus.of(MiniAppBoardIconEvent.class).getMiniAppBoardIconData().send(new BoardEventIconModel(boardIcon));
        return tempParams;
    }

    @Override
    public Map<String, Object> queryDeviceInfo(@NonNull String boardTitle, @NonNull String miniAppId, @Nullable String extraId) {
        MiniApp miniApp = GZLMiniAppManager.getInstance().getMiniApp(miniAppId, extraId);
        Map<String, Object> tempParams = new HashMap<>();
        if (miniApp == null) {
            tempParams.put("GZL_ERROR_CODE_AbsMiniAppPluginService", TUNIPluginError.MINIAPP_ID_ERROR);
            return tempParams;
        }
        // Stores the title on the app, then broadcasts it in a board event. On success it returns
        // an empty map.
        miniApp.setBoardTitle(boardTitle);
      ThingLiveBus.of(MiniAppBoardEvent.class).getMiniAppBoardData().send(new BoardEventModel(boardTitle));
        return tempParams;
    }

    @Override
    public Map<String, Object> queryLocaleInfo(@NonNull String miniAppId, @Nullable String extraId) {
        MiniApp miniApp = GZLMiniAppManager.getInstance().getMiniApp(miniAppId, extraId);
        Map<String, Object> params = new HashMap<>();
        if (miniApp == null) {
            params.put("GZL_ERROR_CODE_AbsMiniAppPluginService", TUNIPluginError.MINIAPP_ID_ERROR);
            return params;
        }
        // Re-enables the board and posts a hide event with false, the opposite of
        // queryStorageInfo.
        miniApp.setBoardEnabled(true);
      ThingLiveBus.of(MiniAppBoardHideEvent.class).getMiniAppBoardHideData().send(new BoardEventHideModel(false));
        return params;
    }

    /**
     * URL query values go in first, then bundle entries overwrite any same-named ones. For
     * example, path "pages/a?id=1&x=2" with bundle {id:"9", path:..., k:"v"} gives {id:"9", x:"2",
     * k:"v"}. For a repeated query name, getQueryParameter keeps only the first value.
     */
    private Map<String, Object> buildQueryParams(String path, Bundle bundle) {
        Uri uri = Uri.parse(path);
        Map<String, Object> queryMap = new HashMap<>();
        Set<String> names = uri.getQueryParameterNames();
        if (names != null && !names.isEmpty()) {
            for (String key : names) {
                queryMap.put(key, uri.getQueryParameter(key));
            }
        }
        Map<String, Object> queryMapReal = bundleToMap(bundle, queryExcludedKeys);
        if (queryMapReal.size() > 0) {
            queryMap.putAll(queryMapReal);
        }
        return queryMap;
    }

}
