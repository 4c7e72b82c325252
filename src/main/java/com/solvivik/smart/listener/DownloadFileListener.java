/*
 * Callback contract that reports a download's start, integer progress, stored file path or error
 * message.
 */
package com.solvivik.smart.listener;

/**
 * 文件下载监听
 */
public interface DownloadFileListener {
    void onStart();

    void onProgress(int progress);

    void onComplete(String storagePath);

    void onError(String msg);
}
