/*
 * Handles the confirm button of the edit-device dialog. It checks the typed name, updates the
 * presenter's add-to-home set from the toggle's tag, renames the device through the core kit when
 * the name changed, applies any chosen room relation, then closes the dialog. The rename reports
 * back later through RenameDeviceCallback, and the dialog closes without waiting for it.
 */
package com.calverex.smart.activator.search.result.ui.control

import android.text.TextUtils

import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.search.result.R
import com.calverex.smart.activator.search.result.databinding.ActivatorEditDeviceInfoDialogViewBinding
import com.calverex.smart.activator.search.result.plug.api.bean.ThingDisplayActiveBean
import com.calverex.smart.activator.search.result.util.RelationBean
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.uispecs.component.toast.ThingToast
import com.calverex.smart.widget.common.dialog.api.IThingCommonDialog

import kotlin.jvm.internal.Ref

internal class EditDeviceInfoClickListener(
    private val rootView: ActivatorEditDeviceInfoDialogViewBinding,
    private val presenter: SearchDeviceListPresenter,
    val deviceBean: DeviceBean,
    private val relationInfo: Ref.ObjectRef<RelationBean?>,
    private val displayBean: ThingDisplayActiveBean
) : IThingCommonDialog.OnClickListener {

    override fun onClick(dialog: IThingCommonDialog, which: Int) {
        val deviceName = rootView.devieNameEt.editTextContent.trim()
        // A name that is empty after trimming shows a toast and returns early, which leaves the
        // dialog open with nothing else applied.
        if (TextUtils.isEmpty(deviceName)) {
            ThingToast.show(
                presenter.mContext,
                presenter.mContext.getString(R.string.thing_activator_pair_edit_device_name_empty)
            )
            return
        }
        // The tag is compared with both booleans, so a tag that is null or not a Boolean leaves
        // the set unchanged.
        if (rootView.tvHomecardAdd.tag == false) {
            presenter.mDeviceIsAddHomeSet.remove(deviceBean.devId)
        } else if (rootView.tvHomecardAdd.tag == true) {
            presenter.mDeviceIsAddHomeSet.add(deviceBean.devId)
        }
        // A rename request is sent only when the name differs from the device's current name.
        if (!TextUtils.equals(deviceName, deviceBean.name)) {
            ThingActivatorDeviceCoreKit.newDeviceInstance(deviceBean.devId)
                .renameDevice(
                    deviceName,
                    RenameDeviceCallback(presenter, displayBean, deviceName)
                )
        }
        // relationInfo is a shared reference, so a relation chosen elsewhere in the dialog before
        // the click is seen here; null means no room change.
        relationInfo.element?.let {
            presenter.editRoomRelation(it, deviceBean.devId, displayBean)
        }
        dialog.dismiss()
    }

}
