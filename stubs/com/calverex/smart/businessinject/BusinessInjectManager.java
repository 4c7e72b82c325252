// Stand-in for the vendor SDK's business inject manager: hands out the caches of the in-memory SDK store.
package com.calverex.smart.businessinject;

import com.calverex.smart.businessinject.api.cache.IThingRelationCacheByGid;

public final class BusinessInjectManager {
    private static final BusinessInjectManager INSTANCE = new BusinessInjectManager();

    public static BusinessInjectManager getInstance() {
        return INSTANCE;
    }

    public IThingRelationCacheByGid getRelationCacheByGid() {
        return new IThingRelationCacheByGid() { };
    }

    public com.calverex.smart.businessinject.api.cache.IThingDeviceCoreCache getDeviceCoreCache() {
        return new com.calverex.smart.businessinject.api.cache.IThingDeviceCoreCache() { };
    }
}
