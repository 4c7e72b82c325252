/*
 * Receives the result of a device rename. On error it shows a failure toast with the returned
 * message. On success it copies the new name into the display bean, shows a success toast and asks
 * the view to refresh that item, so the list changes only after the rename succeeds.
 */
package com.calverex.smart.activator.search.result.ui.control

import com.calverex.smart.activator.search.result.R
import com.calverex.smart.activator.search.result.plug.api.bean.ThingDisplayActiveBean
import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.smart.uispecs.component.toast.ThingToast

internal class RenameDeviceCallback(
    private val presenter: SearchDeviceListPresenter,
    private val displayBean: ThingDisplayActiveBean,
    private val editTextContent: String,
) : IResultCallback {

    override fun onError(code: String, error: String) {
        ThingToast.show(
            presenter.mContext,
            presenter.mContext.getString(R.string.fail) + " " + error
        )
    }

    override fun onSuccess() {
        displayBean.deviceName = editTextContent
        ThingToast.show(presenter.mContext, presenter.mContext.getString(R.string.success))
        presenter.mView.itemInfoEdit(displayBean)
    }
}
