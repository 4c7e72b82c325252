// Stand-in for the vendor OTA module's summary of a firmware check.
package com.calverex.smart.panel.ota.enums;

public enum OTACheckStatusEnum {
    NO_UPGRADE, HAS_UPGRADE, UPGRADING
}
