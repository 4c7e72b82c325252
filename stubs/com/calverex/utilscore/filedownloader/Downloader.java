// Stand-in for the vendor utils' file downloader listener type (outside code, not served).
package com.calverex.utilscore.filedownloader;

public interface Downloader {

    interface OnDownloaderListener {
        void onDownloadError(int errorCode, String errorMsg);

        void onDownloadFinish(String path);

        void onDownloadProgress(int progress);
    }
}
