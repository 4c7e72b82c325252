/*
 * Adapts the security manager's reporter callbacks to EventReporter, forwarding each flagged
 * domain with its type, or each flagged IP, as an audit event.
 */
package com.calverex.netaudit;

import com.calverex.netaudit.event.EventReporter;
import com.calverex.netsec.IDataReporter;

public class AuditReporter implements IDataReporter {
    @Override
    public void reportDomain(String host, int type) {
        EventReporter.report(host, null, null, type);
    }

    @Override
    public void reportIp(String ip) {
        EventReporter.report(ip);
    }

}
