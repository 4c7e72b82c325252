package com.calverex.smart.camera.optimize;

import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.optimize.api.ISktCameraManager;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.camera.middleware.p2p.IThingSmartCameraP2P;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The cameras' P2P sessions, one per camera, that the connection optimizer opens and closes. */
public class SktCameraManager implements ISktCameraManager {
    private static final String TAG = "SktCameraManager";
    private final Map<String, IThingSmartCameraP2P> sessions = new ConcurrentHashMap<>();

    private IThingSmartCameraP2P session(String devId) {
        return sessions.computeIfAbsent(devId, id -> ThingIPCSdk.getCameraInstance().createCameraP2P(id));
    }

    @Override
    public void connect(String devId) {
        session(devId).connect(devId, new Log("connect " + devId));
    }

    @Override
    public void disconnect(String devId) {
        session(devId).disconnect(new Log("disconnect " + devId));
    }

    @Override
    public boolean isConnected(String devId) {
        IThingSmartCameraP2P session = sessions.get(devId);
        return session != null && session.isConnecting();
    }

    private static class Log implements OperationDelegateCallBack {
        private final String what;

        Log(String what) {
            this.what = what;
        }

        @Override
        public void onSuccess(int sessionId, int requestId, String data) {
            L.i(TAG, what + " done");
        }

        @Override
        public void onFailure(int sessionId, int requestId, int errCode) {
            L.e(TAG, what + " failed: " + errCode);
        }
    }
}
