// Stand-in for the QQ SDK's report channel (the SDK is not served): an analytics service is not
// rebuilt, so a report sends nothing.
package com.tencent.open.b;

public class e {

    private static final e INSTANCE = new e();

    public static e getInstance() {
        return INSTANCE;
    }

    /** Reports a login of the open id for the app id; sends nothing. */
    public void report(String openId, String appId, String... fields) {
    }
}
