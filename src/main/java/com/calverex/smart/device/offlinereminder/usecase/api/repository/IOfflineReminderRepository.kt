package com.calverex.smart.device.offlinereminder.usecase.api.repository

import com.calverex.smart.android.network.Business.ResultListener
import com.calverex.smart.device.offlinereminder.usecase.api.mode.bean.IsSupportOffLineBean
import com.calverex.smart.device.offlinereminder.usecase.api.mode.bean.OffLineStatusBean
import com.calverex.smart.device.offlinereminder.usecase.api.mode.bean.OffLineWarnText
import java.util.ArrayList

/** The cloud calls of the offline reminder. */
interface IOfflineReminderRepository {
    fun getIsSupportOffLine(devId: String?, listener: ResultListener<IsSupportOffLineBean>)

    fun getOffLineWarnStatus(devId: String?, listener: ResultListener<ArrayList<OffLineStatusBean>>)

    fun getOffLineWarnText(listener: ResultListener<OffLineWarnText>)

    fun uploadOffLineWarnStatus(devId: String?, isWarn: Boolean, listener: ResultListener<Boolean>)
}
