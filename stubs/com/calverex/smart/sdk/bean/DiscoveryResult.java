// Stand-in for the vendor Matter SDK's discovery result: how a device was found (mDNS or BLE) and its flags.
package com.calverex.smart.sdk.bean;

public class DiscoveryResult {

    public enum DiscoveryType { MDNS, BLE }

    public static class MdnsResult {
        public UuidInfo uuidInfo;
    }

    public static class BleResult {
        public Object establishResult;
    }

    public DiscoveryType discoveryType;
    public boolean thingActive;
    public boolean isThingMatter;
    public boolean isBLEGateway;
    public MdnsResult mdnsResult;
    public BleResult bleResult;
}
