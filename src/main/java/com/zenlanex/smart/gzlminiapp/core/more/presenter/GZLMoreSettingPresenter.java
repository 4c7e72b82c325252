/*
 * Loads the data-authorization scope list for one mini program and pushes it to the view in two
 * stages. The first stage uses the JSON cached under a fixed MMKV key, and the second uses an
 * async network request. The full list goes to showAllAuthScopes unchanged. showPendingAuthScopes
 * gets only the scopes whose local permission state is 0. A successful response overwrites the
 * cache before the view is updated, while a failed one falls back to re-reading the cache.
 * getView() is checked for null before each view update, including inside the callbacks.
 */
package com.zenlanex.smart.gzlminiapp.core.more.presenter;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.zenlanex.smart.gzlminiapp.core.api.atop.T_Y_Replace;
import com.zenlanex.smart.gzlminiapp.core.base.AbsBasePresenter;
import com.zenlanex.smart.gzlminiapp.core.bean.GZLAuthScopeInfoListBean;
import com.zenlanex.smart.gzlminiapp.core.compliance.permission.PermissionStateManager;
import com.zenlanex.smart.gzlminiapp.core.db.GZLMMKVManager;
import com.zenlanex.smart.gzlminiapp.core.more.IGZLMoreSettingView;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.BusinessResponseWrapper;
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnResponseListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GZLMoreSettingPresenter extends AbsBasePresenter<IGZLMoreSettingView> {

    /**
     * API name is a runtime prefix plus a fixed suffix, and it is requested with version "1.0".
     */
    private final static String authListApi = T_Y_Replace.getApiPrefix() + ".m.miniprogram.kit.data.auth.list";


    public GZLMoreSettingPresenter(IGZLMoreSettingView iBaseView) {
        super(iBaseView);
    }

    /**
     * A null config returns early, so the previously cached JSON stays in place instead of being
     * overwritten.
     */
    private void saveAuthListConfig(GZLAuthScopeInfoListBean config) {
        if (config == null) {
            return;
        }
        GZLMMKVManager.putString("KEY_AUTH_LIST_CONFIG", JSON.toJSONString(config));
    }

    /**
     * Scopes whose local permission state is 0.
     */
    private List<GZLAuthScopeInfoListBean.GZLAuthScopeInfoBean> filterScopes(String miniProgramId, GZLAuthScopeInfoListBean config) {
        // The result is always a non-null list, which is empty when the config or its scope list
        // is null.
        List<GZLAuthScopeInfoListBean.GZLAuthScopeInfoBean> result = new ArrayList<>();
        if (config == null || config.getDataAuthInfoList() == null) {
            return result;
        }
        // The returned map is used without a null check, so getScopeStates must return a map here.
        Map<String, Integer> localState = PermissionStateManager.getInstance().getScopeStates(miniProgramId);
        for (GZLAuthScopeInfoListBean.GZLAuthScopeInfoBean item : config.getDataAuthInfoList()) {
            Integer integer = localState.get(item.getScope());
            // Scopes missing from the local map are dropped. For example, states {a:0, b:1}
            // against scopes [a, b, c] yields [a]. The null check also keeps the Integer from
            // being unboxed when it is null.
            if (integer != null && integer == 0) {
                result.add(item);
            }
        }
        return result;
    }


    @Nullable
    private GZLAuthScopeInfoListBean loadAuthListConfig() {
        if (!GZLMMKVManager.contains("KEY_AUTH_LIST_CONFIG")) {
            return null;
        }
        String string = GZLMMKVManager.getString("KEY_AUTH_LIST_CONFIG");
        if (TextUtils.isEmpty(string)) {
            return new GZLAuthScopeInfoListBean();
        }
        return JSON.parseObject(string, GZLAuthScopeInfoListBean.class);
    }

    public void fetchAuthScopes(@NonNull String miniProgramId) {
        // Nothing is shown or requested when there is no view or the id is empty.
        if (getView() == null) {
            return;
        }
        if (TextUtils.isEmpty(miniProgramId)) {
            return;
        }
        GZLAuthScopeInfoListBean allConfig = loadAuthListConfig();
        // Cached data is shown before the request is sent. With no cache the view receives null
        // for the full list.
        getView().showAllAuthScopes(allConfig == null ? null : allConfig.getDataAuthInfoList());

        // The filtered list is only pushed when a cache entry exists.
        if (allConfig != null) {
            List<GZLAuthScopeInfoListBean.GZLAuthScopeInfoBean> targetScopes = filterScopes(miniProgramId, allConfig);
            getView().showPendingAuthScopes(targetScopes);
        }
        Map<String, Object> params = new HashMap<>();
        params.put("miniProgramId", miniProgramId);
        // miniProgramId is the only request parameter. The listener captures it to filter the
        // response.
        GZLWrapper.INSTANCE.requestAsync(
                authListApi,
                "1.0",
                params,
                GZLAuthScopeInfoListBean.class,
                new OnResponseListener<GZLAuthScopeInfoListBean>() {
                    @Override
                    public void onFailure(@Nullable BusinessResponseWrapper bizResponse, @Nullable GZLAuthScopeInfoListBean bizResult, @Nullable String apiName) {
                        // On failure the cache is re-read rather than the earlier allConfig being
                        // reused, so the view gets whatever is stored now.
                        if (getView() == null) {
                            return;
                        }
                        GZLAuthScopeInfoListBean config = loadAuthListConfig();
                        if (config != null) {
                            List<GZLAuthScopeInfoListBean.GZLAuthScopeInfoBean> targetScopes = filterScopes(miniProgramId, config);
                            getView().showPendingAuthScopes(targetScopes);
                        }
                    }
                    @Override
                    public void onSuccess(@Nullable BusinessResponseWrapper bizResponse, @Nullable GZLAuthScopeInfoListBean bizResult, @Nullable String apiName) {
                        // A null response object returns silently and leaves the view with the
                        // cached data.
                        if (bizResponse == null) {
                            return;
                        }
                        if (!bizResponse.isSuccess()) {
                            // A response that arrives but is not a business success is routed
                            // through onFailure, so the cached data is shown again.
                            onFailure(bizResponse, bizResult, apiName);
                            return;
                        }

                        // The cache is saved before the view check, so fresh data persists even
                        // when no view is attached.
                        saveAuthListConfig(bizResult);
                        if (getView() == null) {
                            return;
                        }
                        // Here the filtered list is shown before the full list, the reverse of the
                        // order used for the cached data above.
                        List<GZLAuthScopeInfoListBean.GZLAuthScopeInfoBean> targetScopes = filterScopes(miniProgramId, bizResult);
                        getView().showPendingAuthScopes(targetScopes);
                        getView().showAllAuthScopes(bizResult == null? null : bizResult.getDataAuthInfoList());
                    }
                }

        );

    }
}
