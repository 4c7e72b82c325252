package com.calverex.smart.google_flip.utils;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.statapi.StatService;

import java.util.HashMap;
import java.util.Map;

/** Reports the Google account-link screen's events to the analytics service. */
public final class GoogleStatUtils {

    private GoogleStatUtils() {
    }

    /** How long the screen was shown, in seconds. */
    public static void setPageTimeEvent(String eventId, long seconds) {
        Map<String, String> params = new HashMap<>();
        params.put("time", String.valueOf(seconds));
        event(eventId, params);
    }

    /** Which action the user took (confirm, deny, another, back). */
    public static void setActionsEvent(String eventId, String action) {
        Map<String, String> params = new HashMap<>();
        params.put("action", action);
        event(eventId, params);
    }

    private static void event(String eventId, Map<String, String> params) {
        StatService statService = MicroContext.findServiceByInterface(StatService.class.getName());
        if (statService != null) {
            statService.event(eventId, params);
        }
    }
}
