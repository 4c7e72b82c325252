// Stand-in for the vendor MQTT Android client (outside code, not served). The IDE live-debug broker
// is a server and is not rebuilt: no broker is reachable from here, so connect reports failure on the
// main looper and the client stays disconnected; what is published while disconnected is dropped.
package com.calverex.smart.mqtt;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.calverex.smart.mqttclient.mqttv3.DisconnectedBufferOptions;
import com.calverex.smart.mqttclient.mqttv3.IMqttActionListener;
import com.calverex.smart.mqttclient.mqttv3.IMqttToken;
import com.calverex.smart.mqttclient.mqttv3.MqttCallbackExtended;
import com.calverex.smart.mqttclient.mqttv3.MqttConnectOptions;
import com.calverex.smart.mqttclient.mqttv3.MqttException;
import com.calverex.smart.mqttclient.mqttv3.MqttMessage;

public class MqttAndroidClient {
    private final String serverUri;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final IMqttToken token = new IMqttToken() { };

    public MqttAndroidClient(Context context, String serverUri, String clientId) {
        this.serverUri = serverUri;
    }

    public void setCallback(MqttCallbackExtended callback) {
    }

    public IMqttToken connect(MqttConnectOptions options, Object userContext, IMqttActionListener listener) throws MqttException {
        if (listener != null) {
            main.post(() -> listener.onFailure(token, new MqttException("no MQTT broker reachable at " + serverUri)));
        }
        return token;
    }

    public void setBufferOpts(DisconnectedBufferOptions options) {
    }

    public IMqttToken subscribe(String topic, int qos, Object userContext, IMqttActionListener listener) {
        if (listener != null) {
            main.post(() -> listener.onFailure(token, new MqttException("not connected")));
        }
        return token;
    }

    public IMqttToken publish(String topic, MqttMessage message, Object userContext, IMqttActionListener listener) {
        if (listener != null) {
            main.post(() -> listener.onFailure(token, new MqttException("not connected")));
        }
        return token;
    }

    public boolean isConnected() {
        return false;
    }

    public void reconnect() {
    }

    public IMqttToken disconnect() {
        return token;
    }
}
