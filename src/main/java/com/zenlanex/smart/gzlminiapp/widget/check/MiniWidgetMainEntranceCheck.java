/*
 * Builds and runs the chain of entrance checks that must pass before a mini widget is launched. An
 * offline check leads to a framework check, which hands off to a parallel i18n and package check.
 * When no app info was supplied, a preview/develop check is placed between the framework check and
 * the parallel check. The links are joined with setNext, and the chain is started from its head.
 */
package com.zenlanex.smart.gzlminiapp.widget.check;

import androidx.annotation.Nullable;

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.core.check.BaseEntranceCheck;
import com.zenlanex.smart.gzlminiapp.core.check.CheckAction;
import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult;
import com.zenlanex.smart.gzlminiapp.core.check.GZLOfflineCheck;
import com.zenlanex.smart.gzlminiapp.core.check.MiniAppFrameworkCheck;
import com.zenlanex.smart.gzlminiapp.core.check.ParallelI18nAndPackageCheck;
import com.zenlanex.smart.gzlminiapp.core.check.PreviewDevelopCheck;

public class MiniWidgetMainEntranceCheck extends BaseEntranceCheck {

    /**
     * May be null, and whether it is null decides which chain doCheck builds.
     */
    private MiniAppInfo miniAppInfo;

    public MiniWidgetMainEntranceCheck(MiniAppInfo miniAppInfo) {
        this.miniAppInfo = miniAppInfo;
    }

    @Override
    public CheckAction doCheck(CheckBuilder builder, @Nullable IGZLResultCallback<GZLCheckResult> callback) {
        BaseEntranceCheck offlineCheck = new GZLOfflineCheck();
        BaseEntranceCheck packageCheck = new MiniAppFrameworkCheck();
        offlineCheck.setNext(packageCheck);
        // With app info, the parallel check receives it directly; without it, the preview/develop
        // check runs first and the parallel check is built with no arguments.
        if (miniAppInfo != null) {
            packageCheck.setNext(new ParallelI18nAndPackageCheck(miniAppInfo));
        } else {
            BaseEntranceCheck previewCheck = new PreviewDevelopCheck();
            packageCheck.setNext(previewCheck);
            previewCheck.setNext(new ParallelI18nAndPackageCheck());
        }
        // Only the head is run directly, with the builder and the optional callback, and its
        // CheckAction becomes this check's result.
        return offlineCheck.runCheck(builder, callback);
    }
}
