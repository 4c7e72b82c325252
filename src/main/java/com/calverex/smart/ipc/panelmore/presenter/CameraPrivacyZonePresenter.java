package com.calverex.smart.ipc.panelmore.presenter;

import android.content.Context;

import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.contract.CameraPrivacyZoneContract;
import com.calverex.smart.ipc.panelmore.func.FuncDpSwitchItem;

/** Privacy zone switch. */
public class CameraPrivacyZonePresenter extends BasePanelMorePresenter {

    public CameraPrivacyZonePresenter(Context context, CameraPrivacyZoneContract.View view, String devId) {
        super(context, view, devId);
        addFunc(new FuncDpSwitchItem(camera(), R.string.ipc_privacy_zone_set, "privacy_zone"));
    }
}
