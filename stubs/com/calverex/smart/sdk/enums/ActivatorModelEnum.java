// Stand-in for the vendor SDK's ActivatorModelEnum: Wi-Fi activation ways.
package com.calverex.smart.sdk.enums;

public enum ActivatorModelEnum {
    THING_EZ, THING_AP
}
