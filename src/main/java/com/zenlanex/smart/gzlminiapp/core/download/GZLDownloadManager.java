/*
 * Runs file downloads through ThingFileDownloader, one task per URL, directory and file name, and
 * reports the result to an IDownloadListener. Tasks live in a concurrent map under a derived key.
 * A repeat request for the same key reuses the existing task and swaps in the new listener. Each
 * task gets two delayed Handler messages whose what is the task's hashCode. The first is a
 * foreground timeout that fails the waiting listener; the later background timeout cancels the
 * task. Finish and error clear the entry and the pending messages; a background timeout removes
 * the entry.
 */
package com.zenlanex.smart.gzlminiapp.core.download;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.utils.MD5Utils;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;
import com.calverex.utilscore.ThingFileDownloader;
import com.calverex.utilscore.filedownloader.Downloader;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class GZLDownloadManager implements IDownloadManager, Handler.Callback {
    /**
     * Bound to the looper of the thread that constructed the manager, so timeout handling runs on
     * that thread.
     */
    private Handler handler;
    /**
     * An entry exists from task creation until finish, error or background timeout. Its presence
     * is what makes startDownload reuse a task instead of creating one.
     */
    private Map<String, TaskConfig> taskConfigs;
    private Builder builder;

    /**
     * Falls back to the raw concatenation when md5 returns empty. A null file name takes part as
     * the text "null".
     */
    @NonNull
    private String buildTaskKey(String downURl, String downDir, String destFileName) {
        String taskKey = MD5Utils.md5(downURl + downDir + destFileName);
        if (TextUtils.isEmpty(taskKey)) {
            taskKey = downURl + downDir + destFileName;
        }
        return taskKey;
    }

    public void startDownload(String downURl, String downDir, String destFileName, IDownloadListener listener) {
        final String taskKey = buildTaskKey(downURl, downDir, destFileName);
        GZLLog.info(TAG, String.format("task %s for downURL %s, downDir %s, destName %s start download",
                taskKey, downURl, downDir, destFileName));

        TaskConfig taskConfig = taskConfigs.get(taskKey);
        if (taskConfig != null) {
            GZLLog.info(TAG, String.format("%s has background download job, continue downloading...",
                    taskKey));
            taskConfig.setListener(listener);
            ThingFileDownloader.DownloadTask task = taskConfig.getTask();
            // Starts the task only when isExecuted reports false; a running task keeps going.
            if (!task.isExecuted()) {
                task.start();
            }
            // Drops every pending message with this what value, including both timeouts scheduled
            // at creation. It then schedules a foreground timeout for the new listener and a fresh
            // background timeout.
            handler.removeMessages(task.hashCode());
            handler.sendMessageDelayed(Message.obtain(handler, task.hashCode(), MSG_DOWNLOAD_FOREGROUND, 0, listener),
                    builder.initialTimeout);
            handler.sendMessageDelayed(Message.obtain(handler, task.hashCode(), null),
                    builder.initialTimeout + builder.extendedTimeout);
            return;
        }

        // removeTaskConfig returns null once a background timeout has already removed the entry,
        // so late callbacks are ignored. The entry is removed before the listener is notified. As
        // a result, a startDownload issued from inside onSuccess or onError creates a new task
        // rather than reusing this one. A listener detached by a foreground timeout is null here,
        // so it is not notified twice.
        Downloader.OnDownloaderListener downloaderListener = new Downloader.OnDownloaderListener() {
            @Nullable
            private TaskConfig removeTaskConfig() {
                return taskConfigs.remove(taskKey);
            }

            @Override
            public void onDownloadError(final int errorCode, final String errorMsg) {
                GZLLog.info(TAG, String.format("%s onDownloadError for errorMsg: %s", taskKey, errorMsg));
                TaskConfig tc = removeTaskConfig();
                if (tc == null) {
                    return;
                }
                if (tc.getListener() != null) {
                    tc.getListener().onError(errorMsg);
                }
                handler.removeMessages(tc.getTask().hashCode());
            }

            @Override
            public void onDownloadFinish(final String apkPath) {
                GZLLog.info(TAG, String.format("%s onDownloadFinish...", taskKey));
                TaskConfig tc = removeTaskConfig();
                if (tc == null) {
                    return;
                }
                if (tc.getListener() != null) {
                    tc.getListener().onSuccess(apkPath);
                }
                handler.removeMessages(tc.getTask().hashCode());
            }

            @Override
            public void onDownloadProgress(int progress) {
            }
        };


        final ThingFileDownloader.DownloadTask task = ThingFileDownloader.init(GZLWrapper.INSTANCE.getApplication())
                .setUrl(downURl) // 下载路径
                .savePath(downDir, destFileName) // 保存目录
                .setListener(downloaderListener)
                .create();
        // Stored before the timeouts are scheduled and before start, so the first callback already
        // finds the entry.
        taskConfigs.put(taskKey, new TaskConfig(task, listener));
        // Delays are in milliseconds, as Handler takes them. With the defaults, messages fire at
        // 40 s and 40 + 300 = 340 s. The first carries the listener with arg1 = 1.
        handler.sendMessageDelayed(Message.obtain(handler, task.hashCode(), MSG_DOWNLOAD_FOREGROUND, 0, listener),
                builder.initialTimeout);
        handler.sendMessageDelayed(Message.obtain(handler, task.hashCode(), null),
                builder.initialTimeout + builder.extendedTimeout);

        task.start();
        GZLLog.info(TAG, String.format("%s create new download job, start downloading...", taskKey));
    }

    /**
     * The listener is replaced when a request is repeated for the same key, and set to null after
     * a foreground timeout.
     */
    private static class TaskConfig {
        private final ThingFileDownloader.DownloadTask task;
        @Nullable
        private IDownloadListener listener;

        public TaskConfig(ThingFileDownloader.DownloadTask task, @Nullable IDownloadListener listener) {
            this.task = task;
            this.listener = listener;
        }

        public ThingFileDownloader.DownloadTask getTask() {
            return task;
        }

        public IDownloadListener getListener() {
            return listener;
        }

        public void setListener(IDownloadListener listener) {
            this.listener = listener;
        }
    }

    /**
     * arg1 value marking a foreground timeout message
     */
    private static final int MSG_DOWNLOAD_FOREGROUND = 1;
    private static final String TAG = "GZLDownloadManager";


    /**
     * Matches msg.what against each stored task's hashCode and returns false when nothing
     * matches. arg1 == 1 is a foreground timeout, acted on only when obj is an IDownloadListener:
     * the listener gets onError and is detached while the task keeps running. Any other arg1
     * removes the entry and cancels the task.
     */
    @Override
    public boolean handleMessage(@NonNull Message msg) {
        // With no stored tasks, no message can match, so it is reported as unhandled.
        if (taskConfigs == null || taskConfigs.size() <= 0) {
            return false;
        }
        Map.Entry<String, TaskConfig> taskItem = null;
        for (Map.Entry<String, TaskConfig> entry : taskConfigs.entrySet()) {
            if (msg.what == entry.getValue().getTask().hashCode()) {
                taskItem = entry;
                break;
            }
        }
        if (taskItem == null) {
            return false;
        }
        // The background message is built without arg1, so its arg1 is 0 and it takes the else
        // branch.
        final boolean isForegroundDownloadingTimeout = MSG_DOWNLOAD_FOREGROUND == msg.arg1;
        if (isForegroundDownloadingTimeout) {
            if (msg.obj instanceof IDownloadListener) {
                GZLLog.warn(TAG, String.format("%s download foreground timeout", taskItem.getKey()));
                taskItem.getValue().getListener().onError("DOWNLOAD TIMEOUT");
                taskItem.getValue().setListener(null);
            }
        } else {
            GZLLog.warn(TAG, String.format("%s download background timeout", taskItem.getKey()));
            taskConfigs.remove(taskItem.getKey());
            taskItem.getValue().getTask().cancel();
        }
        return true;
    }


    /**
     * Looper.prepare gives a thread that has no looper its own, so the Handler can be created on
     * any thread.
     */
    private GZLDownloadManager(Builder builder) {
        this.builder = builder;
        taskConfigs = new ConcurrentHashMap<>();
        if (Looper.myLooper() == null) {
            Looper.prepare();
        }
        this.handler = new Handler(Looper.myLooper(), this);
    }

    /**
     * Timeouts are in milliseconds. The foreground timeout fires at initialTimeout; the background
     * timeout fires at initialTimeout plus extendedTimeout, both counted from the same call.
     */
    static class Builder {
        private int initialTimeout = 40 * 1000;
        private int extendedTimeout = 300 * 1000;

        public GZLDownloadManager build() {
            return new GZLDownloadManager(this);
        }
    }
}
