package com.zenlanex.smart.gzlminiapp.core.interceptor;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenlanex.smart.gzlminiapp.core.api.InterceptorCallback;
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFileUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Mini App file path encode and decode
 * User file path     -> "thingfile://usr/aaa.jpg"
 * Temporary path     -> "thingfile://tmp/aaa.jpg"
 * Storage path       -> "thingfile://store/aaa.jpg"
 */
public class FilePathInterceptor extends BaseInterceptor {
    /**
     * Group 1 is the scheme. Group 2 runs up to the next double quote, so a path inside a JSON
     * string value is matched up to its closing quote.
     */
    private static final Pattern THING_FILE_PATTERN = Pattern.compile("thingfile://(tmp|usr|store)([^\"]*)");

    private String basePath;
    private String tmpPath;
    private String usrPath;
    private String storePath;

    public FilePathInterceptor(String miniAppId) {
        initPaths(miniAppId);
    }

    /**
     * With an empty ID nothing is assigned, so the paths keep their earlier values, or null on
     * first use.
     */
    private void initPaths(String miniAppId) {
        if (!TextUtils.isEmpty(miniAppId)) {
            basePath = GZLSandboxMiniApp.getInstance().getUserDirPath(miniAppId);
            tmpPath = GZLSandboxMiniApp.getInstance().getAppTempDirPath(miniAppId);
            usrPath = GZLSandboxMiniApp.getInstance().getAppDataDirPath(miniAppId);
            storePath = GZLSandboxMiniApp.getInstance().getAppCacheDirPath(miniAppId);
        }
    }

    private String mapThingFilePaths(String params) {
        Matcher matcher = THING_FILE_PATTERN.matcher(params);
        StringBuffer sb = new StringBuffer();
        while (matcher.find()) {
            String scheme = matcher.group(1);
            String suffix = matcher.group(2);
            // Any scheme other than tmp or usr maps to storePath. The pattern admits only store
            // besides those two.
            String dir = "tmp".equals(scheme) ? tmpPath : ("usr".equals(scheme) ? usrPath : storePath);
            String replacement = staysInsideDir(suffix) ? dir + suffix : matcher.group();
            // quoteReplacement keeps any $ or backslash in the directory path literal.
            matcher.appendReplacement(sb, Matcher.quoteReplacement(replacement));
        }
        matcher.appendTail(sb);
        return sb.toString();
    }

    /**
     * Splits on / or \ and counts depth, ignoring empty and "." segments. It returns false as soon
     * as ".." would climb above the start. For example, "/a/../b" goes 1, 0, 1 and returns true,
     * while "/../b" reaches -1 and returns false.
     */
    private static boolean staysInsideDir(String suffix) {
        int depth = 0;
        for (String segment : suffix.split("[/\\\\]")) {
            if ("..".equals(segment)) {
                depth--;
                if (depth < 0) {
                    return false;
                }
            } else if (!segment.isEmpty() && !".".equals(segment)) {
                depth++;
            }
        }
        return true;
    }

    @Override
    public DealAction processInfo(@NonNull InterceptorInfo params, @Nullable IGZLResultCallback2<String> callback) {
        if (GZLFileUtils.containsFlag(params.params, "thingfile://")) {
            params.params = mapThingFilePaths(params.params);
        }
        // Always passes on to the next interceptor. Params without the flag are left untouched.
        return DealAction.NEXT;
    }

    @Override
    public void interceptAsync(@NonNull InterceptorInfo params,
                               @Nullable IGZLResultCallback2<String> callback,
                               @NonNull InterceptorCallback innerCallback) {
        // 在异步入口内完成本地路径替换，再放行给下一个拦截器
        if (GZLFileUtils.containsFlag(params.params, "thingfile://")) {
            params.params = mapThingFilePaths(params.params);
        }
        // Never cancels. It proceeds after any rewrite.
        innerCallback.proceed();
    }

    @Override
    public String encodeResultPath(@NonNull InterceptorInfo params) {
        String result = null;
        if (!TextUtils.isEmpty(params.result)) {
            String tmpParams = params.result;
            if (GZLFileUtils.containsFlag(tmpParams, basePath)) {
                if (tmpParams.contains(tmpPath)) {
                    tmpParams = tmpParams.replaceAll(tmpPath, "thingfile://tmp");
                }

                if (tmpParams.contains(usrPath)) {
                    tmpParams = tmpParams.replaceAll(usrPath, "thingfile://usr");
                }

                if (tmpParams.contains(storePath)) {
                    tmpParams = tmpParams.replaceAll(storePath, "thingfile://store");
                }
            }
            // An empty result returns null and leaves params.result unchanged.
            params.result = result = tmpParams;
        }
        return result;
    }

    @Override
    public void onMiniAppInfoUpdated(@Nullable MiniAppInfo miniAppInfo) {
        if (miniAppInfo != null) {
            initPaths(miniAppInfo.getMiniProgramId());
        }
    }
}
