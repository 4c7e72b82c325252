/*
 * Provides a bottom-sheet dialog shell with a title, a content area and cancel and ok buttons,
 * which subclasses fill in. A subclass must supply its content through createContentView and may
 * override the title, the button labels and the onCancel and onConfirm hooks. onViewCreated
 * inflates the base layout's parts together, reads these overrides and wires the buttons so that a
 * hook returning true dismisses the dialog. The view model is taken from the activity scope, so
 * every dialog opened from the same activity shares one DToolsViewModel.
 */
package com.zenlanex.smart.gzlminiapp.ide.dtools

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zenlanex.smart.gzlminiapp.ide.R

abstract class DToolsBaseFragment : BottomSheetDialogFragment() {

    /**
     * Assigned in onCreate, so subclasses can use it from onViewCreated onward but not earlier.
     */
    protected lateinit var viewModel: DToolsViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoping to requireActivity() makes values set in one dialog visible to the others opened
        // from the same activity.
        viewModel = ViewModelProvider(requireActivity()).get(DToolsViewModel::class.java)
    }

    open fun getTitle(): String? {
        return null
    }

    /**
     * parent is the base layout's root view, not the container the returned view is added to, so
     * it serves only for layout parameters when inflating.
     */
    abstract fun createContentView(parent: ViewGroup): View

    open fun getCancelText(): String? {
        return getString(R.string.dtools_miniapp_cancel)
    }

    open fun getOkText(): String? {
        return getString(R.string.dtools_miniapp_ok)
    }

    // Returns true when the dialog should be dismissed after the cancel button
    open fun onCancel(): Boolean {
        return true
    }

    // Returns true when the dialog should be dismissed after the ok button
    open fun onConfirm(): Boolean {
        return true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_d_tools_base, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back presses and taps outside do not close the sheet, so dismissal goes through the
        // onCancel and onConfirm hooks.
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
        // createContentView runs here during every view creation, so subclass fields it assigns
        // are ready once super.onViewCreated returns.
        requireView().findViewById<FrameLayout>(R.id.miniapp_dtools_container).addView(createContentView(view as ViewGroup))
        requireView().findViewById<AppCompatButton>(R.id.btn_miniapp_dtools_cancel).setOnClickListener {
            if (onCancel()) {
                dismiss()
            }
        }
        requireView().findViewById<AppCompatButton>(R.id.btn_miniapp_dtools_ok).setOnClickListener {
            if (onConfirm()) {
                dismiss()
            }
        }
        requireView().findViewById<AppCompatButton>(R.id.btn_miniapp_dtools_cancel).text = getCancelText()
        requireView().findViewById<AppCompatButton>(R.id.btn_miniapp_dtools_ok).text = getOkText()
        // A null or empty title hides the title view entirely rather than showing a blank row.
        if (TextUtils.isEmpty(getTitle())) {
            requireView().findViewById<TextView>(R.id.dtools_tv_title).visibility = View.GONE
        } else {
            requireView().findViewById<TextView>(R.id.dtools_tv_title).text = getTitle()
            requireView().findViewById<TextView>(R.id.dtools_tv_title).visibility = View.VISIBLE
        }
    }
}
