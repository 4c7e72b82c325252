package com.calverex.smart.trctpanelmanager.inject.api;

/**
 * What the RN panel manager module hands to its host; looked up through the plug-in registry.
 */
public interface ITRCTPanelManagerInject {
}
