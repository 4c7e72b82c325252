package com.calverex.utilscore;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.utilscore.filedownloader.Downloader;
import com.calverex.utilscore.filedownloader.OkHttpDownloadProxy;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThingFileDownloader {

    private ThingFileDownloader() {
    }

    /**
     * Throws IllegalArgumentException for a null context; the returned task still needs setUrl and
     * start().
     */
    public static DownloadTask init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Context cannot be null");
        }
        return new DownloadTask().init(context);
    }

    public static DownloadTask init(Context context, ExecutorService executorService) {
        if (context == null) {
            throw new IllegalArgumentException("Context cannot be null");
        }
        return new DownloadTask().init(context, executorService);
    }


    public static void cancel(DownloadTask downloadTask) {
        downloadTask.cancel();
    }

    public static boolean isExecuted(@NonNull DownloadTask downloadTask) {
        return downloadTask.isExecuted();
    }

    public static boolean isFinished(@NonNull DownloadTask downloadTask) {
        return downloadTask.isFinished();
    }


    /**
     * A builder whose taskId exists only after create() or start(); cancel and the status queries
     * use the taskId from the latest create().
     */
    public static class DownloadTask {
        private Context context;
        private String url = "";
        private Downloader.OnDownloaderListener listener;
        private String savePath = "";
        private String saveName = "";
        private Map<String, String> param = new HashMap<>();
        /**
         * The proxy comes from getInstance(), so tasks share it and are told apart by taskId.
         */
        private OkHttpDownloadProxy okHttpDownloadProxy = OkHttpDownloadProxy.getInstance();
        private ExecutorService executorService;
        private String taskId;
        private boolean overwrite = true;
        //==========================setter and getter=================================

        public DownloadTask setOverWrite(boolean overwrite) {
            this.overwrite = overwrite;
            return this;
        }

        public DownloadTask setListener(Downloader.OnDownloaderListener listener) {
            this.listener = listener;
            return this;
        }

        public DownloadTask setUrl(@NonNull String url) {
            this.url = url;
            try {
                URL mURL = new URL(url);
                // A name is derived only when none is set yet, so savePath(path, name) wins
                // whichever order it is called in.
                if (TextUtils.isEmpty(saveName)) {
                    String path = mURL.getPath();
                    saveName = path.substring(path.lastIndexOf('/') + 1);
                }
            } catch (MalformedURLException e) {
                // A malformed URL is still stored, and saveName is left unchanged.
                e.printStackTrace();
            }
            return this;
        }

        public DownloadTask setParams(Map<String, String> param) {
            this.param = param;
            return this;
        }

        public DownloadTask savePath(String savePath) {
            this.savePath = savePath;
            return this;
        }

        public DownloadTask savePath(String savePath, String saveName) {
            this.savePath = savePath;
            this.saveName = saveName;
            return this;
        }

        private DownloadTask() {
        }

        public DownloadTask init(Context context) {
            this.context = context;
            return this;
        }

        public DownloadTask init(Context context, ExecutorService executorService) {
            this.context = context;
            this.executorService = executorService;
            return this;
        }

        @Nullable
        public Downloader.OnDownloaderListener getListener(){
            return this.listener;
        }

        public DownloadTask create() {
            // When no executor was given, each create() makes a new single-thread executor.
            if (executorService == null) {
                executorService = Executors.newSingleThreadExecutor();
            }
            // Each call registers a new task with the proxy and replaces taskId.
            taskId = okHttpDownloadProxy.getOkhttpDownloader(context, executorService, url,
                    savePath, saveName, param);
            okHttpDownloadProxy.setListener(taskId,listener);
            return this;
        }

        public DownloadTask start() {
            // start() already calls create(), so calling create() first as well registers the task
            // twice.
            create();
            // With overwrite off, a file already saved under the name is kept and handed on as the download.
            File saved = new File(savePath, saveName);
            if (!overwrite && saved.exists()) {
                if (listener != null) {
                    listener.onDownloadFinish(saved.getAbsolutePath());
                }
                return this;
            }
            // The download starts at offset 0.
            okHttpDownloadProxy.download(taskId, url, savePath, 0, param);
            return this;
        }


        public void cancel() {
            okHttpDownloadProxy.cancel(taskId);
        }

        public boolean isFinished() {
            return okHttpDownloadProxy.isFinished(taskId);
        }

        public boolean isExecuted() {
            return okHttpDownloadProxy.isExecuted(taskId);
        }

    }

}
