// Stand-in for the Qiniu cloud storage SDK's uploader (not served). No cloud storage is reachable
// here, so every upload reports, on the main looper, that the storage service is not available.
package com.qiniu.android.storage;

import android.os.Handler;
import android.os.Looper;

import com.qiniu.android.http.ResponseInfo;

import java.io.File;

public final class UploadManager {

    public void put(File file, String key, String token, UpCompletionHandler handler, UploadOptions options) {
        new Handler(Looper.getMainLooper()).post(() ->
                handler.complete(key, new ResponseInfo(-1, "cloud storage not available"), null));
    }
}
