package com.zenlanex.smart.gzlminiapp.core.bean;

/** Network time-outs (ms) of a mini app's config. */
public class MiniAppNetworkTimeoutConfig {
    private int request;
    private int connectSocket;
    private int uploadFile;
    private int downloadFile;

    public int getRequest() {
        return request;
    }

    public void setRequest(int request) {
        this.request = request;
    }

    public int getConnectSocket() {
        return connectSocket;
    }

    public void setConnectSocket(int connectSocket) {
        this.connectSocket = connectSocket;
    }

    public int getUploadFile() {
        return uploadFile;
    }

    public void setUploadFile(int uploadFile) {
        this.uploadFile = uploadFile;
    }

    public int getDownloadFile() {
        return downloadFile;
    }

    public void setDownloadFile(int downloadFile) {
        this.downloadFile = downloadFile;
    }
}
