package com.calverex.smart.activator.plug.mesosphere;

public enum ActivatorPlugRouterName {
    CONNECT_CLOUD_ACTIVE, AUTOSCAN, DEVICE_GUIDE, DEVICELIST, HOME_ENTRANCE, DEVICE_DISCOVER, INPUT_WIFI,
    PANEL_SEARCH, SEARCH_RESULT
}
