package com.zenlanex.smart.gzlminiapp.core.download;

/** Starts a download of a URL into a folder and file name, reporting to the listener. */
interface IDownloadManager {
    void startDownload(String downURl, String downDir, String destFileName, IDownloadListener listener);
}
