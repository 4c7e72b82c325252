/*
 * Lazily created, process-wide registry that maps string keys to extension module classes. Callers
 * register and look up modules by working on the live map that getModuleClasses returns. The
 * concurrent map lets threads do this without extra locking, but it rejects null keys and values.
 */
package com.zenlanex.smart.gzlminiapp.core.extapi;

import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class GodzillaExtApiManager {

    private static volatile GodzillaExtApiManager instance;

    private final Map<String, Class<? extends BaseExtApiModule>> moduleClasses = new ConcurrentHashMap<>();

    private GodzillaExtApiManager() {
    }

    public static GodzillaExtApiManager getInstance() {
        if (instance == null) {
            // Double-checked creation; the volatile field lets other threads see the finished
            // instance.
            synchronized (GZLMiniAppManager.class) {
                if (instance == null) {
                    instance = new GodzillaExtApiManager();
                }
            }
        }
        return instance;
    }

    public Map<String, Class<? extends BaseExtApiModule>> getModuleClasses() {
        return moduleClasses;
    }
}
