// Stand-in for the vendor panel module's API (outside code, not served): progress and result of
// loading a panel.
package com.calverex.smart.panelapi.callback;

import android.os.Bundle;

public interface IOnPanelLoadCallback {
    void onProgress(int progress);

    void onFailure(String errorCode, String event);

    void onSuccess(Bundle bundle);
}
