// Stand-in for the vendor utils' OkHttp file downloader (outside code, not served): downloads a URL
// with OkHttp on the task's executor into savePath/saveName and reports to the task's listener.
package com.calverex.utilscore.filedownloader;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class OkHttpDownloadProxy {
    private static final OkHttpDownloadProxy INSTANCE = new OkHttpDownloadProxy();
    private final OkHttpClient client = new OkHttpClient();
    private final Map<String, Task> tasks = new ConcurrentHashMap<>();

    private static class Task {
        ExecutorService executor;
        String saveName;
        Downloader.OnDownloaderListener listener;
        volatile Call call;
        volatile boolean executed;
        volatile boolean finished;
    }

    public static OkHttpDownloadProxy getInstance() {
        return INSTANCE;
    }

    public String getOkhttpDownloader(Context context, ExecutorService executorService, String url,
                                      String savePath, String saveName, Map<String, String> param) {
        Task task = new Task();
        task.executor = executorService;
        task.saveName = saveName;
        String taskId = UUID.randomUUID().toString();
        tasks.put(taskId, task);
        return taskId;
    }

    public void setListener(String taskId, Downloader.OnDownloaderListener listener) {
        Task task = tasks.get(taskId);
        if (task != null) {
            task.listener = listener;
        }
    }

    public void download(String taskId, String url, String savePath, long offset, Map<String, String> param) {
        Task task = tasks.get(taskId);
        if (task == null) {
            return;
        }
        task.executed = true;
        task.executor.execute(() -> run(task, url, savePath, offset, param));
    }

    private void run(Task task, String url, String savePath, long offset, Map<String, String> param) {
        Request.Builder builder = new Request.Builder().url(url);
        if (param != null) {
            for (Map.Entry<String, String> e : param.entrySet()) {
                builder.header(e.getKey(), e.getValue());
            }
        }
        if (offset > 0) {
            builder.header("Range", "bytes=" + offset + "-");
        }
        try {
            task.call = client.newCall(builder.build());
            try (Response response = task.call.execute()) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    fail(task, response.code(), response.message());
                    return;
                }
                File dir = new File(savePath);
                dir.mkdirs();
                File file = new File(dir, task.saveName);
                long total = body.contentLength();
                long done = 0;
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file, offset > 0)) {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        out.write(buf, 0, n);
                        done += n;
                        if (total > 0 && task.listener != null) {
                            task.listener.onDownloadProgress((int) (done * 100 / total));
                        }
                    }
                }
                task.finished = true;
                if (task.listener != null) {
                    task.listener.onDownloadFinish(file.getAbsolutePath());
                }
            }
        } catch (Exception e) {
            fail(task, -1, String.valueOf(e.getMessage()));
        }
    }

    private void fail(Task task, int code, String msg) {
        task.finished = true;
        if (task.listener != null) {
            task.listener.onDownloadError(code, msg);
        }
    }

    public void cancel(String taskId) {
        Task task = tasks.get(taskId);
        if (task != null && task.call != null) {
            task.call.cancel();
        }
    }

    public boolean isFinished(String taskId) {
        Task task = tasks.get(taskId);
        return task != null && task.finished;
    }

    public boolean isExecuted(String taskId) {
        Task task = tasks.get(taskId);
        return task != null && task.executed;
    }
}
