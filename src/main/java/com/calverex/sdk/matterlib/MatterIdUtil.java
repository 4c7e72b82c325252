package com.calverex.sdk.matterlib;

import com.calverex.smart.sdk.bean.DiscoveryResult;
import com.calverex.smart.sdk.bean.UuidInfo;

public class MatterIdUtil {
    public static String formatCompressedKey(long compressedId, long nodeId) {
        // %16x pads with spaces, which are turned into zeros, e.g. 0xAB and 1 give
        // "00000000000000AB-0000000000000001".
        return String.format("%16x-%16x", compressedId, nodeId).replace(" ", "0").toUpperCase();
    }

    /**
     * Check whether the discovery result is an mdns to thing matter device.
     */
    public static boolean isMdnsMatterActive(DiscoveryResult discoveryResult) {
        return discoveryResult.discoveryType == DiscoveryResult.DiscoveryType.MDNS && discoveryResult.thingActive && discoveryResult.isThingMatter;
    }

    /**
     * The node ID is reused.
     * Or the device is a BLE gateway .
     */
    public static boolean hasBleOrReusedNode(DiscoveryResult discoveryResult) {
        // A BLE gateway counts only once a BLE establish result exists.
        boolean isBleGatewayActive = discoveryResult.bleResult != null
                && discoveryResult.bleResult.establishResult != null
                && discoveryResult.isBLEGateway;
        boolean isNodeIdReused = false;
        // mdnsResult is read only for MDNS results.
        if (discoveryResult.discoveryType == DiscoveryResult.DiscoveryType.MDNS && discoveryResult.mdnsResult.uuidInfo != null) {
            isNodeIdReused = discoveryResult.mdnsResult.uuidInfo.nodeIdReuseFlag;
        }
        return isBleGatewayActive || isNodeIdReused;
    }

    public static String toHex16(long value) {
        // Zero-padded to 16 upper-case hex digits, e.g. 255 gives "00000000000000FF".
        return String.format("%016x", value).toUpperCase();
    }

    public static boolean isNodeIdReused(DiscoveryResult discoveryResult) {
        if(!discoveryResult.isThingMatter || !discoveryResult.thingActive) return false;
        UuidInfo uuidInfo = discoveryResult.mdnsResult.uuidInfo;
        return uuidInfo != null && uuidInfo.nodeIdReuseFlag;
    }
}
