package com.calverex.smart.ipc.panelmore.presenter;

import android.content.Context;

import com.calverex.smart.camera.base.view.IBaseListView;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.func.FuncDpSwitchItem;

/** Recording switch. */
public class PlayBackSettingPresenter extends BasePanelMorePresenter {

    public PlayBackSettingPresenter(Context context, IBaseListView view, String devId) {
        super(context, view, devId);
        addFunc(new FuncDpSwitchItem(camera(), R.string.recording_settings, "record_switch"));
        updateSettingList();
    }

    public void resetDpValue(String dpCode, int value) {
        onProgressChanged(dpCode, value);
    }

    public void resetDpValue(String dpCode, boolean isOn) {
        onSwitched(dpCode, isOn);
    }
}
