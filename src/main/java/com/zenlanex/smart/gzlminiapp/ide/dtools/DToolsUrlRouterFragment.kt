/*
 * Lets the user enter a page URL and open it in the mini-app container. The text field and the
 * shared viewModel stay in sync through the router URL LiveData. Confirm stores the entered text
 * and opens it. Cancel clears the stored URL, which the observer then writes back into the field.
 */
package com.zenlanex.smart.gzlminiapp.ide.dtools

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatEditText
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.core.utils.ToastUtils
import com.zenlanex.smart.gzlminiapp.ide.R
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper

class DToolsUrlRouterFragment : DToolsBaseFragment() {

    override fun createContentView(parent: ViewGroup): View {
        return LayoutInflater.from(context)
            .inflate(R.layout.dtools_layout_router_url, parent, false)
    }

    @SuppressLint("all")
    override fun getCancelText(): String {
        return getString(R.string.dtools_miniapp_clear)
    }

    override fun getOkText(): String {
        return getString(R.string.dtools_miniapp_open_miniapp)
    }

    @SuppressLint("all")
    override fun onConfirm(): Boolean {
        val pages = requireView().findViewById<AppCompatEditText>(R.id.dtools_edt_input).text.toString()
        viewModel.setRouterUrl(pages)
        if (!TextUtils.isEmpty(pages)) {
            GZLWrapper.openPage(context ?: GZLMiniAppUtil.getApplication(), pages.replace("Smart--", "Smart://"))
        }
        return true
    }

    /**
     * Setting null makes the observer below empty the input field.
     */
    override fun onCancel(): Boolean {
        viewModel.setRouterUrl(null)
        ToastUtils.showToast(R.string.dtools_miniapp_clear_ok)
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Every change to the router URL, including the one made in onConfirm, is written back
        // into the input field.
        viewModel.getRouterUrl().observe(this) { pages ->
            requireView().findViewById<AppCompatEditText>(R.id.dtools_edt_input).setText(pages)
        }
    }
}
