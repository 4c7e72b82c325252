package com.calverex.smart.device.offlinereminder.usecase.usecase

import com.calverex.smart.android.network.Business.ResultListener
import com.calverex.smart.device.offlinereminder.usecase.api.mode.bean.IsSupportOffLineBean
import com.calverex.smart.device.offlinereminder.usecase.api.mode.bean.OffLineStatusBean
import com.calverex.smart.device.offlinereminder.usecase.api.mode.bean.OffLineWarnText
import com.calverex.smart.device.offlinereminder.usecase.api.repository.IOfflineReminderRepository
import com.calverex.smart.device.offlinereminder.usecase.api.usecase.IDevOfflineReminderUsecase
import java.util.ArrayList
import javax.inject.Inject

class DefaultDevOfflineReminderUsecase @Inject constructor(
    private val repository: IOfflineReminderRepository
) : IDevOfflineReminderUsecase {
    override fun isSupportOffLine(devId: String?, listener: ResultListener<IsSupportOffLineBean>) =
        repository.getIsSupportOffLine(devId, listener)

    override fun getOffLineWarnStatus(devId: String?, listener: ResultListener<ArrayList<OffLineStatusBean>>) =
        repository.getOffLineWarnStatus(devId, listener)

    override fun getOffLineWarnText(listener: ResultListener<OffLineWarnText>) = repository.getOffLineWarnText(listener)

    override fun setOffLineWarn(devId: String?, isWarn: Boolean, listener: ResultListener<Boolean>) =
        repository.uploadOffLineWarnStatus(devId, isWarn, listener)
}
