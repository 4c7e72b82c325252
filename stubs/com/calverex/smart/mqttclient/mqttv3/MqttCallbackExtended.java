// Stand-in for the vendor MQTT client library (outside code, not served): the IDE live-debug channel.
package com.calverex.smart.mqttclient.mqttv3;

public interface MqttCallbackExtended {
    void connectComplete(boolean connect, boolean reconnect, IMqttToken asyncActionToken);

    void connectionLost(Throwable cause);

    void messageArrived(String topic, MqttMessage message);

    void deliveryComplete(IMqttDeliveryToken token);
}
