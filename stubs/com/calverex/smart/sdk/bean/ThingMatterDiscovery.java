// Stand-in for the vendor SDK's ThingMatterDiscovery: a Matter device found by discovery.
package com.calverex.smart.sdk.bean;

import com.calverex.sdk.matter.activator.SetupPayload;
import com.calverex.smart.sdk.enums.MatterDeviceTypeEnum;

public class ThingMatterDiscovery {
    public SetupPayload payload;
    public String productName;
    public String iconUrlStr;
    public boolean isThingMatter;
    public MatterDeviceTypeEnum deviceType;

    public SetupPayload getPayload() { return payload; }
    public String getProductName() { return productName; }
    public String getIconUrlStr() { return iconUrlStr; }
    public MatterDeviceTypeEnum getDeviceType() { return deviceType; }
}
