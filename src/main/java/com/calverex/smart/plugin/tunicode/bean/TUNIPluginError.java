package com.calverex.smart.plugin.tunicode.bean;

import com.calverex.android.universal.base.TUNIError;

/**
 * The errors that the plugins and the mini-app runtime report: a code and a message each.
 * Codes: 1xxx runtime, 2xxx mini app, 3xxx base kit, 4xxx device kit, 5xxx map kit, 6xxx biz kit.
 */
public enum TUNIPluginError implements TUNIError {
    UNDEFINED_MODULE(1001, "The module is not defined"),
    UNDEFINED_METHOD(1002, "The method is not defined"),
    METHOD_UNKNOWN(1003, "The method failed to run"),
    INCORRECT_PARAM(1004, "Incorrect parameter"),
    LACK_OF_PARAM(1005, "Missing parameter"),
    INTERNAL_ERROR(1006, "Internal error"),
    CONTEXT_IS_INVALID(1007, "The context is invalid"),
    ACTIVITY_IS_INVALID(1008, "The activity is invalid"),
    UNDEFINED_SERVICE_ERROR(1009, "The service is not available"),
    ATOP_REQUEST_ERROR(1010, "The cloud request failed"),

    MINIAPP_ID_ERROR(2001, "The mini app id is invalid"),
    MINIAPP_API_NO_PERMISSION(2002, "The mini app may not use this API"),
    MINIAPP_API_UNCONFIGURED(2003, "The API is not configured for the mini app"),
    MINIAPP_DOMAIN_UNCONFIGURED(2004, "The domain is not configured for the mini app"),
    MINIAPP_INVALID_DOMAIN(2005, "The domain is invalid"),
    MINIAPP_ROUTER_NAME_UNCONFIGURED(2006, "The router name is not configured"),
    MINIAPP_ILLEGAL_PERMISSION(2007, "Illegal permission"),
    MINIAPP_PERMISSION_DENIED_BY_USER(2008, "The user denied the permission"),
    MINIAPP_PERMISSION_DID_NOT_APPLY_THROUGH_AUTHORIZE_API(2009, "The permission was not applied for through authorize"),
    MINIAPP_AUTH_CODE_FAIL(2010, "Failed to get the auth code"),
    MINIAPP_CAN_NOT_NAVIGATE_BACK(2011, "Can not navigate back"),
    MINIAPP_NAVIGATOR_BACK_FAIL(2012, "Failed to navigate back"),
    MINIAPP_NAVIGATOR_PAGE_NOT_FOUND(2013, "The page is not found"),
    MINIAPP_HAVE_NO_TAB_CONFIG(2014, "The mini app has no tab bar"),
    MINIAPP_TAB_CONFIG_NOT_FOUND_URL(2015, "The url is not in the tab bar"),
    MINIAPP_NAVIGATOR_TO_CANNOT_OPEN_TAB_URL(2016, "navigateTo can not open a tab page"),
    MINIAPP_REDIRECT_TO_TO_CANNOT_OPEN_TAB_URL(2017, "redirectTo can not open a tab page"),
    MINIAPP_MAX_PAGE_COUNT(2018, "Too many pages are open"),
    MINIAPP_MENU_BUTTON_CAN_NOT_HIDE(2019, "The menu button can not be hidden"),
    MINIAPP_OPEN_THIRD_APP_URL_FAIL(2020, "Failed to open the app url"),
    MINIAPP_ORIENTATION_NOT_SUPPORT(2021, "The orientation is not supported"),
    MINIAPP_EXT_API_FAIL(2022, "The extension API failed"),
    MINIAPP_EXT_API_NOT_FOUND(2023, "The extension API is not found"),

    BASEKIT_SENSORS_INIT_ERROR(3001, "The sensor is not available"),

    DEVICEKIT_DEVICE_ID_INVALID(4001, "The device id is invalid"),
    DEVICEKIT_CHECK_OTA_UPGRADE_STATUS_ERROR(4002, "Failed to check the firmware upgrade"),

    MAPKIT_INCORRECT_PARAM(5001, "Incorrect map parameter"),
    MAPKIT_FAIL_GET_LOCATION(5002, "Failed to get the location"),
    MAPKIT_NO_LOCATION_PERMISSION(5003, "No location permission"),
    MAPKIT_FAIL_REGISTER_GEOFENCE(5004, "Failed to register the geofence"),
    MAPKIT_FAIL_UNREGISTER_GEOFENCE(5005, "Failed to unregister the geofence"),
    MAPKIT_GEOFENCE_HAS_NO_REGISTERS(5006, "No geofence is registered"),

    BizKIT_AI_ASSISTANT_ERROR(6001, "AI assistant error"),
    BizKIT_AI_ASSISTANT_DB_ERROR(6002, "AI assistant history error"),
    BizKIT_AI_WS_ERROR(6003, "AI assistant connection error");

    public final int code;
    public final String msg;

    TUNIPluginError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public String getMsg() {
        return msg;
    }
}
