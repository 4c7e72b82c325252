/*
 * Sends audit events for flagged domains and IPs to the stat service, at most once per value. Each
 * public entry point drops values already in the stored history. reportEvent then fills the shared
 * base event from EventInfoCollector, logs it as JSON and submits it. A value is added to the
 * history only when the stat service was found, so with no service the same value is tried again
 * next time.
 */
package com.calverex.netaudit.event;

import com.alibaba.fastjson.JSON;
import com.calverex.netaudit.StorageHelper;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.statapi.StatService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class EventReporter {

    public static void report(String domain, List<String> ipList, String url, int domainType) {
        if (StorageHelper.isDomainInCache(domain)) {// 存在缓存，忽略上报
            return;
        }
        reportEvent(null, domain, ipList, url, domainType, 0, null);
    }


    public static void report(String ip) {
        if (StorageHelper.isIpInCache(ip)) {// 存在缓存，忽略上报
            return;
        }
        // A domainType of -1 tells reportEvent to keep the type already in the base event.
        reportEvent(ip, null, null, null, -1, 0, null);
    }

    public static void report(String domain, Map<String, Object> data, int domainType, int source) {
        if (StorageHelper.isDomainInCache(domain)) {// 存在缓存，忽略上报
            return;
        }
        reportEvent(null, domain, null, null, domainType, source, data);
    }

    private static void reportEvent(String ip, String domain, List<String> ipList, String url, int domainType, int source, Map<String, Object> data) {
        EventBean event = EventInfoCollector.getInstance().getBaseInfo();
        event.ip = ip;
        event.domain = domain;

        ExtraBean extra = new ExtraBean();
        extra.ipList = ipList;

        extra.business = data;

        event.extra = extra;

        // Sentinel values keep the collected page data: source 0, url null and domainType -1 leave
        // what getBaseInfo returned in place.
        if (source != 0) {
            event.source = source;
        }

        if (url != null) {
            event.url = url;
        }

        if (domainType != -1) {
            event.type = domainType;
        }

        L.d("EventReporter", "--event-- : " + JSON.toJSONString(event));

        StatService statService = (StatService) MicroContext.findServiceByInterface(StatService.class.getName());
        if (statService != null) {
            HashMap<String, Object> eventMap = new HashMap<>(2);
            eventMap.put("networkMonitor", event);
            // Type 3 events go to a separate event code from every other type, including IP
            // reports whose type is -1.
            statService.eventObjectMap(domainType == 3 ? "thing_j6h7erjbrx10nmwqwbhbykx7o8s1f23i" : "thing_kipjpfv4hzeq0d5jn1c64jjvjjmwcgcs", eventMap);
            if (domain != null) {
                StorageHelper.addHistoryOfDomain(domain);
            }
            if (ip != null) {
                StorageHelper.addHistoryOfIp(ip);
            }

        }
    }
}
