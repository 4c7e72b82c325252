package com.calverex.smart.ipc.panelmore.presenter;

import android.content.Context;

import com.calverex.smart.camera.base.view.IBaseListView;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.func.FuncDpProgressItem;
import com.calverex.smart.ipc.panelmore.func.FuncDpSwitchItem;

/** Doorbell chime switch and volume. */
public class CameraStationDoorbellPresenter extends BasePanelMorePresenter {

    public CameraStationDoorbellPresenter(Context context, IBaseListView view, String devId) {
        super(context, view, devId);
        addFunc(new FuncDpSwitchItem(camera(), R.string.ipc_doorbell_set, "doorbell_ring_switch"));
        addFunc(new FuncDpProgressItem(camera(), R.string.ipc_settings_device_sound, "doorbell_ring_volume", 0, 100));
    }
}
