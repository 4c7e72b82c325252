package com.calverex.smart.activator.core.kit.constant;

/**
 * Error codes an activation reports besides the SDK's own ("1006" no data, "1007" limited).
 */
public enum ThingDeviceActiveErrorCode {
    INVALID_PARAMETER("1001"),
    GET_TOKEN_FAILURE("1002"),
    BUSINESS_NETWORK_ERROR("1003"),
    WIFI_PASSWORD_ERROR("1004"),
    MESH_FAILURE_CAN_RETRY("1005");

    private final String errorCode;

    ThingDeviceActiveErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
