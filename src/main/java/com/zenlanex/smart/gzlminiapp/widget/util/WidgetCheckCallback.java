/*
 * Carries one deploy's check context, the downloader, shared counters, total and final callback,
 * from the call that starts an entrance check to the moment it completes. When the check reports,
 * callback casts the result to GZLCheckResult and forwards it with the stored fields to the
 * downloader's onCheckResult, so all checks of one round update the same counters. A null result
 * passes the cast and is treated as a failure downstream.
 */
package com.zenlanex.smart.gzlminiapp.widget.util;

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniWidgetDelegate;
import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult;
import com.zenlanex.smart.gzlminiapp.widget.sdk.GodzillaMiniWidgetDeploy;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public final class WidgetCheckCallback implements IGZLResultCallback {
    public final GZLMiniWidgetDownloader downloader;
    public final AtomicInteger successCount;
    public final MiniWidgetDelegate delegate;
    public final GodzillaMiniWidgetDeploy deploy;
    public final boolean onlyDownload;
    public final AtomicBoolean failed;
    public final AtomicInteger finishedCount;
    /**
     * Number of checks in the round; finishedCount is compared with it to find the last result.
     */
    public final int total;
    public final IGZLResultCallback callback;

    public WidgetCheckCallback(GZLMiniWidgetDownloader downloader, AtomicInteger successCount, MiniWidgetDelegate delegate, GodzillaMiniWidgetDeploy deploy, boolean onlyDownload, AtomicBoolean failed, AtomicInteger finishedCount, int total, IGZLResultCallback callback) {
        this.downloader = downloader;
        this.successCount = successCount;
        this.delegate = delegate;
        this.deploy = deploy;
        this.onlyDownload = onlyDownload;
        this.failed = failed;
        this.finishedCount = finishedCount;
        this.total = total;
        this.callback = callback;
    }

    @Override
    public final void callback(Object result) {
        this.downloader.onCheckResult(this.successCount, this.delegate, this.deploy, this.onlyDownload, this.failed, this.finishedCount, this.total, this.callback, (GZLCheckResult) result);
    }
}
