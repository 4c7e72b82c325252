// Stand-in for the vendor panel-caller API module (outside code, not served): what shows the waiting
// and error states while a panel's checks run.
package com.calverex.smart.panelcaller.api;

import android.content.Context;

public interface IPanelCallerLoading {

    void show(Context context);

    void showError(String code, String uiMsg, String logMessage);

    void hide();
}
