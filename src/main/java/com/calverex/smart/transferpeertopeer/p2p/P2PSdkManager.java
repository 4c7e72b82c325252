/*
 * A lazily created singleton wraps a P2P plugin and one file-transfer object for photo uploads.
 * Callers are expected to call init(uid) once, then connect to a device, then upload or cancel,
 * then disConnect, and finally deInit. Transfer events from the SDK are logged and then passed to
 * an optional P2POperateListener through a single-thread executor. mConnectCode is shared between
 * connect, disConnect and the session callback, and activeCheck reads it.
 */
package com.calverex.smart.transferpeertopeer.p2p;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.camera.sdk.api.IThingP2pPlugin;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.p2p.api.IThingP2P;
import com.calverex.smart.p2pfiletrans.ThingP2pFileTransManager;
import com.calverex.smart.p2pfiletrans.ThingP2pFileTransSDKManager;
import com.calverex.smart.p2pfiletrans.api.ThingP2pFileTransInterface;
import com.calverex.smart.p2pfiletrans.callback.ThingP2pFileTransListener;
import com.calverex.smart.p2pfiletrans.callback.ThingP2pFileTransSDKListener;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.transferpeertopeer.SuffixUtils;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class P2PSdkManager {
    /**
     * volatile makes the double-checked locking in getInstance work: other threads see the
     * instance only after its constructor has run.
     */
    private static volatile P2PSdkManager MANAGER;
    private IThingP2P iThingP2P;
    private ThingP2pFileTransInterface mPhotoFrame;
    private static final String tag = "P2PSdkManager";

    /**
     * -100 means not connected. connect stores the transfer's connect result here, and disConnect
     * or a negative session status puts -100 back.
     */
    private volatile int mConnectCode = -100;
    /**
     * This is set only when both SDK init codes are non-negative. It stops init and deInit from
     * running twice.
     */
    private boolean mHasInit;
    /**
     * Because there is one thread, listener callbacks run one at a time, in the order they were
     * submitted, on a thread other than the caller's.
     */
    private ExecutorService mExecutorService;
    /**
     * This listener is optional. Each report path checks it before submitting and drops the event
     * when none is set.
     */
    private P2POperateListener mOperateListener;

    @SuppressLint("all")
    private P2PSdkManager() {
        mExecutorService = Executors.newSingleThreadExecutor();
    }

    public static P2PSdkManager getInstance() {
        // The first check skips locking once the instance exists. The second check, inside the
        // lock, keeps racing threads from each creating an instance.
        if (MANAGER == null) {
            synchronized (P2PSdkManager.class) {
                if (MANAGER == null) {
                    MANAGER = new P2PSdkManager();
                }
            }
        }
        return MANAGER;
    }

    public boolean activeCheck() {
        // For example, a connect that returns 0 makes this true. A later onSessionStatusChanged
        // with status -1 resets the code to -100 and makes it false.
        return mConnectCode >= 0;
    }

    public void cancelUpDownloadFile() {
        if (mPhotoFrame == null) {
            return;
        }
        // The SDK's cancel code is only logged. The listener's cancel is queued whatever that code
        // is.
        int code = mPhotoFrame.cancelUpDownloadFile();
        if (mOperateListener != null) {
            mExecutorService.submit(() -> cancelOperation());
        }
        L.i(tag, "cancel file code = " + code);
    }

    private void cancelOperation() {
        mOperateListener.cancel();
    }

    /**
     * connect p2p
     */
    public synchronized int connect(String deviceId, String username, String password, String token, String skills, boolean forceLANmode, String traceId) {
        // Any existing transfer, connected or not, is torn down before mPhotoFrame is replaced.
        if (mPhotoFrame != null) {
            L.i(tag, "p2p transfer exists already, so disconnect it");
            disConnect();
        }
        L.i(tag, "connect deviceId =" + deviceId);
        // Each connect gets a fresh transfer object. The listener below is attached to it before
        // connect is called on it.
        mPhotoFrame = ThingP2pFileTransManager.getP2pFileTransfer();
        mPhotoFrame.createP2pFileTransfer(deviceId, new ThingP2pFileTransListener() {
            @Override
            public void onFileProgress(int event, int progress, String filename) {
                // Only multiples of 5 pass. Progress 37 is dropped and 40 is logged and forwarded,
                // so a run from 0 to 100 gives at most 21 reports.
                if (progress % 5 != 0) {
                    return;
                }
                L.i(tag, "onFileProgress event=" + event + " progress=" + progress + " filename=" + filename);
                if (mOperateListener == null) {
                    return;
                }
                mExecutorService.submit(() -> reportFileProgress(progress));
            }

            @Override
            public void onFileFinished(int event, String filename, int index, int errCode) {
                L.i(tag, "onFileFinished event=" + event + " filename=" + filename + " index=" + index + " errCode=" + errCode);
                if (mOperateListener == null) {
                    return;
                }
                // A negative errCode reaches onFail with that same code. Zero or above reaches
                // onSuccess. index is only logged.
                if (errCode < 0) {
                    mExecutorService.submit(() -> reportFileError(errCode));
                } else {
                    mExecutorService.submit(() -> reportFileSuccess());
                }
            }

            @Override
            public void onSessionStatusChanged(int sessionId, int sessionStatus) {
                L.i(tag, "onSessionStatusChanged sessionId=" + sessionId + " sessionStatus=" + sessionStatus);
                // A negative status marks the link as down, so activeCheck returns false.
                if (sessionStatus < 0) {
                    mConnectCode = -100;
                }
            }

            @Override
            public void onP2pResponse(int event, int errCode, String data) {
                L.i(tag, "onP2pResponse event=" + event + " errCode=" + errCode);
                if (mOperateListener == null) {
                    return;
                }
                // Only event 2 with a negative errCode is reported, as onFail with code -3. Other
                // events, and event 2 with a non-negative code, are only logged.
                if (event == 2) {
                    if (errCode < 0) {
                        mExecutorService.submit(() -> reportSignalFailure());
                    }
                }
            }

            private void reportSignalFailure() {
                mOperateListener.onFail(new Exception("p2p exchange signal fail"), -3);
            }

            private void reportFileSuccess() {
                mOperateListener.onSuccess();
            }


            private void reportFileProgress(int progress) {
                mOperateListener.onProgress(progress);
            }

            private void reportFileError(int errCode) {
                mOperateListener.onFail(new Exception("p2p upload file process fail"), errCode);
            }

        });
        // The result does two jobs: it decides activeCheck and it is returned to the caller, where
        // a negative value means the connect failed.
        mConnectCode = mPhotoFrame.connect(username, password, token, skills, forceLANmode, traceId);
        L.i(tag, "connect code = " + mConnectCode);
        return mConnectCode;
    }

    /**
     * deinit p2p sdk
     */
    public void deInit() {
        if (!mHasInit) {
            L.i(tag, "deInit p2p : has not init");
            return;
        }
        int p2pCode = -100;
        int photoFrameCode = 0;
        // The plugin is de-initialized only if it is present. The file-transfer SDK is
        // de-initialized in every case, and mHasInit is cleared even when either code is negative.
        if (iThingP2P != null) {
            p2pCode = iThingP2P.deInit();
            L.i(tag, "deInit p2p code =" + p2pCode);
        }
        photoFrameCode = ThingP2pFileTransSDKManager.getP2pFileTransSDK().deInitP2pFileTransSDK();
        mHasInit = false;
        L.i(tag, "deInit p2p code =" + p2pCode + "; photo-frame code=" + photoFrameCode);
    }

    /**
     * disconnect p2p connection and destroy mPhotoFrame
     */
    public int disConnect() {
        // The state is reset first, so activeCheck is already false during the teardown. Without
        // a transfer it returns -100 at once.
        mConnectCode = -100;
        if (mPhotoFrame == null) {
            return -100;
        }
        // The steps go disconnect, then destroy, then null. After that, upload and
        // cancelUpDownloadFile find no transfer.
        int code = mPhotoFrame.disconnect();
        mPhotoFrame.destroyP2pFileTransfer();
        mPhotoFrame = null;
        L.i(tag, "disConnect code = " + code);
        return code;
    }

    /**
     * init p2p sdk
     */
    public int init(String uid) {
        // A repeat call returns 0 at once and does not touch either SDK.
        if (mHasInit) {
            L.i(tag, "init p2p : has init");
            return 0;
        }

        // When no P2P service is available, the method returns -100 and mHasInit stays false, so a
        // later init tries the lookup again.
        iThingP2P = PluginManager.service(IThingP2pPlugin.class).getP2P();
        if (iThingP2P == null) {
            //未接入 p2p, 直接返回
            L.i(tag, "no iThingP2P...");
            mHasInit = false;
            return -100;
        }
        int p2pCode = -100;
        p2pCode = iThingP2P.init(uid);
        iThingP2P.initLogModule();

        int photoFrameCode = 0;
        ThingP2pFileTransSDKManager.getBuilder().build();
        // Native logs go to photo_frame_p2p.log in the app's external cache directory. If
        // getExternalCacheDir returns null, new File uses the name alone as the path.
        File externalCache = ThingSdk.getApplication().getExternalCacheDir();
        File logFile = new File(externalCache, "photo_frame_p2p.log");
        photoFrameCode = ThingP2pFileTransSDKManager.getP2pFileTransSDK().initP2pFileTransSDK(logFile.getAbsolutePath(), new ThingP2pFileTransSDKListener() {
            // Each SDK log callback only writes to the app log under the tag P2P_LOG.
            @Override
            public void sendNativeLog(String content) {
                L.i("P2P_LOG", "nativeLog: " + content);
            }

            @Override
            public void sendApmLog(String debugEventId, String debugSceneJson) {
                L.i("P2P_LOG", "eventId: " + debugEventId + ", value: " + debugSceneJson);
            }

            @Override
            public void sendFullLinkLog(String eventName, String fileTransId, String abilityId, String eventKey, String debugDataMap, long timeMillis) {
                L.i("P2P_LOG", "full link log, eventName: " + eventName + ", trackType: " + fileTransId + ", traceId: " + abilityId + ", jsonPublic: " + eventKey + ", jsonPrivate: " + debugDataMap + ", timeout: " + timeMillis);
            }
        });
        L.i(tag, "init p2p code =" + p2pCode + "; photo-frame code=" + photoFrameCode);
        // Both codes must be non-negative. Only p2pCode is returned, so with p2pCode 0 and a
        // photo-frame code of -1, init returns 0 yet mHasInit stays false and the next init runs
        // the setup again.
        if (p2pCode >= 0 && photoFrameCode >= 0) {
            mHasInit = true;
        }
        return p2pCode;
    }

    public void setP2POperateListener(P2POperateListener listener) {
        // Passing null removes the listener. Later events are then dropped when the check runs at
        // submit time.
        mOperateListener = listener;
    }

    /**
     * upload file by p2p
     */
    public void upload(String albumID, File mediaFile, String filename) {
        // Without a transfer from connect, the method queues onFail with code -3 and does not
        // upload.
        if (mPhotoFrame == null) {
            if (mOperateListener != null) {
                mExecutorService.submit(() -> reportPhotoFrameMissing());
            }
            return;
        }
        File sampleFile = mediaFile.getParentFile();
        // A null or empty name is replaced with "cloud_" followed by the current millis and the
        // suffix that SuffixUtils gives for the media file's name. If that throws, the empty name
        // is passed on unchanged.
        if (TextUtils.isEmpty(filename)) {
            try {
                String suffix = SuffixUtils.getFileFormat(mediaFile.getName());
                filename = "cloud_"+System.currentTimeMillis()+suffix;
                L.i(tag,"extra:"+filename);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The file goes to the SDK as its parent directory path plus its own name, along with the
        // album id and the target name.
        int nResult = mPhotoFrame.startUploadFiles(
                albumID,
                sampleFile.getAbsolutePath(),
                mediaFile.getName(),
                filename
        );
        // Only the start result is checked here. The final outcome arrives later through
        // onFileFinished.
        if (nResult < 0) {
            if (mOperateListener != null) {
                mExecutorService.submit(() -> reportUploadFailure());
            }
        }
        L.i(tag, "upload file code = " + nResult+" path = "+mediaFile.getAbsolutePath()+" albumName="+albumID);
    }

    private void reportPhotoFrameMissing() {
        // Code -3 is shared with the signal failure and the start failure, so the code alone does
        // not tell which one happened; the message does.
        mOperateListener.onFail(new Exception("mPhotoFrame is null"), -3);
    }

    private void reportUploadFailure() {
        mOperateListener.onFail(new Exception("p2p start upload files fail"), -3);
    }
}
