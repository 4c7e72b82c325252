package com.calverex.smart.panelcaller.utils;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.statapi.StatService;

import java.util.HashMap;
import java.util.Map;

/** Reports how a panel request began and which kind of panel it opened, to the analytics service. */
public final class StatePanelReportPre {
    private static final StatePanelReportPre INSTANCE = new StatePanelReportPre();

    private StatePanelReportPre() {
    }

    public static StatePanelReportPre getInstance() {
        return INSTANCE;
    }

    public void eventPreLaunchEntrance(String entrance) {
        event("panel_pre_launch_entrance", "entrance", entrance);
    }

    public void eventPanelType(String panelType) {
        event("panel_pre_launch_type", "type", panelType);
    }

    private void event(String eventId, String key, String value) {
        StatService statService = MicroContext.findServiceByInterface(StatService.class.getName());
        if (statService != null) {
            Map<String, String> map = new HashMap<>();
            map.put(key, value);
            statService.event(eventId, map);
        }
    }
}
