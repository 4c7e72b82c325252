// Stand-in for the vendor's value-added service store (call and SMS notice packs, sold through the
// vendor's billing server, which is not rebuilt). It answers unpaid: no pack has any notices left,
// and a pack's purchase page points at this machine, where no store answers. Only a test's own call may set a pack's count.
package com.calverex.smart.outdoor.data.api;

public final class ValueAddedStore {

    private static int mobileTimes;
    private static int smsTimes;

    private ValueAddedStore() {
    }

    public static int getMobileTimes() {
        return mobileTimes;
    }

    public static int getSmsTimes() {
        return smsTimes;
    }

    /** The purchase page of a pack, on this machine (no store answers there). */
    public static String getPurchaseUrl(String nameKey) {
        return "http://localhost/value-added/" + nameKey;
    }

    /** For tests only. */
    public static void setTimesForTest(int mobile, int sms) {
        mobileTimes = mobile;
        smsTimes = sms;
    }
}
