package com.zenlanex.smart.gzlminiapp.core.download;

/** Result of one download of {@link IDownloadManager}: the saved path, or the error message. */
public interface IDownloadListener {
    void onError(String msg);

    void onSuccess(String path);
}
