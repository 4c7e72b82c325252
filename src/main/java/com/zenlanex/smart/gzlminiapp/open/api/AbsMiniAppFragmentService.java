/*
 * Abstract service keyed by a non-null device id. It gets a cached fragment, or null when there is
 * none, preloads one, and releases a single one.
 */
package com.zenlanex.smart.gzlminiapp.open.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsMiniAppFragmentService extends MicroService {

    /**
     * 获取缓存的fragment
     * @param devId 设备id
     * @return fragment
     */
    @Nullable
    public abstract Fragment getFragment(@NonNull String devId);

    public abstract void preloadFragment(@NonNull String devId);

    /**
     * 释放单个fragment
     * @param devId 设备id
     */
    public abstract void releaseFragment(@NonNull String devId);
}
