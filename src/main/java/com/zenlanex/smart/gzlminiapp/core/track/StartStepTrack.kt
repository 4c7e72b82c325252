/*
 * Records the launch steps of a mini app as tracking events and log lines. Each step is an enum
 * constant holding an event tag and a description. The public track methods pick a constant,
 * optionally build a parameter map, and hand both to one of four report helpers. These helpers log
 * the description under "launch step" and forward the tag to TrackUtil. Success steps go with the
 * MiniApp, framework (jssdk) steps are sent with a null app, and package steps carry the app plus
 * optional params.
 */
package com.zenlanex.smart.gzlminiapp.core.track

import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo

object StartStepTrack {
    fun trackMiniAppPackageSuccess(app: MiniApp?) {
        reportSuccessStep(app, SuccessStep.MINIAPP_PACKAGE_SUCCESS)
    }

    /**
     * @param jssdkVersion  jssdk 版本
     * @param jssdkSize  jssdk 大小
     */
    fun trackJssdkDownloadSuccess(jssdkVersion: String?, jssdkSize: Double?) {
        // LinkedHashMap keeps insertion order; only non-null values are added, so with both
        // arguments null an empty map, not null, is reported.
        val miniappParams: MutableMap<String, Any> = LinkedHashMap()
        if (null != jssdkVersion) {
            miniappParams.put("jssdkVersion", jssdkVersion)
        }
        if (null != jssdkSize) {
            miniappParams.put("jssdkSize", jssdkSize)
        }
        reportFrameworkStep(miniappParams, FrameworkStep.MINIAPP_JSSDK_DOWNLOAD_SUCCESS)
    }

    fun trackJssdkDownloadStart() {
        // Framework steps have no MiniApp, so reportFrameworkStep sends null as the app.
        reportFrameworkStep(null, FrameworkStep.MINIAPP_JSSDK_DOWNLOAD_START)
    }

    fun trackJssdkUnzipSuccess() {
        reportFrameworkStep(null, FrameworkStep.MINIAPP_JSSDK_UNZIP_SUCCESS)
    }

    fun trackJssdkVerifySignSuccess() {
        reportFrameworkStep(null, FrameworkStep.MINIAPP_JSSDK_VERIFY_SIGN_SUCCESS)
    }

    /**
     * @param app  小程序
     * 首屏渲染
     */
    fun trackFirstScreenRender(app: MiniApp?) {
        val params: MutableMap<String, Any> = LinkedHashMap()
        // Stops the timer keyed "miniapp_rn_load_time", so a startTiming with this key must run
        // earlier for a meaningful value.
        val firstScreenLoadTime = TimeConstUtil.stopTiming("miniapp_rn_load_time")
        // Only values in (0, 10000] are kept: 3500 is sent as "time", while 0, a negative result
        // or 12000 leave the map empty, and the step is still reported.
        if (firstScreenLoadTime <= 10000 && firstScreenLoadTime > 0) {
            params.put("time", firstScreenLoadTime)
        }
        reportSuccessStepWithMap(app, SuccessStep.FIRST_SCREEN_RENDER, params)
        // The same params also go to the two-argument trackEventWithParams overload, so this step
        // makes two TrackUtil calls.
        TrackUtil.trackEventWithParams(app, params)
    }

    /**
     * @param app     小程序
     * app-service.js加载成功
     */
    fun trackAppServiceJsLoadSuccess(app: MiniApp?) {
        reportSuccessStep(app, SuccessStep.MINIAPP_APP_SERVICE_JS_LOAD_SUCCESS)
        // Also forwards the app to TrackUtil.trackEvent9fea after the step event.
        TrackUtil.trackEvent9fea(app)
    }

    /**
     * @param app     小程序
     * 框架准备完成
     */
    fun trackFrameworkSuccess(app: MiniApp?) {
        reportSuccessStep(app, SuccessStep.FRAMEWORK_SUCCESS)
    }

    /**
     * @param app     小程序
     * 多语言下载成功
     */
    fun trackI18nSuccess(app: MiniApp?) {
        reportSuccessStep(app, SuccessStep.I18N_SUCCESS)
    }

    /**
     * @param app     小程序
     * 预加载成功
     */
    fun trackPreLoadSuccess(app: MiniApp?) {
        reportSuccessStep(app, SuccessStep.MINIAPP_PRE_LOAD_SUCCESS)
    }

    /**
     * @param app     小程序
     * APP触发拉起
     */
    fun trackTouchOpen(app: MiniApp?) {
        reportSuccessStep(app, SuccessStep.TOUCH_OPEN)
    }

    /**
     * @param app           小程序
     * @param miniAppSize   小程序包大小
     * @param miniAppInfo   小程序信息
     *
     * 代码包下载成功
     */
    fun trackPackageDownloadSuccess(app: MiniApp?, miniAppSize: Double?, miniAppInfo: MiniAppInfo?) {
        val params: MutableMap<String, Any> = LinkedHashMap()
        // Size is added only when non-null; app id, name and version are added only when
        // miniAppInfo is non-null, so a null info sends at most the size.
        if (null != miniAppSize) {
            params.put("miniAppSize", miniAppSize)
        }
        miniAppInfo?.let {
            params.put("appId", miniAppInfo.miniProgramId)
            params.put("appName", miniAppInfo.miniProgramName)
            params.put("miniAppVersion", miniAppInfo.versionCode)
        }
        reportPackageStep(app, params, PackageStep.MINIAPP_PACKAGE_DOWNLOAD_SUCCESS)
    }

