/*
 * Shows a non-cancelable dialog with an optional title, a content text and up to two buttons,
 * configured only through its arguments Bundle. The create factories fill that Bundle, and
 * onCreate reads it into the fields. onViewCreated then pushes the fields into the inflated layout
 * and wires both buttons to the OnButtonClickListener given to setButtonClickListener. Button
 * clicks only notify that listener, and closing the dialog is left to it.
 */
package com.zenlanex.smart.gzlminiapp.core.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.appcompat.widget.AppCompatButton
import com.zenlanex.smart.gzlminiapp.core.R

class CommonDialog : AppCompatDialogFragment() {
    private var title: String? = null
    private var content: String? = null
    private var cancelTitle: String? = null
    private var okTitle: String? = null

    /**
     * Held only in this field, not in the arguments; while it is null, button clicks do nothing.
     */
    private var buttonClickListener: OnButtonClickListener? = null

    /**
     * Hides a button when its label is null or empty, and otherwise shows it with the label. The
     * miniapp_common_btn_line view is hidden when either label is empty and is never made visible
     * here, so with both labels it keeps its layout visibility.
     */
    private fun updateButtons(cancelText: String?, okText: String?) {
        if (TextUtils.isEmpty(cancelText)) {
            requireView().findViewById<AppCompatButton>(R.id.miniapp_common_cancel).visibility =
                View.GONE
            requireView().findViewById<View>(R.id.miniapp_common_btn_line).visibility = View.GONE
        } else {
            requireView().findViewById<AppCompatButton>(R.id.miniapp_common_cancel).visibility =
                View.VISIBLE
            requireView().findViewById<AppCompatButton>(R.id.miniapp_common_cancel).text =
                cancelText
        }
        if (TextUtils.isEmpty(okText)) {
            requireView().findViewById<AppCompatButton>(R.id.miniapp_common_ok).visibility =
                View.GONE
            requireView().findViewById<View>(R.id.miniapp_common_btn_line).visibility = View.GONE
        } else {
            requireView().findViewById<AppCompatButton>(R.id.miniapp_common_ok).visibility =
                View.VISIBLE
            requireView().findViewById<AppCompatButton>(R.id.miniapp_common_ok).text = okText
        }
    }

    fun setButtonClickListener(listener: OnButtonClickListener) {
        buttonClickListener = listener
    }

    /**
     * Button labels start from string resources and are replaced only when the matching key exists
     * in the arguments. create never writes those keys, so both default buttons appear.
     * createWithButtons always writes them, so a null there, e.g. cancelTitle = null, removes the
     * cancel button instead of falling back to the default.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        cancelTitle = getString(R.string.action_cancel)
        okTitle = getString(R.string.thing_alert_confirm)
        arguments?.let { bundle ->
            title = bundle.getString("title")
            content = bundle.getString("content")
            if (bundle.containsKey("btn_cancel_title")) {
                cancelTitle = bundle.getString("btn_cancel_title")
            }
            if (bundle.containsKey("btn_ok_title")) {
                okTitle = bundle.getString("btn_ok_title")
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view =
            inflater.inflate(R.layout.dialog_miniapp_common, container, false)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A transparent window background leaves only the layout's own drawing visible around the
        // content.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Neither back nor an outside touch closes the dialog, so the user can respond only
        // through the buttons.
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
        updateButtons(cancelTitle, okTitle)
        // With no content, the title is shown as the content instead
        if (TextUtils.isEmpty(content)) {
            // For example, title "Saved" with null content becomes content "Saved" with the title
            // view hidden.
            content = title
            title = null
        }
        if (TextUtils.isEmpty(title)) {
            requireView().findViewById<TextView>(R.id.miniapp_common_title).visibility = View.GONE
        } else {
            requireView().findViewById<TextView>(R.id.miniapp_common_title).visibility =
                View.VISIBLE
            requireView().findViewById<TextView>(R.id.miniapp_common_title).text = title
        }
        if (TextUtils.isEmpty(content)) {
            requireView().findViewById<TextView>(R.id.miniapp_common_content).visibility = View.GONE
        } else {
            requireView().findViewById<TextView>(R.id.miniapp_common_content).visibility =
                View.VISIBLE
            requireView().findViewById<TextView>(R.id.miniapp_common_content).text = content
        }
        // Both handlers read buttonClickListener at click time, so a listener set after the view
        // is created is still used.
        requireView().findViewById<AppCompatButton>(R.id.miniapp_common_cancel).setOnClickListener {
            dispatchCancelClick(this, it)
        }
        requireView().findViewById<AppCompatButton>(R.id.miniapp_common_ok).setOnClickListener {
            dispatchOkClick(this, it)
        }
    }

    companion object {
        @JvmStatic
        fun create(title: String?, content: String?): CommonDialog {
            val dialog = CommonDialog()
            val bundle = Bundle()
            bundle.putString("title", title)
            bundle.putString("content", content)
            dialog.arguments = bundle
            return dialog
        }

        /**
         * Writes all four keys even when null, and a null or empty label hides that button and the
         * line view.
         */
        @JvmStatic
        fun createWithButtons(
            title: String?, content: String?,
            cancelTitle: String?, okTitle: String?
        ): CommonDialog {
            val dialog = CommonDialog()
            val bundle = Bundle()
            bundle.putString("title", title)
            bundle.putString("content", content)
            bundle.putString("btn_cancel_title", cancelTitle)
            bundle.putString("btn_ok_title", okTitle)
            dialog.arguments = bundle
            return dialog
        }

        /**
         * dispatch click event
         */
        private fun dispatchCancelClick(dialog: CommonDialog, view: View) {
            dialog.buttonClickListener?.onCancelClick()
        }

        /**
         * dispatch click event
         */
        private fun dispatchOkClick(dialog: CommonDialog, view: View) {
            // Forwards only to the given dialog's listener; the dialog itself stays shown.
            dialog.buttonClickListener?.onOkClick()
        }
    }
}
