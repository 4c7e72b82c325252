/*
 * Keeps one websocket connection to the host in Constants.deviceMac open and passes incoming
 * binary frames to a registered callback on the main thread. getInstance() builds the single
 * instance lazily; its constructor starts a connection and, 20 s later, the first heartbeat check,
 * which then reposts itself every 10 s. Each check re-creates the client when it is null and
 * reconnects it when it is closed. release() cancels the handler posts, closes the client and
 * clears the singleton, and the released flag lets a connect thread that is still in its handshake
 * close its client afterwards. Most methods return at once while deviceMac is empty.
 */
package com.solvivik.smart.utils.chat;

import android.os.Handler;
import android.text.TextUtils;

import com.solvivik.smart.common.Constants;
import com.solvivik.smart.cryption.MD5Utils;
import com.solvivik.smart.utils.AppExecutors;

import java.net.URI;
import java.net.URISyntaxException;
import java.nio.ByteBuffer;

public class HeartBeat {

    /**
     * Replaced by each connect(); reconnectWebSocket() reuses the current object instead.
     */
    public JWebSocketClient webSocketClient;
    private SocketMessageCallBack messageCallBack;
    public ReconnectWsBack reconnectCallBack;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the instance, so
     * heartbeat checks run there.
     */
    public Handler handler = new Handler();
    private static HeartBeat instance;
    /**
     * Written by release() on one thread and read by the connect thread after its blocking
     * handshake, hence volatile.
     */
    private volatile boolean released;

    public HeartBeat() {
        connect();
        if (TextUtils.isEmpty(Constants.deviceMac)) {
            return;
        }
        // The first check waits 20 s, which gives the connect() above time to finish its handshake
        // before isClosed() is tested.
        handler.postDelayed(heartBeatRunnable, 20 * 1000);
    }

    /**
     * Each run reposts itself for 10 s later. A null client gets a fresh connect(), and an
     * existing client for which isClosed() returns true goes through reconnectWebSocket().
     */
    private final Runnable heartBeatRunnable = new Runnable() {
        @Override
        public void run() {
            if (TextUtils.isEmpty(Constants.deviceMac)) {
                return;
            }
            if (webSocketClient != null) {
                if (webSocketClient.isClosed()) {//如果连接断开了
                    reconnectWebSocket();
                }
            } else {//如果client已为空，重新初始化连接
                connect();
            }
            //每隔10秒检查一次连接
            handler.postDelayed(this, 10 * 1000);
        }
    };

    private void connect() {
        if (TextUtils.isEmpty(Constants.deviceMac)) {
            return;
        }
        // The anonymous subclass adds binary-frame forwarding to the logging client.
        webSocketClient = new JWebSocketClient(buildUri()) {
            @Override
            public void onMessage(ByteBuffer bytes) {
                super.onMessage(bytes);
                // onMessage runs on the socket's own thread, so delivery moves to the main thread;
                // messageCallBack is read at delivery time, so a callback set after connect()
                // still receives frames.
                AppExecutors.getInstance().getMainThread().execute(() -> dispatchMessage(bytes));
            }

            private void dispatchMessage(ByteBuffer bytes) {
                if (messageCallBack != null) {
                    messageCallBack.onMessage(bytes);
                }
            }
        };
        // Captured so the worker closes the client it started, even if a later connect() has
        // replaced webSocketClient by then.
        final JWebSocketClient client = webSocketClient;
        // connectBlocking() waits for the handshake, so it runs on its own thread instead of the
        // caller's.
        new Thread(() -> {
            try {
                // A release() during the handshake found no open socket to close.
                if (client.connectBlocking() && released) {//连接
                    client.close();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }).start();
    }

    /**
     * The first caller builds the instance and so starts the connection; later callers get that
     * same object until release() clears it.
     */
    public static HeartBeat getInstance() {
        if (instance == null) {
            synchronized (HeartBeat.class) {
                if (instance == null) {
                    instance = new HeartBeat();
                }
            }
        }
        return instance;
    }

    private java.net.URI buildUri() {
        // The token is the MD5 of key, device id and secret joined in that order; the timestamp
        // makes every call produce a different URI.
        String token = MD5Utils.md5(Constants.encryptKey + Constants.deviceId + Constants.encryptSecret);
        URI uri = null;
        try {
            uri = new URI("wss://" + Constants.deviceMac + "/websocket" +
                    "?token=" + token + "&userType=user&appid=" + Constants.encryptKey
                    + "&username=" + Constants.deviceId + "&timestamp=" + System.currentTimeMillis());
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        // Returns null when the string is not a valid URI.
        return uri;
    }

    private void reconnectWebSocket() {
        if (TextUtils.isEmpty(Constants.deviceMac)) {
            return;
        }
        // Clears only heartbeat posts already queued; when the heartbeat itself calls this, its
        // run still reposts itself afterwards, so the 10 s checks go on.
        handler.removeCallbacks(heartBeatRunnable);
        new Thread() {
            public void run() {
                try {

                    if (reconnectCallBack != null) {
                        reconnectCallBack.onReconnect();
                    }

                    // The reconnect callback runs first, on this worker thread;
                    // reconnectBlocking() then reuses the same client object instead of building a
                    // new URI.
                    Thread.sleep(800);
                    //重新连接
                    webSocketClient.reconnectBlocking();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Does nothing when no instance exists.
     */
    public static void releaseInstance() {
        if (instance == null) {
            return;
        }
        instance.release();
    }

    /**
     * Stops every handler post, closes the client with close() and clears the singleton so
     * getInstance() builds a new one. Does nothing while deviceMac is empty.
     */
    public void release() {
        if (TextUtils.isEmpty(Constants.deviceMac)) {
            return;
        }
        // Set before closing, so a connect thread that finishes its handshake later sees it and
        // closes its own client.
        released = true;
        try {
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
            if (webSocketClient != null)
                webSocketClient.close();
            if (instance != null) {
                instance = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public JWebSocketClient getWebSocketClient() {
        return webSocketClient;
    }

    /**
     * Runs one check at once on the handler thread; that run then reposts itself every 10 s like
     * any other run.
     */
    public void triggerHeartBeat() {
        if (TextUtils.isEmpty(Constants.deviceMac)) {
            return;
        }
        handler.post(heartBeatRunnable);
    }

    /**
     * Receives raw binary frames, always on the main thread.
     */
    public interface SocketMessageCallBack {
        void onMessage(ByteBuffer message);
    }

    public void setMessageCallBack(SocketMessageCallBack messageCallBack) {
        this.messageCallBack = messageCallBack;
    }

    public void setReconnectWsBack(ReconnectWsBack callBack) {
        this.reconnectCallBack = callBack;
    }

    /**
     * Called on the reconnect worker thread, 800 ms before the reconnect starts.
     */
    public interface ReconnectWsBack {
        void onReconnect();
    }

}
