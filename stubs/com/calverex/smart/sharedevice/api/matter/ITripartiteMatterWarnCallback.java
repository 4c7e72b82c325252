// Stand-in for the vendor share module API: the answer to the offline Matter device warning.
package com.calverex.smart.sharedevice.api.matter;

public interface ITripartiteMatterWarnCallback {
    void onContinue();

    void onCancel();
}
