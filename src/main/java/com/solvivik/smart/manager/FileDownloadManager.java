package com.solvivik.smart.manager;

import com.solvivik.smart.listener.DownloadFileListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;
import retrofit2.Response;

/**
 * Writes a downloaded body to a file under the given folder, telling the listener the progress in
 * percent and the stored path at the end.
 */
public class FileDownloadManager {

    public static final String APK_NAME = "update.apk";

    public void writeResponseToFile(Response<ResponseBody> response, DownloadFileListener listener, String folder) {
        ResponseBody body = response.body();
        if (!response.isSuccessful() || body == null) {
            listener.onError("HTTP " + response.code());
            return;
        }
        listener.onStart();
        File file = new File(folder, APK_NAME);
        long total = body.contentLength();
        long written = 0;
        byte[] buffer = new byte[8192];
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                written += n;
                if (total > 0) {
                    listener.onProgress((int) (written * 100 / total));
                }
            }
        } catch (Exception e) {
            listener.onError(e.getMessage());
            return;
        }
        listener.onComplete(file.getAbsolutePath());
    }
}
