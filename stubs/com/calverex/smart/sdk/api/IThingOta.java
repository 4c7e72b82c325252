// Stand-in for the vendor home SDK's firmware upgrade of one device (not served): its firmware list,
// its auto-upgrade switch, and an upgrade with progress reports.
package com.calverex.smart.sdk.api;

import com.calverex.smart.android.device.bean.UpgradeInfoBean;

import java.util.List;

public interface IThingOta {

    interface IOtaListener {
        void onProgress(int type, int progress);

        void onSuccess(int type);

        void onFailure(int type, String code, String error);
    }

    void getOtaInfo(IThingDataCallback<List<UpgradeInfoBean>> callback);

    void getAutoUpgradeSwitchState(IThingDataCallback<Boolean> callback);

    void changeAutoUpgradeSwitchState(boolean open, IResultCallback callback);

    void setOtaListener(IOtaListener listener);

    /** Starts the upgrade that the device offers. */
    void startOta();

    /** Gives up waiting for a sleeping device to wake up for its upgrade. */
    void cancelUpgrade(IResultCallback callback);

    void onDestroy();
}
