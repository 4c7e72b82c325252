// Stand-in for the vendor P2P file-transfer SDK's sessions (not in the tree, not served) and for the
// device at the other end (a device is not rebuilt). A session connects to a device of the SDK
// stand-in's store that is online, while the P2P stack and the file-transfer SDK are started. An
// upload reads the file in twenty parts on a background thread, reports the progress after each
// part (5, 10, ... 100), and the device keeps the file under the album it was sent to; a cancel
// stops the upload, and a disconnect ends the session.
package com.calverex.smart.p2pfiletrans;

import com.calverex.smart.home.sdk.ThingCloudStore;
import com.calverex.smart.p2p.api.StandInP2P;
import com.calverex.smart.p2pfiletrans.api.ThingP2pFileTransInterface;
import com.calverex.smart.p2pfiletrans.callback.ThingP2pFileTransListener;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class ThingP2pFileTransManager {

    public static final int EVENT_UPLOAD = 1;
    public static final int ERR_NOT_CONNECTED = -1;
    public static final int ERR_NO_FILE = -2;
    public static final int ERR_READ = -3;

    /** The files each device received: device id, then album id, then file name to its bytes. */
    private static final Map<String, Map<String, Map<String, byte[]>>> DEVICE_ALBUMS = new ConcurrentHashMap<>();
    private static final AtomicInteger SESSION_IDS = new AtomicInteger();

    private ThingP2pFileTransManager() {
    }

    public static ThingP2pFileTransInterface getP2pFileTransfer() {
        return new Session();
    }

    /** The files a device keeps in an album, by name (empty when it has none). */
    public static synchronized Map<String, byte[]> getDeviceAlbum(String devId, String albumId) {
        Map<String, Map<String, byte[]>> albums = DEVICE_ALBUMS.get(devId);
        Map<String, byte[]> album = albums == null ? null : albums.get(albumId);
        return album == null ? new LinkedHashMap<>() : new LinkedHashMap<>(album);
    }

    private static synchronized void store(String devId, String albumId, String name, byte[] bytes) {
        DEVICE_ALBUMS.computeIfAbsent(devId, k -> new LinkedHashMap<>())
                .computeIfAbsent(albumId, k -> new LinkedHashMap<>())
                .put(name, bytes);
    }

    private static final class Session implements ThingP2pFileTransInterface {
        private String devId;
        private ThingP2pFileTransListener listener;
        private int sessionId = -1;
        private volatile boolean cancelled;

        @Override
        public int createP2pFileTransfer(String deviceId, ThingP2pFileTransListener listener) {
            this.devId = deviceId;
            this.listener = listener;
            return 0;
        }

        @Override
        public int connect(String username, String password, String token, String skills, boolean forceLanMode, String traceId) {
            DeviceBean device = ThingCloudStore.get().devices.get(devId);
            if (device == null || !Boolean.TRUE.equals(device.getIsOnline()) || !StandInP2P.INSTANCE.isStarted()
                    || !ThingP2pFileTransSDKManager.getP2pFileTransSDK().isStarted()) {
                return ERR_NOT_CONNECTED;
            }
            sessionId = SESSION_IDS.incrementAndGet();
            listener.onSessionStatusChanged(sessionId, 0);
            return sessionId;
        }

        @Override
        public int startUploadFiles(String albumId, String dir, String fileName, String targetName) {
            if (sessionId < 0) {
                return ERR_NOT_CONNECTED;
            }
            File file = new File(dir, fileName);
            if (!file.isFile()) {
                return ERR_NO_FILE;
            }
            cancelled = false;
            new Thread(() -> upload(albumId, file, targetName), "p2p-upload").start();
            return 0;
        }

        private void upload(String albumId, File file, String targetName) {
            byte[] bytes = new byte[(int) file.length()];
            try (InputStream in = new FileInputStream(file)) {
                int parts = 20;
                int read = 0;
                for (int part = 1; part <= parts; part++) {
                    int end = (int) ((long) bytes.length * part / parts);
                    while (read < end) {
                        int n = in.read(bytes, read, end - read);
                        if (n < 0) {
                            throw new java.io.EOFException(file.getName());
                        }
                        read += n;
                    }
                    if (cancelled || sessionId < 0) {
                        return;
                    }
                    listener.onFileProgress(EVENT_UPLOAD, part * 100 / parts, targetName);
                }
            } catch (Exception e) {
                listener.onFileFinished(EVENT_UPLOAD, targetName, 0, ERR_READ);
                return;
            }
            store(devId, albumId, targetName, bytes);
            listener.onFileFinished(EVENT_UPLOAD, targetName, 0, 0);
        }

        @Override
        public int cancelUpDownloadFile() {
            cancelled = true;
            return 0;
        }

        @Override
        public int disconnect() {
            if (sessionId < 0) {
                return ERR_NOT_CONNECTED;
            }
            int id = sessionId;
            sessionId = -1;
            listener.onSessionStatusChanged(id, -1);
            return 0;
        }

        @Override
        public int destroyP2pFileTransfer() {
            cancelled = true;
            return 0;
        }
    }
}
