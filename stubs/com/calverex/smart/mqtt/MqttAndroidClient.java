// Stand-in for the vendor MQTT Android client (outside code, not served), handed on to Eclipse Paho's
// MqttAsyncClient (served). The broker is the one at the server URI the caller sets (the IDE route's
// "mqttIdeHost"); the broker itself is a server and is not rebuilt. Callbacks and action results
// come back on the main looper, as the Android client delivers them.
package com.calverex.smart.mqtt;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.calverex.smart.mqttclient.mqttv3.DisconnectedBufferOptions;
import com.calverex.smart.mqttclient.mqttv3.IMqttActionListener;
import com.calverex.smart.mqttclient.mqttv3.IMqttDeliveryToken;
import com.calverex.smart.mqttclient.mqttv3.IMqttToken;
import com.calverex.smart.mqttclient.mqttv3.MqttCallbackExtended;
import com.calverex.smart.mqttclient.mqttv3.MqttConnectOptions;
import com.calverex.smart.mqttclient.mqttv3.MqttException;
import com.calverex.smart.mqttclient.mqttv3.MqttMessage;

import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

public class MqttAndroidClient {
    private final MqttAsyncClient client;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final IMqttDeliveryToken token = new IMqttDeliveryToken() { };

    public MqttAndroidClient(Context context, String serverUri, String clientId) {
        try {
            client = new MqttAsyncClient(serverUri, clientId, new MemoryPersistence());
        } catch (org.eclipse.paho.client.mqttv3.MqttException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public void setCallback(MqttCallbackExtended callback) {
        client.setCallback(new org.eclipse.paho.client.mqttv3.MqttCallbackExtended() {
            @Override
            public void connectComplete(boolean reconnect, String serverURI) {
                main.post(() -> callback.connectComplete(true, reconnect, token));
            }

            @Override
            public void connectionLost(Throwable cause) {
                main.post(() -> callback.connectionLost(cause));
            }

            @Override
            public void messageArrived(String topic, org.eclipse.paho.client.mqttv3.MqttMessage message) {
                MqttMessage received = new MqttMessage();
                received.setPayload(message.getPayload());
                main.post(() -> callback.messageArrived(topic, received));
            }

            @Override
            public void deliveryComplete(org.eclipse.paho.client.mqttv3.IMqttDeliveryToken delivered) {
                main.post(() -> callback.deliveryComplete(token));
            }
        });
    }

    public IMqttToken connect(MqttConnectOptions options, Object userContext, IMqttActionListener listener) throws MqttException {
        org.eclipse.paho.client.mqttv3.MqttConnectOptions o = new org.eclipse.paho.client.mqttv3.MqttConnectOptions();
        o.setAutomaticReconnect(options.isAutomaticReconnect());
        o.setCleanSession(options.isCleanSession());
        o.setConnectionTimeout(options.getConnectionTimeout());
        o.setKeepAliveInterval(options.getKeepAliveInterval());
        o.setUserName(options.getUserName());
        o.setMaxInflight(options.getMaxInflight());
        if (options.getPassword() != null) {
            o.setPassword(options.getPassword());
        }
        try {
            client.connect(o, userContext, listen(listener));
        } catch (org.eclipse.paho.client.mqttv3.MqttException e) {
            throw new MqttException(e.toString());
        }
        return token;
    }

    public void setBufferOpts(DisconnectedBufferOptions options) {
        org.eclipse.paho.client.mqttv3.DisconnectedBufferOptions o = new org.eclipse.paho.client.mqttv3.DisconnectedBufferOptions();
        o.setBufferEnabled(options.isBufferEnabled());
        o.setBufferSize(options.getBufferSize());
        o.setPersistBuffer(options.isPersistBuffer());
        o.setDeleteOldestMessages(options.isDeleteOldestMessages());
        client.setBufferOpts(o);
    }

    public IMqttToken subscribe(String topic, int qos, Object userContext, IMqttActionListener listener) throws MqttException {
        try {
            client.subscribe(topic, qos, userContext, listen(listener));
        } catch (org.eclipse.paho.client.mqttv3.MqttException e) {
            throw new MqttException(e.toString());
        }
        return token;
    }

    public IMqttToken publish(String topic, MqttMessage message, Object userContext, IMqttActionListener listener) throws MqttException {
        try {
            client.publish(topic, new org.eclipse.paho.client.mqttv3.MqttMessage(message.getPayload()), userContext, listen(listener));
        } catch (org.eclipse.paho.client.mqttv3.MqttException e) {
            throw new MqttException(e.toString());
        }
        return token;
    }

    public boolean isConnected() {
        return client.isConnected();
    }

    public void reconnect() throws MqttException {
        try {
            client.reconnect();
        } catch (org.eclipse.paho.client.mqttv3.MqttException e) {
            throw new MqttException(e.toString());
        }
    }

    public IMqttToken disconnect() throws MqttException {
        try {
            client.disconnect();
        } catch (org.eclipse.paho.client.mqttv3.MqttException e) {
            throw new MqttException(e.toString());
        }
        return token;
    }

    private org.eclipse.paho.client.mqttv3.IMqttActionListener listen(IMqttActionListener listener) {
        if (listener == null) {
            return null;
        }
        return new org.eclipse.paho.client.mqttv3.IMqttActionListener() {
            @Override
            public void onSuccess(org.eclipse.paho.client.mqttv3.IMqttToken asyncActionToken) {
                main.post(() -> listener.onSuccess(token));
            }

            @Override
            public void onFailure(org.eclipse.paho.client.mqttv3.IMqttToken asyncActionToken, Throwable exception) {
                main.post(() -> listener.onFailure(token, exception));
            }
        };
    }
}
