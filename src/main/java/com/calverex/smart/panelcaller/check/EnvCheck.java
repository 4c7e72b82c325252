package com.calverex.smart.panelcaller.check;

import com.calverex.smart.panelcaller.utils.RNLog;

/**
 * First link of every device and group chain: a request without a device or group has nothing to
 * open and ends the flow with an error.
 */
public class EnvCheck extends BaseClickDeal<Object> {
    private static final String TAG = "EnvCheck";

    @Override
    public int onDeal(Object data) {
        if (data == null) {
            RNLog.e(TAG, "error: no device or group");
            return DEAL_OPEN_ERROR;
        }
        return DEAL_WAITING_NEXT;
    }

    @Override
    public void onCancel() {
    }
}
