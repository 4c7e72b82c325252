package com.calverex.smart.ipc.panelmore.presenter;

import android.content.Context;

import com.calverex.smart.camera.base.view.IBaseListView;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.func.FuncDpProgressItem;
import com.calverex.smart.ipc.panelmore.func.FuncDpSwitchItem;

/** Device sound: mute switch and volume. */
public class CameraVoiceVolumeAdjustPresenter extends BasePanelMorePresenter {

    public CameraVoiceVolumeAdjustPresenter(Context context, IBaseListView view, String devId) {
        super(context, view, devId);
        addFunc(new FuncDpSwitchItem(camera(), R.string.ipc_device_mute, "device_mute"));
        addFunc(new FuncDpProgressItem(camera(), R.string.ipc_settings_device_sound, "device_volume", 1, 10));
    }
}
