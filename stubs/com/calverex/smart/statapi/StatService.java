// Stand-in for the vendor analytics service interface (what modules call to report events).
package com.calverex.smart.statapi;

import com.calverex.smart.api.service.MicroService;

import java.util.Map;

public abstract class StatService extends MicroService {
    public abstract void event(String eventId);

    public abstract void event(String eventId, Map<String, String> params);

    public abstract void eventObjectMap(String eventId, Map<String, Object> params);

    public abstract void setDebug(boolean debug);
}
