/*
 * Abstract service with two operations: report the cache resource paths as a list of strings, and
 * clear the cache.
 */
package com.zenlanex.smart.gzlminiapp.open.api;

import com.calverex.smart.api.service.MicroService;

import java.util.List;

public abstract class AbsMiniAppClearCacheService  extends MicroService {


    /**
     * 获取缓存资源路径
     * @return List<String>
     */
    public abstract List<String> getCachePaths();


    /**
     * 清理缓存
     */
    public abstract void clearCache();
}
