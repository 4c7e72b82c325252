package com.calverex.smart.plugin.tuniaiassistantmanager.helper;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.statapi.StatService;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports the assistant's sends to the statistics service.
 */
public class EventUtils {
    private static final String EVENT_SEND_SUCCESS = "thing_ai_assistant_send_success";
    private static final String EVENT_SEND_FAIL = "thing_ai_assistant_send_fail";
    private static final EventUtils INSTANCE = new EventUtils();

    public static EventUtils getInstance() {
        return INSTANCE;
    }

    public void eventSendAiassistantSuccess(Long homeId, String requestId) {
        event(EVENT_SEND_SUCCESS, homeId, requestId);
    }

    public void eventSendAiassistantFail(Long homeId, String requestId) {
        event(EVENT_SEND_FAIL, homeId, requestId);
    }

    private void event(String key, Long homeId, String requestId) {
        StatService statService = MicroContext.findServiceByInterface(StatService.class.getName());
        if (statService != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("homeId", homeId);
            map.put("requestId", requestId);
            statService.eventObjectMap(key, map);
        }
    }
}
