/*
 * A scheduled job service whose start and stop callbacks both return false. By JobService rules,
 * false from onStartJob reports no work still running, and false from onStopJob asks for no
 * reschedule. The nested callback ends a job when a white-list refresh response arrives. It needs
 * service and jobParams assigned before either response method fires.
 */
package com.zenlanex.smart.gzlminiapp.core.service

import android.annotation.TargetApi
import android.app.job.JobParameters
import android.app.job.JobService
import android.os.Build
import com.zenlanex.smart.gzlminiapp.core.bean.MiniWhiteListInfoBean
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.BusinessResponseWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnResponseListener

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
class GZLKitWhiteListJobService : JobService() {

    override fun onStartJob(params: JobParameters?): Boolean {
        return false
    }

    override fun onStopJob(params: JobParameters?): Boolean {
        return false
    }

    companion object

    /**
     * 白名单刷新结果回调，请求结束后结束对应的任务
     */
    class RefreshAfterInitCallback: OnResponseListener<MiniWhiteListInfoBean> {

        /**
         * Both lateinit fields throw UninitializedPropertyAccessException if a response arrives
         * before they are set.
         */
        lateinit var service: GZLKitWhiteListJobService
        lateinit var jobParams: JobParameters

        override fun onFailure(
            wrapper: BusinessResponseWrapper?,
            bean: MiniWhiteListInfoBean?,
            message: String?
        ) {
            // 刷新失败后，也不用触发下一个重试了
            service.jobFinished(jobParams, false)
        }

        override fun onSuccess(
            wrapper: BusinessResponseWrapper?,
            bean: MiniWhiteListInfoBean?,
            message: String?
        ) {
            // 刷新成功后
            service.jobFinished(jobParams, true)
        }
    }


}
