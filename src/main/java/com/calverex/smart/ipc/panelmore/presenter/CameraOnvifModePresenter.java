package com.calverex.smart.ipc.panelmore.presenter;

import android.content.Context;

import com.calverex.smart.camera.base.view.IBaseListView;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.func.FuncDpChoiceItem;

/** ONVIF IP address type. */
public class CameraOnvifModePresenter extends BasePanelMorePresenter {

    public CameraOnvifModePresenter(Context context, IBaseListView view, String devId) {
        super(context, view, devId);
        addFunc(new FuncDpChoiceItem(camera(), "onvif_ip_type", new String[]{"0", "1"}, new int[]{R.string.ipc_onvif_ip_dhcp, R.string.ipc_onvif_ip_static}));
        // The screen forwards no onResume: the list is filled here.
        updateSettingList();
    }
}
