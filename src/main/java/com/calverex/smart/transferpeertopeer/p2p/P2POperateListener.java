package com.calverex.smart.transferpeertopeer.p2p;

/** Told how a P2P file upload goes: its progress, its end, a failure with its code, or its cancel. */
public interface P2POperateListener {

    void onProgress(int progress);

    void onSuccess();

    void onFail(Exception e, int code);

    void cancel();
}
