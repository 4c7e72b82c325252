package com.zenlanex.smart.gzlminiapp.ide.view

/**
 * Connection state of the IDE live-debug MQTT channel, shown by IDEPopView.
 */
enum class MQTTConnectStatus {
    connected,
    unconected
}
