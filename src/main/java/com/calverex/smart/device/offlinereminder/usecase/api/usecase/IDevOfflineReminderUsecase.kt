package com.calverex.smart.device.offlinereminder.usecase.api.usecase

import com.calverex.smart.android.network.Business.ResultListener
import com.calverex.smart.device.offlinereminder.usecase.api.mode.bean.IsSupportOffLineBean
import com.calverex.smart.device.offlinereminder.usecase.api.mode.bean.OffLineStatusBean
import com.calverex.smart.device.offlinereminder.usecase.api.mode.bean.OffLineWarnText
import java.util.ArrayList

/** A device's offline reminder: whether it is offered, its state, its text, and switching it. */
interface IDevOfflineReminderUsecase {
    fun isSupportOffLine(devId: String?, listener: ResultListener<IsSupportOffLineBean>)

    fun getOffLineWarnStatus(devId: String?, listener: ResultListener<ArrayList<OffLineStatusBean>>)

    fun getOffLineWarnText(listener: ResultListener<OffLineWarnText>)

    fun setOffLineWarn(devId: String?, isWarn: Boolean, listener: ResultListener<Boolean>)
}
