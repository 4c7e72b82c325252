/*
 * Stand-in for the vendor's crash report service (a crash-reporting server is not rebuilt):
 * reports are kept in memory.
 */
package com.calverex.smart.crashcaught.report.api;

import android.content.Context;

import com.calverex.smart.api.service.MicroService;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class ThingCrashService extends MicroService {

    private final List<String> reports = new CopyOnWriteArrayList<>();

    public void reportMiniappCrash(Context context, String reason, List<String> logs, Map<String, Object> extra) {
        reports.add(reason);
    }

    public List<String> getReports() {
        return reports;
    }
}
