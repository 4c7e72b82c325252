// Stand-in for the vendor UI kit's action sheet API (outside code, not served): a list of options
// at the bottom of the screen and a cancel button.
package com.calverex.smart.widget.common.action_sheet.api;

public interface IThingCommonActionSheet {
    void dismiss();

    interface OnSelectListener {
        void onSelect(IThingCommonActionSheet actionSheet, int index, CharSequence option);
    }

    interface OnCancelListener {
        void onCancel(IThingCommonActionSheet actionSheet);
    }
}
