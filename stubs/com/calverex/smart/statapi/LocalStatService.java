// Stand-in for the vendor analytics service: nothing is sent; each event is kept in memory (newest last)
// with its parameters as the JSON they had when reported.
package com.calverex.smart.statapi;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.thingmodule_annotation.ThingService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ThingService("com.calverex.smart.statapi.StatService")
public class LocalStatService extends StatService {

    public static final class Event {
        public final String id;
        public final String paramsJson;

        Event(String id, Map<String, ?> params) {
            this.id = id;
            this.paramsJson = JSON.toJSONString(params == null ? new HashMap<>() : params);
        }
    }

    private final List<Event> events = Collections.synchronizedList(new ArrayList<>());

    public List<Event> getEvents() {
        return events;
    }

    @Override
    public void event(String eventId) {
        events.add(new Event(eventId, null));
    }

    @Override
    public void event(String eventId, Map<String, String> params) {
        events.add(new Event(eventId, params));
    }

    @Override
    public void eventObjectMap(String eventId, Map<String, Object> params) {
        events.add(new Event(eventId, params));
    }

    @Override
    public void setDebug(boolean debug) {
    }
}
