/*
 * Websocket client built on the Java-WebSocket library with the RFC 6455 draft, whose lifecycle
 * callbacks only write to the log: open, close code and reason, errors and text frames. Binary
 * frames are left to subclasses such as the one HeartBeat creates.
 */
package com.solvivik.smart.utils.chat;

import android.util.Log;

import com.apkfuns.logutils.LogUtils;

import java.net.URI;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft_6455;
import org.java_websocket.handshake.ServerHandshake;

public class JWebSocketClient extends WebSocketClient {
    public JWebSocketClient(URI serverUri) {

        super(serverUri, new Draft_6455());
        // 不输出带token的查询参数
        LogUtils.i("JWebSocketClient:serverUri==" + (serverUri == null ? null : serverUri.getHost() + serverUri.getPath()));
    }

    @Override
    public void onError(Exception ex) {
        // Only logs the message; closing and retrying happen elsewhere, through HeartBeat polling
        // isClosed().
        Log.e("JWebSocketClient", "onError()==" + ex.getMessage());
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        LogUtils.i("JWebSocketClient:onClose()==" + reason + "   code==" + code);
    }

    @Override
    public void onOpen(ServerHandshake handshakedata) {
        LogUtils.i("JWebSocketClient:onOpen()");
    }

    @Override
    public void onMessage(String message) {
        // Text frames are logged but not passed on.
        LogUtils.i("JWebSocketClient:onMessage()");
    }

}
