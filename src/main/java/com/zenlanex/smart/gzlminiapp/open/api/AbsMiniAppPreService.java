package com.zenlanex.smart.gzlminiapp.open.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.smart.api.service.MicroService;

/**
 * A service that preloads a mini app. miniAppId is required, while version and mcloudToken may be
 * null.
 */
public abstract class AbsMiniAppPreService extends MicroService {

    /**
     * 预加载小程序
     * @param miniAppId     小程序id
     * @param version       小程序版本号
     * @param mcloudToken   mcloudToken
     */
    public abstract void preInitMiniApp(
            @NonNull String miniAppId,
            @Nullable String version,
            @Nullable String mcloudToken
    );

}
