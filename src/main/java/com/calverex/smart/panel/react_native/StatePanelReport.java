package com.calverex.smart.panel.react_native;

import android.app.Activity;
import android.os.Bundle;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.reactnative.util.IThingReactNativeReport;
import com.calverex.smart.statapi.StatService;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports an RN panel's load steps and crashes to the analytics service, each with the panel's
 * device and UI ids.
 */
public final class StatePanelReport implements IThingReactNativeReport {
    public static final String EVENT_LAUNCH_OPTION = "rn_panel_launch_option";
    public static final String EVENT_PAGE_START = "rn_panel_page_start";
    public static final String EVENT_INSTANCE_LOADED = "rn_panel_instance_loaded";
    public static final String EVENT_VIEW_LOADED = "rn_panel_view_loaded";
    public static final String EVENT_JAVA_EXCEPTION = "rn_panel_java_exception";

    private static final StatePanelReport INSTANCE = new StatePanelReport();

    private StatePanelReport() {
    }

    public static StatePanelReport getInstance() {
        return INSTANCE;
    }

    private static void event(String eventId, Map<String, String> params) {
        StatService service = MicroContext.findServiceByInterface(StatService.class.getName());
        if (service != null) {
            service.event(eventId, params);
        }
    }

    /** The panel's arguments' ids with the step's own values. */
    private static Map<String, String> withPanel(Bundle args, Map<String, String> values) {
        Map<String, String> params = new HashMap<>();
        if (args != null) {
            params.put("devId", args.getString("devId"));
            params.put("requiredId", args.getString("panel_required_id"));
        }
        params.putAll(values);
        return params;
    }

    /** The launch options the panel's JS app starts with. */
    public void eventLaunchOption(Bundle launchOptions) {
        Map<String, String> params = new HashMap<>();
        for (String key : launchOptions.keySet()) {
            params.put(key, String.valueOf(launchOptions.get(key)));
        }
        event(EVENT_LAUNCH_OPTION, params);
    }

    public void eventReportRNPageStart(Bundle args, Map<String, String> values) {
        event(EVENT_PAGE_START, withPanel(args, values));
    }

    public void eventReportReactInstanceLoaded(Bundle args, Map<String, String> values) {
        event(EVENT_INSTANCE_LOADED, withPanel(args, values));
    }

    public void eventReportReactViewLoaded(Bundle args, Map<String, String> values) {
        event(EVENT_VIEW_LOADED, withPanel(args, values));
    }

    public void eventReportJavaException(Activity activity, Map<String, String> values, String stack) {
        Map<String, String> params = new HashMap<>(values);
        params.put("stack", stack);
        params.put("activity", activity.getClass().getName());
        event(EVENT_JAVA_EXCEPTION, params);
    }
}
