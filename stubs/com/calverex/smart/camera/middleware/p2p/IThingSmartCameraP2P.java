// Stand-in for the vendor camera SDK's P2P session (a camera is a device, not rebuilt). The session
// connects to a camera that the home SDK stand-in's store holds and that is not offline; it keeps
// preview, playback, talk, mute and clarity state and answers each operation from it. No video: while it
// previews, a snapshot is a plain grey picture and a recording a file that holds only an MP4 header.
package com.calverex.smart.camera.middleware.p2p;

import com.calverex.smart.camera.camerasdk.thingplayer.callback.AbsP2pCameraListener;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.home.sdk.ThingCloudStore;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class IThingSmartCameraP2P<T> {
    /** Error codes of the stand-in session. */
    public static final int ERR_NO_DEVICE = -3;
    public static final int ERR_OFFLINE = -105;
    public static final int ERR_NOT_CONNECTED = -20006;

    private final ThingCloudStore store = ThingCloudStore.get();
    private final String devId;
    private boolean connected;
    private boolean previewing;
    private boolean playingBack;
    private boolean talking;
    private boolean recording;
    private int mute = 1;
    private int clarity = 2;
    private AbsP2pCameraListener listener;
    private Object view;

    public IThingSmartCameraP2P(String devId) {
        this.devId = devId;
    }

    private void answer(OperationDelegateCallBack callBack, boolean ok, int err, String data) {
        if (callBack != null) {
            store.post(() -> {
                if (ok) {
                    callBack.onSuccess(0, 0, data);
                } else {
                    callBack.onFailure(0, 0, err);
                }
            });
        }
    }

    public void connect(String devId, OperationDelegateCallBack callBack) {
        DeviceBean device = store.getDevice(devId);
        if (device == null) {
            answer(callBack, false, ERR_NO_DEVICE, null);
        } else if (Boolean.FALSE.equals(device.getIsOnline())) {
            answer(callBack, false, ERR_OFFLINE, null);
        } else {
            connected = true;
            answer(callBack, true, 0, null);
        }
    }

    public boolean isConnecting() {
        return connected;
    }

    public void disconnect(OperationDelegateCallBack callBack) {
        connected = previewing = playingBack = talking = recording = false;
        answer(callBack, true, 0, null);
    }

    public void startPreview(OperationDelegateCallBack callBack) {
        previewing = connected;
        answer(callBack, connected, ERR_NOT_CONNECTED, null);
    }

    public void stopPreview(OperationDelegateCallBack callBack) {
        previewing = false;
        answer(callBack, true, 0, null);
    }

    public boolean isPreviewing() {
        return previewing;
    }

    public void startPlayBack(int startTime, int stopTime, int playTime, OperationDelegateCallBack callBack, OperationDelegateCallBack finishCallBack) {
        playingBack = connected;
        answer(callBack, connected, ERR_NOT_CONNECTED, null);
    }

    public void pausePlayBack(OperationDelegateCallBack callBack) {
        answer(callBack, playingBack, ERR_NOT_CONNECTED, null);
    }

    public void resumePlayBack(OperationDelegateCallBack callBack) {
        answer(callBack, playingBack, ERR_NOT_CONNECTED, null);
    }

    public void stopPlayBack(OperationDelegateCallBack callBack) {
        playingBack = false;
        answer(callBack, true, 0, null);
    }

    public void startAudioTalk(OperationDelegateCallBack callBack) {
        talking = connected;
        answer(callBack, connected, ERR_NOT_CONNECTED, null);
    }

    public void stopAudioTalk(OperationDelegateCallBack callBack) {
        talking = false;
        answer(callBack, true, 0, null);
    }

    public boolean isTalking() {
        return talking;
    }

    public boolean isRecording() {
        return recording;
    }

    /** Ends a recording: its file is written next to the picture taken at its start; the data is its path. */
    public void stopRecordLocalMp4(OperationDelegateCallBack callBack) {
        String path = null;
        if (recording) {
            try (FileOutputStream out = new FileOutputStream(recordFile)) {
                out.write(new byte[]{0, 0, 0, 20, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm'});
                path = recordFile.getAbsolutePath();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        recording = false;
        answer(callBack, true, 0, path);
    }

    /** 1 mutes, 0 turns the sound on; the data is the new mute value. */
    public void setMute(int mute, OperationDelegateCallBack callBack) {
        this.mute = mute;
        answer(callBack, true, 0, String.valueOf(mute));
    }

    public void setVideoClarity(int clarity, OperationDelegateCallBack callBack) {
        this.clarity = clarity;
        answer(callBack, connected, ERR_NOT_CONNECTED, String.valueOf(clarity));
    }

    public void getVideoClarity(OperationDelegateCallBack callBack) {
        answer(callBack, connected, ERR_NOT_CONNECTED, String.valueOf(clarity));
    }

    /** While previewing, saves a picture into the folder; the data is its path. */
    public void snapshot(String dir, android.content.Context context, OperationDelegateCallBack callBack) {
        snapshot(dir, String.valueOf(System.currentTimeMillis()), context, callBack);
    }

    public void snapshot(String dir, String fileName, android.content.Context context, OperationDelegateCallBack callBack) {
        File picture = previewing ? savePicture(dir, fileName) : null;
        answer(callBack, picture != null, ERR_NOT_CONNECTED, picture == null ? null : picture.getAbsolutePath());
    }

    /** A plain grey frame saved as a new JPEG named after the given name, or null when it can't be written. */
    private static File savePicture(String dir, String name) {
        File file = new File(dir, name + ".jpg");
        for (int i = 1; file.exists(); i++) {
            file = new File(dir, name + "_" + i + ".jpg");
        }
        android.graphics.Bitmap frame = android.graphics.Bitmap.createBitmap(64, 36, android.graphics.Bitmap.Config.ARGB_8888);
        frame.eraseColor(android.graphics.Color.GRAY);
        try (FileOutputStream out = new FileOutputStream(file)) {
            return frame.compress(android.graphics.Bitmap.CompressFormat.JPEG, 80, out) ? file : null;
        } catch (IOException e) {
            return null;
        }
    }

    /** Binds the session to the view that shows its stream (the stand-in shows none). */
    public void generateCameraView(Object view) {
        this.view = view;
    }

    /** The view the session was last given to draw into. */
    public Object getCameraView() {
        return view;
    }

    public void registerP2PCameraListener(AbsP2pCameraListener listener) {
        this.listener = listener;
    }

    public void removeOnP2PCameraListener() {
        listener = null;
    }

    public void destroyP2P() {
        connected = previewing = playingBack = talking = recording = false;
        listener = null;
    }

    private boolean enableIVA;

    /** Turns the camera's intelligent video analysis frames on or off (kept, nothing is drawn). */
    public void setEnableIVA(boolean enable) {
        enableIVA = enable;
    }

    public boolean isEnableIVA() {
        return enableIVA;
    }

    private File recordFile;

    /** While previewing, starts a recording in the folder; the data is the path of the picture taken at its start. */
    public void startRecordLocalMp4(String folder, android.content.Context context, OperationDelegateCallBack callBack) {
        File picture = previewing ? savePicture(folder, String.valueOf(System.currentTimeMillis())) : null;
        if (picture != null) {
            recordFile = new File(picture.getParentFile(), picture.getName().replace(".jpg", ".mp4"));
            recording = true;
        }
        answer(callBack, picture != null, ERR_NOT_CONNECTED, picture == null ? null : picture.getAbsolutePath());
    }

    /** The days of a month with card recordings: the stand-in camera has recorded none. */
    public void queryRecordDaysByMonth(int year, int month, OperationDelegateCallBack callBack) {
        answer(callBack, connected, ERR_NOT_CONNECTED, "{\"DataDays\":[]}");
    }

    /** The recorded pieces of a day: the stand-in camera has recorded none. */
    public void queryRecordTimeSliceByDay(int year, int month, int day, OperationDelegateCallBack callBack) {
        answer(callBack, connected, ERR_NOT_CONNECTED, "{\"count\":0,\"items\":[]}");
    }

    private int cameraTag;

    /** The panel that owns the session. */
    public void setCameraTag(int tag) {
        cameraTag = tag;
    }

    public int getCameraTag() {
        return cameraTag;
    }

    public void removeOnP2PCameraListener(AbsP2pCameraListener listener) {
        if (this.listener == listener) {
            this.listener = null;
        }
    }

    /** Ends what the panel started on the session (preview, playback, talk, recording). */
    public void destroyCameraBusiness() {
        previewing = playingBack = talking = recording = false;
    }

    /** 1 while the camera's sound is muted, 0 while it plays. */
    public int getMute() {
        return mute;
    }
}
