/*
 * Builds four server requests: a device's configuration, its status list, a configuration text
 * with no device, and a switch update. Each method creates ApiParams from one API name and
 * VERSION_1_0 and marks the request as needing a session. It then adds its post fields and passes
 * the params with a result class to an async method inherited from Business. That method reports
 * to the given ResultListener. The methods share no state and may be called in any order.
 */
package com.calverex.smart.device.offlinereminder.data

import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.ThingApiParams
import com.calverex.smart.device.offlinereminder.usecase.api.mode.bean.IsSupportOffLineBean
import com.calverex.smart.device.offlinereminder.usecase.api.mode.bean.OffLineStatusBean
import com.calverex.smart.device.offlinereminder.usecase.api.mode.bean.OffLineWarnText
import java.util.ArrayList
import javax.inject.Inject

class OfflineBusiness @Inject constructor() : Business() {
    companion object {
        @JvmStatic
        val API_CONFIGURATION: String = "thing.m.linkage.dynamic.configuration"
        @JvmStatic
        val API_SWITCH: String = "thing.m.linkage.quick.function.switch"
        @JvmStatic
        val API_STATUS: String = "thing.m.linkage.quick.function.list"
        @JvmStatic
        val API_CONF_GET: String = "thing.m.client.conf.get"
        @JvmStatic
        val VERSION_1_0: String = "1.0"

    }

    /**
     * Sends the id as entityId with entityType 1 to API_CONFIGURATION, and the reply is parsed as
     * IsSupportOffLineBean.
     */
    fun getIsSupportOffLine(hdId: String?,resultListener: ResultListener<IsSupportOffLineBean>) {
        var params: ThingApiParams = ApiParams(API_CONFIGURATION, VERSION_1_0)
        params.isSessionRequire = true
        params.putPostData("entityId", hdId)
        params.putPostData("entityType", 1)
        asyncRequest(params, IsSupportOffLineBean::class.java,resultListener)
    }

    /**
     * Uses asyncArrayList instead of asyncRequest, so the reply is parsed into a list of
     * OffLineStatusBean.
     */
    fun getOffLineWarnStatus(hdId: String?,listener: ResultListener<ArrayList<OffLineStatusBean>>) {
        var params: ThingApiParams = ApiParams(API_STATUS, VERSION_1_0)
        params.isSessionRequire = true
        params.putPostData("devId", hdId)
        params.putPostData("functionType", 2)
        asyncArrayList(params, OffLineStatusBean::class.java,listener)
    }

    /**
     * Takes no device id, so only the session identifies this request.
     */
    fun getOffLineWarnText(listener: ResultListener<OffLineWarnText>){
        var params: ThingApiParams = ApiParams(API_CONF_GET, VERSION_1_0)
        params.isSessionRequire = true
        asyncRequest(params, OffLineWarnText::class.java, listener)
    }

    /**
     * Posts the same devId field and functionType 2 as getOffLineWarnStatus, plus dpId 0 and
     * isWarn as enable, and reads the reply as a Boolean.
     */
    fun uploadOffLineWarnStatus(hdid: String?, isWarn:Boolean,listener: ResultListener<Boolean>) {
        var params: ThingApiParams = ApiParams(API_SWITCH, VERSION_1_0)
        params.isSessionRequire = true
        params.putPostData("devId", hdid)
        params.putPostData("functionType", 2)
        params.putPostData("dpId", 0)
        params.putPostData("enable",isWarn)
        asyncRequest(params, Boolean::class.java,listener)
    }
}
