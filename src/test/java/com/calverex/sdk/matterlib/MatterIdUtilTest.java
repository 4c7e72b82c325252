package com.calverex.sdk.matterlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.calverex.smart.sdk.bean.DiscoveryResult;
import com.calverex.smart.sdk.bean.UuidInfo;

import org.junit.Test;

public class MatterIdUtilTest {

    @Test
    public void idsArePaddedUpperCaseHex() {
        assertEquals("00000000000000AB-0000000000000001", MatterIdUtil.formatCompressedKey(0xAB, 1));
        assertEquals("00000000000000FF", MatterIdUtil.toHex16(255));
        assertEquals("FFFFFFFFFFFFFFFF", MatterIdUtil.toHex16(-1));
    }

    @Test
    public void reusedNodeCountsOnlyForActiveMdnsMatterDevices() {
        DiscoveryResult r = new DiscoveryResult();
        r.discoveryType = DiscoveryResult.DiscoveryType.MDNS;
        r.mdnsResult = new DiscoveryResult.MdnsResult();
        r.mdnsResult.uuidInfo = new UuidInfo();
        r.mdnsResult.uuidInfo.nodeIdReuseFlag = true;
        assertFalse(MatterIdUtil.isNodeIdReused(r));
        assertTrue(MatterIdUtil.hasBleOrReusedNode(r));
        r.isThingMatter = true;
        r.thingActive = true;
        assertTrue(MatterIdUtil.isNodeIdReused(r));
        assertTrue(MatterIdUtil.isMdnsMatterActive(r));

        DiscoveryResult ble = new DiscoveryResult();
        ble.discoveryType = DiscoveryResult.DiscoveryType.BLE;
        ble.isBLEGateway = true;
        ble.bleResult = new DiscoveryResult.BleResult();
        assertFalse(MatterIdUtil.hasBleOrReusedNode(ble));
        ble.bleResult.establishResult = new Object();
        assertTrue(MatterIdUtil.hasBleOrReusedNode(ble));
    }
}
