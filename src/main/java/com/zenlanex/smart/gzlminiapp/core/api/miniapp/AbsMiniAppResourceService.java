package com.zenlanex.smart.gzlminiapp.core.api.miniapp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.smart.api.service.MicroService;

/**
 * Abstract base class for miniapp resource services.
 */
public abstract class AbsMiniAppResourceService extends MicroService {

    /**
     * Resolve the path of a miniapp resource.
     *
     * @param miniAppId  The appId of the miniapp
     * @param path       The resource path, may be {@code null}
     * @param version    The miniapp version string
     * @return The resolved path or {@code null}
     */
    @Nullable
    public abstract String resolveResourcePath(@NonNull String miniAppId, @Nullable String path, String version);
}
