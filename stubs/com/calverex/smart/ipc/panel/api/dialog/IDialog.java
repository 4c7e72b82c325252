// Stand-in for the vendor camera panel API's dialog handle (outside code, not served).
package com.calverex.smart.ipc.panel.api.dialog;

public interface IDialog {
    void show();

    void dismiss();
}
