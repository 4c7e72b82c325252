package com.calverex.smart.trctpanelmanager.inject.api;

public interface ITRCTPanelManagerInjectPlugin {

    ITRCTPanelManagerInject managerInject();
}
