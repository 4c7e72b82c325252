/*
 * Downloads a URL to a local file in one of two ways: directly through the shared OkHttp client on
 * the calling thread, or by handing the job to the download manager and blocking until its
 * listener reports. One lazily created instance holds both the client and a manager. That manager
 * is built on whichever thread first calls getInstance. ensureFile creates any missing parent
 * directories and an empty target file before anything is written.
 */
package com.zenlanex.smart.gzlminiapp.core.download;

import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CountDownLatch;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadUtil {
    private OkHttpClient client;
    private GZLDownloadManager downloadManager;

    /**
     * Returns the File in every case. A failed mkdirs goes unchecked, and a failed createNewFile
     * is only printed. An existing file is left in place, so the FileOutputStream opened later
     * truncates it.
     */
    public static File ensureFile(String fileFullPath) {
        File file = new File(fileFullPath);
        File pFile = file.getParentFile();
        if (pFile != null && !pFile.exists()) {
            pFile.mkdirs();
        }
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return file;
    }

    private static DownloadUtil instance = null;

    private DownloadUtil() {
        // The cast assumes the wrapper's client is an OkHttpClient; any other type throws
        // ClassCastException on the first getInstance.
        client = (OkHttpClient) GZLWrapper.INSTANCE.getHttpClient();
        downloadManager = new GZLDownloadManager.Builder().build();
    }

    /**
     * Synchronized so concurrent first calls still create only one instance, and with it only one
     * download manager.
     */
    public static synchronized DownloadUtil getInstance() {
        if (instance == null) {
            instance = new DownloadUtil();
        }
        return instance;
    }

    /**
     * Executes the request synchronously on the caller's thread. A non-successful status throws
     * IOException carrying the code. With a null or empty name, storeDir itself is used as the
     * file path; otherwise storeDir "/data/x" and name "a.zip" give "/data/x/a.zip". Returns the
     * absolute path of the written file.
     */
    @WorkerThread
    public String downloadToFile(String downUrl, String storeDir, String targetFileName) throws Exception {
        InputStream is = null;
        byte[] buf = new byte[4096];
        int len = 0;
        FileOutputStream fos = null;
        String absolutePath;
        try {
            Request request = new Request.Builder().url(downUrl).build();
            Response response = client.newCall(request).execute();
            if (!response.isSuccessful()) {
                response.close();
                throw new IOException("download failed, code=" + response.code());
            }
            is = response.body().byteStream();
            File targetFile;
            if (targetFileName == null || targetFileName.isEmpty()) {
                targetFile = ensureFile(storeDir);
            } else {
                targetFile = ensureFile(storeDir + "/" + targetFileName);
            }
            fos = new FileOutputStream(targetFile);
            // Copies in 4096-byte chunks until read returns -1.
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
            }
            fos.flush();
            is.close();
            fos.close();
            absolutePath = targetFile.getAbsolutePath();
        } catch (Exception e) {
            GZLLog.error("launch step", "..download..e=" + e.toString());
            e.printStackTrace();
            throw e;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return absolutePath;
    }

    /**
     * Throws before any work if the URL or directory is empty. The one-element array lets the
     * anonymous listener hand the path back. onSuccess fills it and onError leaves it null, so a
     * null return means an error or a foreground timeout. The latch has no timeout of its own; the
     * caller waits until the manager invokes one of the two callbacks.
     */
    @Nullable
    @WorkerThread
    public String downloadBlocking(final String downURl, String downDir, String targetFileName) throws Exception {
        if (TextUtils.isEmpty(downURl) || TextUtils.isEmpty(downDir))
            throw new Exception("downUrl=" + downURl + ", downDir=" + downDir);
        final CountDownLatch latch = new CountDownLatch(1);
        final String [] pkgUrlStr = new String[1];
        IDownloadListener listener = new IDownloadListener() {
            @Override
            public void onError(String msg) {
                GZLLog.error("launch step", "..download..e=" + msg);
                GZLLog.error("GZLDownloadManager", "onDownloadError countdown" + msg);
                latch.countDown();
            }

            @Override
            public void onSuccess(String apkPath) {
                GZLLog.info("GZLDownloadManager", "onDownloadSuccess countdown");
                pkgUrlStr[0] = apkPath;
                latch.countDown();
            }
        };
        downloadManager.startDownload(downURl, downDir, targetFileName, listener);
        latch.await();
        return pkgUrlStr[0];
    }
}
