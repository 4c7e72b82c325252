/*
 * Implements IThingMatterOperate by handing each Matter operation to the activator instance from
 * ThingActivatorDeviceCoreKit, once isSupportMatter confirms API level 23 or higher and that the
 * instance exists. When Matter is unsupported, checkMatterCodeInvalid returns null, connectDevice
 * reports error "6004" through the builder's callback, and the other calls do nothing.
 */
package unnamed

import android.os.Build
import androidx.annotation.RequiresApi
import com.calverex.sdk.matter.activator.SetupPayload
import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.inter.IThingMatterOperate
import com.calverex.smart.activator.core.kit.utils.loge
import com.calverex.smart.sdk.bean.ConnectDeviceBuilder

@RequiresApi(value = Build.VERSION_CODES.LOLLIPOP)
object MatterOperateImpl : IThingMatterOperate {
    override fun checkMatterCodeInvalid(qrCodeStr: String): SetupPayload? {
        if (!isSupportMatter()) return null
        return ThingActivatorDeviceCoreKit.getMatterActivatorInstance()?.parseSetupCode(qrCodeStr)
    }

    override fun continueCommissioningAfterAttestationFailure(
        deviceControllerPtr: Long,
        devicePtr: Long,
        ignoreAttestationFailure: Boolean
    ) {
        if (!isSupportMatter()) return
        ThingActivatorDeviceCoreKit.getMatterActivatorInstance()?.continueCommissioningDevice(
            deviceControllerPtr, devicePtr, ignoreAttestationFailure
        )
    }

    override fun connectDevice(builder: ConnectDeviceBuilder) {
        if(!isSupportMatter()) {
            builder.connectCallback.onError("6004", "current sdk is not support matter ability !!!")
            return
        }
        // The instance is looked up again here, and the safe call skips the connect if it is null
        // at that point.
        ThingActivatorDeviceCoreKit.getMatterActivatorInstance()?.connectDevice(builder)
    }

    override fun cancelActivator() {
        if (!isSupportMatter()) return
        ThingActivatorDeviceCoreKit.getMatterActivatorInstance()?.cancelActivator()
    }

    override fun isSupportMatter(): Boolean {
        // Checks run in order: an API level below M (23) fails first, then a missing Matter
        // activator. Each failure logs an error and returns false.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M ) {
            "current android version is below 23 !!!".loge()
            return false
        }
        if (ThingActivatorDeviceCoreKit.getMatterActivatorInstance() == null) {
            "current sdk is not support matter ability !!!".loge()
            return false
        }
        return true
    }

}
