package com.calverex.smart.device.offlinereminder.data.repository

import com.calverex.smart.android.network.Business.ResultListener
import com.calverex.smart.device.offlinereminder.data.OfflineBusiness
import com.calverex.smart.device.offlinereminder.usecase.api.mode.bean.IsSupportOffLineBean
import com.calverex.smart.device.offlinereminder.usecase.api.mode.bean.OffLineStatusBean
import com.calverex.smart.device.offlinereminder.usecase.api.mode.bean.OffLineWarnText
import com.calverex.smart.device.offlinereminder.usecase.api.repository.IOfflineReminderRepository
import java.util.ArrayList
import javax.inject.Inject

/** The offline-reminder calls, made through OfflineBusiness. */
class OfflineReminderRepository @Inject constructor(private val business: OfflineBusiness) : IOfflineReminderRepository {
    override fun getIsSupportOffLine(devId: String?, listener: ResultListener<IsSupportOffLineBean>) =
        business.getIsSupportOffLine(devId, listener)

    override fun getOffLineWarnStatus(devId: String?, listener: ResultListener<ArrayList<OffLineStatusBean>>) =
        business.getOffLineWarnStatus(devId, listener)

    override fun getOffLineWarnText(listener: ResultListener<OffLineWarnText>) = business.getOffLineWarnText(listener)

    override fun uploadOffLineWarnStatus(devId: String?, isWarn: Boolean, listener: ResultListener<Boolean>) =
        business.uploadOffLineWarnStatus(devId, isWarn, listener)
}
