/*
 * Stand-in for the vendor's domain audit report service.
 */
package com.calverex.smart.android.network.audit.api;

import com.calverex.smart.api.service.MicroService;

import java.util.Map;

public abstract class AbsDomainReportEventService extends MicroService {
    public abstract void report(String domain, Map<String, Object> extra, int domainType, int source);
}
