/*
 * Builds a fresh chain on every call, offline check first and the parallel i18n and package check
 * last, and runs it with the caller's builder and callback, returning the action of the first link
 * that stops. Links that finish asynchronously continue only inside this inner chain, never into
 * this check's own next link.
 */
package com.zenlanex.smart.gzlminiapp.core.check;

import androidx.annotation.Nullable;

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback;

public class GZLMainEntranceCheck extends BaseEntranceCheck {

    @Override
    public CheckAction doCheck(CheckBuilder builder, @Nullable IGZLResultCallback<GZLCheckResult> callback) {

        GZLOfflineCheck offlineCheck = new GZLOfflineCheck();
        BaseEntranceCheck configCheck = new CodeConfigCheck();
        // Each setNext links the previous check to a new one; the order of these calls is the
        // order the checks run.
        offlineCheck.setNext(configCheck);

        BaseEntranceCheck frameworkCheck = new MiniAppFrameworkCheck();
        configCheck.setNext(frameworkCheck);

        BaseEntranceCheck previewDevelopCheck = new PreviewDevelopCheck();
        frameworkCheck.setNext(previewDevelopCheck);

        BaseEntranceCheck preloadCheck = new PreloadCheck();
        previewDevelopCheck.setNext(preloadCheck);

        BaseEntranceCheck permissionConfigCheck = new PermissionConfigCheck();
        preloadCheck.setNext(permissionConfigCheck);

        BaseEntranceCheck gzlKITWhiteListPreloadCheck = new GZLKITWhiteListPreloadCheck();
        permissionConfigCheck.setNext(gzlKITWhiteListPreloadCheck);

        BaseEntranceCheck baseI18NCheck = new ContainerBaseI18NCheck();
        gzlKITWhiteListPreloadCheck.setNext(baseI18NCheck);

        BaseEntranceCheck functionalsPackageCheck = new GZLFunctionalsPackageCheck();
        baseI18NCheck.setNext(functionalsPackageCheck);

        BaseEntranceCheck parallelI18nAndPackageCheck = new ParallelI18nAndPackageCheck();
        functionalsPackageCheck.setNext(parallelI18nAndPackageCheck);


        // Only the head is run; its runCheck recursion walks the remaining links.
        return offlineCheck.runCheck(builder, callback);

    }

}