    /**
     * @param app     小程序
     * 代码包解压成功
     */
    fun trackPackageUnzipSuccess(app: MiniApp?) {
        // Package steps without extra data pass a null map rather than an empty one.
        reportPackageStep(app, null, PackageStep.MINIAPP_PACKAGE_UNZIP_SUCCESS)
    }

    /**
     * @param app     小程序
     * 代码包开始下载
     */
    fun trackPackageDownloadStart(app: MiniApp?) {
        reportPackageStep(app, null, PackageStep.MINIAPP_PACKAGE_DOWNLOAD_START)
    }

    /**
     * @param app     小程序
     * 代码包验证签名成功
     */
    fun trackPackageVerifySignSuccess(app: MiniApp?) {
        reportPackageStep(app, null, PackageStep.MINIAPP_PACKAGE_VERIFY_SIGN_SUCCESS)
    }


    ///////////////////////////////////辅助方法//////////////////////////////////////
    fun reportSuccessStep(app: MiniApp?, successStep: SuccessStep) {
        // Success steps log their description with one trailing comma and report through
        // trackEventAsync, which takes no params.
        GZLLog.log("launch step", successStep.desc + ",")
        TrackUtil.trackEventAsync(app, successStep.eventTag)
    }

    fun reportFrameworkStep(map: Map<String, Any>?, frameworkStep: FrameworkStep) {
        // Framework and package steps log with two trailing commas; the map may be null.
        GZLLog.log("launch step", frameworkStep.desc + ",,")
        TrackUtil.trackEventWithParams(null, frameworkStep.eventTag, map)
    }

    fun reportSuccessStepWithMap(app: MiniApp?, successStep: SuccessStep, map: Map<String, Any>) {
        GZLLog.log("launch step", successStep.desc + ",")
        // Unlike reportSuccessStep, this goes through trackEventWithParams, so the map is attached
        // to the event.
        TrackUtil.trackEventWithParams(app, successStep.eventTag, map)
    }

    fun reportPackageStep(app: MiniApp?, map: Map<String, Any>?, packageStep: PackageStep) {
        GZLLog.log("launch step", packageStep.desc + ",,")
        TrackUtil.trackEventWithParams(app, packageStep.eventTag, map)
    }

    /**
     * The seven main launch steps; the 1 to 7 prefixes in desc give their order, from opening the
     * mini app to the first screen render.
     */
    enum class SuccessStep(val eventTag: String, val desc: String) {
        TOUCH_OPEN("a1cf5f22c53172c5a07c70cffe2bf2b4", "1--打开小程序"),
        FRAMEWORK_SUCCESS("1de4f767aa611d874dc57efdb2a1025f", "2--基础库准备成功"),
        MINIAPP_PRE_LOAD_SUCCESS("224b77588a19c9de64042f14af39db32", "3--小程序对象预加载成功"),
        I18N_SUCCESS("ff88cdd7227149d5a796b48acdf3534f", "4--多语言下载成功"),
        MINIAPP_PACKAGE_SUCCESS("6b94cc4ee17ae14390b053631d87466b", "5--小程序代码包准备成功"),
        MINIAPP_APP_SERVICE_JS_LOAD_SUCCESS(
            "84d223dc8c36fb846f1983766c33d09e",
            "6--小程序代码包中的app-service.js加载成功"
        ),
        FIRST_SCREEN_RENDER("cdf0b1111501fbcebece7c616eb51a56", "7--首屏渲染完成");


    }

    /**
     * Sub-steps of code package preparation, numbered ==1 to ==4: download start, download
     * success, signature verification and unzip.
     */
    enum class PackageStep(val eventTag: String, val desc: String) {
        MINIAPP_PACKAGE_DOWNLOAD_START(
            "b394fb1b29b95ebc81bba44b19e8f71d",
            "代码包开始下载==1"
        ),
        MINIAPP_PACKAGE_DOWNLOAD_SUCCESS(
            "4660d0c7c05478983c9989f31434e2e0",
            "代码包下载成功==2"
        ),
        MINIAPP_PACKAGE_VERIFY_SIGN_SUCCESS(
            "823c0c20863c283f51bf8e806fef946e",
            "代码包验签成功==3"
        ),
        MINIAPP_PACKAGE_UNZIP_SUCCESS(
            "32a51865b5086f04fdbef82e60726eec",
            "代码包解压成功==4"
        );

    }

    /**
     * The same four sub-steps for the base library (jssdk), numbered --1 to --4 and reported
     * without a MiniApp.
     */
    enum class FrameworkStep(val eventTag: String, val desc: String) {
        MINIAPP_JSSDK_DOWNLOAD_START(
            "12f5b213f896292b188e6f90278cb288",
            "基础库开始下载--1"
        ),
        MINIAPP_JSSDK_DOWNLOAD_SUCCESS(
            "3b0db4e50da48352ec7cfc57042bfcb7",
            "基础库下载成功--2"
        ),
        MINIAPP_JSSDK_VERIFY_SIGN_SUCCESS(
            "31b6e3729f1c634a06a8b00815323eb8",
            "基础库验签成功--3"
        ),
        MINIAPP_JSSDK_UNZIP_SUCCESS(
            "b3fe13f074ba1bef8c994c5a6a134b5b",
            "基础库解压成功--4"
        );

    }
}
