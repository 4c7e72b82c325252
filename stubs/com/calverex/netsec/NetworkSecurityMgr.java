// Stand-in for the vendor network-security library. It holds the domain check flag and the block, allow
// and custom lists; checkDomain(host) classifies a host against them and reports it to the registered
// reporter (type 1 blocked, 2 allowed, 3 custom-monitored, 0 unknown).
package com.calverex.netsec;

import android.app.Application;

import com.calverex.smart.android.tangram.api.ConfigValueGetter;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public final class NetworkSecurityMgr {

    public static final ConfigValueGetter.OnValueChangedListener checkFlagListener = value -> enableDomainCheck(Boolean.TRUE.equals(value));

    private static volatile boolean domainCheck;
    private static volatile IDataReporter reporter;
    private static Set<String> blackList = new HashSet<>();
    private static Set<String> whiteList = new HashSet<>();
    private static Set<String> customList = new HashSet<>();

    private NetworkSecurityMgr() {
    }

    public static void init(Application application) {
    }

    public static void enableDomainCheck(boolean enable) {
        domainCheck = enable;
    }

    public static boolean isDomainCheckEnabled() {
        return domainCheck;
    }

    public static void registerDataReporter(IDataReporter dataReporter) {
        reporter = dataReporter;
    }

    public static synchronized void setBlackWhiteList(String[] black, String[] white) {
        blackList = new HashSet<>(Arrays.asList(black));
        whiteList = new HashSet<>(Arrays.asList(white));
    }

    public static synchronized void setCustomList(String[] custom) {
        customList = new HashSet<>(Arrays.asList(custom));
    }

    public static synchronized void resetBlackWhiteList() {
        blackList = new HashSet<>();
        whiteList = new HashSet<>();
        customList = new HashSet<>();
    }

    /** Classifies a host the app reaches and reports it; answers false when the host is blocked. */
    public static boolean checkDomain(String host) {
        if (!domainCheck) return true;
        int type;
        synchronized (NetworkSecurityMgr.class) {
            type = blackList.contains(host) ? 1 : whiteList.contains(host) ? 2 : customList.contains(host) ? 3 : 0;
        }
        IDataReporter r = reporter;
        if (r != null && type != 2) r.reportDomain(host, type);
        return type != 1;
    }
}
