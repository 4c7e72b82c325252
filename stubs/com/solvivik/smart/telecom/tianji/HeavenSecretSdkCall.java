// Stand-in for the Tianji SIM-card platform client (not in the tree, no registry serves it; the card
// platform is an outside server that is not rebuilt). No card platform is reachable here, so every
// query answers on a worker thread that the card is unknown, as the platform does for a card it does
// not serve; the app then goes on with its telecom-card path.
package com.solvivik.smart.telecom.tianji;

public final class HeavenSecretSdkCall {
    public static final String ERR_CARD_UNKNOWN = "CARD_NOT_FOUND";

    private HeavenSecretSdkCall() {
    }

    public static void queryCardInfo(String iccid, String deviceUuid, HeavebSecretListener listener) {
        unknown(listener);
    }

    public static void checkCard(String iccid, String deviceUuid, HeavebSecretListener listener) {
        queryCardInfo(iccid, deviceUuid, listener);
    }

    public static void queryFlowInfo(String iccid, HeavebSecretListener listener) {
        unknown(listener);
    }

    public static void queryFlow(String iccid, HeavebSecretListener listener) {
        queryFlowInfo(iccid, listener);
    }

    private static void unknown(HeavebSecretListener listener) {
        new Thread(() -> listener.onFail(ERR_CARD_UNKNOWN, "The card platform does not know this card")).start();
    }
}
