/*
 * Model base for a camera panel that owns one device's P2P camera object and turns its callbacks
 * into live-data events. The constructor creates the camera only when the device bean exists, and
 * binds SPHelper to the device when bindSp allows. The listener is registered in onResume and
 * removed in onPause. onDestroy releases the OTA manager, the camera and the SPHelper binding
 * before calling the parent. Frame callbacks post first-frame, size or codec change and per-frame
 * timestamp events; session changes post an event and call onSessionStatusChanged for subclasses.
 */
package com.calverex.smart.camera.panelimpl.base.panelbase;

import com.calverex.smart.camera.camerasdk.bean.ThingVideoFrameInfo;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.AbsP2pCameraListener;
import com.calverex.smart.camera.middleware.p2p.IThingSmartCameraP2P;
import com.calverex.smart.camera.panelimpl.base.util.IPCOTAManager;
import com.calverex.smart.camera.panelimpl.base.util.SPHelper;
import com.calverex.smart.camera.panelimpl.base.util.UICameraFactory;
import com.calverex.smart.camera.utils.event.CameraEventSender;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;

import java.nio.ByteBuffer;

public abstract class BaseCameraModel extends BaseMQTTModel {
    protected IThingSmartCameraP2P<Object> mThingSmartCamera;
    protected IPCOTAManager mIPCOTAManager;

    /**
     * Last seen codec and size, starting at 0, so the first frame with a non-zero size or codec
     * posts a change event.
     */
    private int codecId;
    private int curHeight;
    private int curWidth;
    protected AbsP2pCameraListener listener = new AbsP2pCameraListener() {
        @Override
        public void onReceiveFrameYUVData(int sessionId, ByteBuffer y, ByteBuffer u, ByteBuffer v, ThingVideoFrameInfo thingVideoFrameInfo, Object camera) {
            if (thingVideoFrameInfo != null) {
                if (thingVideoFrameInfo.isFirstFrame()) {
                    sendLiveData("video_first_frame", true);
                }
                // Passes the frame to the detailed overload below, which posts its timestamp.
                onReceiveFrameYUVData(sessionId, y, u, v, thingVideoFrameInfo.getWidth(),
                        thingVideoFrameInfo.getHeight(), thingVideoFrameInfo.getFrameRate(), thingVideoFrameInfo.getIsKeyFrame(),
                        thingVideoFrameInfo.getTimeStamp(), thingVideoFrameInfo.getProgress(), thingVideoFrameInfo.getDuration(), camera);

                // A change in any one of width, height or codec updates all three and posts a
                // single event; for example, 1280x720 to 1920x1080 posts once.
                if (curWidth != thingVideoFrameInfo.nWidth || curHeight != thingVideoFrameInfo.nHeight || codecId != thingVideoFrameInfo.codecId) {
                    curWidth = thingVideoFrameInfo.nWidth;
                    curHeight = thingVideoFrameInfo.nHeight;
                    codecId = thingVideoFrameInfo.codecId;
                    sendLiveData("video_frame_info_change", true);
                }
            }
        }

        @Override
        public void onSessionStatusChanged(Object camera, int sessionId, int sessionStatus) {
            sendLiveData("dev_session_change", false);
            // Inside this anonymous class, this is the listener, so the identity hash belongs to
            // the listener, not the model.
            CameraEventSender.sendSuccessEvent(getDevId(), CameraNotifyModel.ACTION.SESSION, CameraNotifyModel.SUB_ACTION.START, System.identityHashCode(this));

            // Lets subclasses react after the generic session event has been posted.
            BaseCameraModel.this.onSessionStatusChanged(camera, sessionId, sessionStatus);
        }

        @Override
        public void receiveFrameDataForMediaCodec(int camera, byte[] buf, int width, int height, byte[] info, boolean isFrame, int codecId) {
            super.receiveFrameDataForMediaCodec(camera, buf, width, height, info, isFrame, codecId);
        }

        @Override
        public void onReceiveFrameYUVData(int sessionId, ByteBuffer y, ByteBuffer u, ByteBuffer v, int width, int height, int frameRate, int isKeyFrame, long timestamp, long progress, long duration, Object camera) {
            // Every frame routed through the detailed callback posts its timestamp.
            sendLiveData("video_frame_info", timestamp);
        }
    };

    public BaseCameraModel(String devId) {
        super(devId);
        if (bindSp()) {
            SPHelper.getSpHelper().attach(devId);
        }
        if (mDeviceBean != null) {
            // The factory may return null; then isInitCamera is false and every camera call in
            // this class is skipped.
            IThingSmartCameraP2P p2p = UICameraFactory.createCameraP2P(sdkProvider, devId);
            mThingSmartCamera = p2p;
            if (p2p != null) {
                // Tags the camera with this model's hash code.
                mThingSmartCamera.setCameraTag(hashCode());
            }
            try {
                // A failure is printed and leaves mIPCOTAManager null, which onDestroy checks.
                mIPCOTAManager = IPCOTAManager.getInstance(devId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getSdkProvider() {
        return super.getSdkProvider();
    }

    protected void onSessionStatusChanged(Object camera, int sessionId, int sessionStatus) {
    }

    public boolean isConnect() {
        if (mThingSmartCamera != null) {
            // Reports the camera's isConnecting state; with no camera it returns false.
            return mThingSmartCamera.isConnecting();
        }
        return false;
    }

    public boolean isInitCamera() {
        return mThingSmartCamera != null;
    }

    @Override
    public void onDestroy() {
        if (mIPCOTAManager != null) {
            mIPCOTAManager.onDestroy();
        }

        if (mThingSmartCamera != null) {
            // Camera business is torn down before the P2P layer.
            mThingSmartCamera.destroyCameraBusiness();
            mThingSmartCamera.destroyP2P();
        }
        // Must match the attach in the constructor, so an override of bindSp has to return the
        // same value both times.
        if (bindSp()) {
            SPHelper.getSpHelper().detach(getDevId());
        }
        super.onDestroy();
    }

    @Override
    public void onDeviceDpUpdate(String devId) {
        super.onDeviceDpUpdate(devId);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mThingSmartCamera != null) {
            // Removing the listener in onPause and adding it back in onResume means frames and
            // session changes are only posted while the panel is resumed.
            mThingSmartCamera.removeOnP2PCameraListener(listener);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if (mThingSmartCamera != null) {
            mThingSmartCamera.registerP2PCameraListener(listener);
        }
    }

    /**
     * Subclasses return false to skip the SPHelper attach and detach.
     */
    public boolean bindSp() {
        return true;
    }
}
