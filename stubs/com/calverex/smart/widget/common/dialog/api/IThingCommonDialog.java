// Stand-in for the vendor widget kit's common dialog handle (com.calverex.smart.widget.common.dialog.api):
// a shown dialog that its button listeners can dismiss.
package com.calverex.smart.widget.common.dialog.api;

public interface IThingCommonDialog {
    interface OnClickListener {
        void onClick(IThingCommonDialog dialog, int which);
    }

    void dismiss();
}
