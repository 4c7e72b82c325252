// Stand-in for the vendor MQTT client library (outside code, not served): the IDE live-debug channel.
package com.calverex.smart.mqttclient.mqttv3;

import java.nio.charset.StandardCharsets;

public class MqttMessage {
    private byte[] payload = new byte[0];

    public byte[] getPayload() { return payload; }

    public void setPayload(byte[] payload) { this.payload = payload; }

    @Override
    public String toString() {
        return new String(payload, StandardCharsets.UTF_8);
    }
}
