/*
 * Dialog button listener whose only action is to dismiss the clicked dialog, whichever button
 * index is passed.
 */
package com.calverex.smart.activator.search.result.ui.control

import com.calverex.smart.widget.common.dialog.api.IThingCommonDialog

internal class DismissClickListener : IThingCommonDialog.OnClickListener {

    override fun onClick(dialog: IThingCommonDialog, which: Int) {
        dialog.dismiss()
    }
}
