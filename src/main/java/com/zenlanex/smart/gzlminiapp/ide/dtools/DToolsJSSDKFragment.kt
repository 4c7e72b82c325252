/*
 * Lets the user edit a JSSDK URL and version that are kept in the shared view model. The cancel
 * button is relabelled as clear and wipes both values. The ok button saves them only when both
 * fields are non-empty. Observers on the view model's LiveData write the stored values back into
 * the two fields, so the dialog opens showing the current settings.
 */
package com.zenlanex.smart.gzlminiapp.ide.dtools

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatEditText
import com.zenlanex.smart.gzlminiapp.core.utils.ToastUtils
import com.zenlanex.smart.gzlminiapp.ide.R

class DToolsJSSDKFragment : DToolsBaseFragment() {

    override fun createContentView(parent: ViewGroup): View {
        val view: View =
            LayoutInflater.from(context).inflate(R.layout.dtools_layout_jssdk, parent, false)
        return view
    }

    override fun getCancelText(): String {
        return getString(R.string.dtools_miniapp_clear)
    }

    /**
     * The super result is ignored, and the method always returns true, so the dialog closes after
     * clearing. The null values then reach the observers, which write them into the fields.
     */
    override fun onCancel(): Boolean {
        super.onCancel()
        viewModel.setJssdkInfo(null, null)
        ToastUtils.showToast(R.string.dtools_miniapp_clear_ok)
        return true
    }

    /**
     * Returning false keeps the dialog open so the user can correct the input. The URL is checked
     * first, so when both fields are empty only the URL tip appears.
     */
    override fun onConfirm(): Boolean {
        val jssdkUrl = requireView().findViewById<AppCompatEditText>(R.id.edt_miniapp_dtools_jssdk).text.toString()
        val version = requireView().findViewById<AppCompatEditText>(R.id.edt_miniapp_dtools_jssdkversion).text.toString()
        if (TextUtils.isEmpty(jssdkUrl)) {
            ToastUtils.showToast(R.string.dtools_miniapp_jssdk_url_null_tips)
            return false
        }
        if (TextUtils.isEmpty(version)) {
            ToastUtils.showToast(R.string.dtools_miniapp_jssdkversion_null_tips)
            return false
        }
        viewModel.setJssdkInfo(jssdkUrl, version)
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // LiveData hands its current value to a new observer once it is active, so saved values
        // fill the fields without an explicit read.
        viewModel.getJssdkUrl().observe(this) {
            requireView().findViewById<AppCompatEditText>(R.id.edt_miniapp_dtools_jssdk).setText(it)
        }
        viewModel
            .getJssdkVersion()
            .observe(this) { requireView().findViewById<AppCompatEditText>(R.id.edt_miniapp_dtools_jssdkversion).setText(it) }
    }
}
