package com.calverex.smart.ipc.panelmore.presenter;

import android.content.Context;

import com.calverex.smart.camera.base.view.IBaseListView;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.func.FuncDpProgressItem;

/** Screen brightness. */
public class ScreenSettingPresenter extends BasePanelMorePresenter {

    public ScreenSettingPresenter(Context context, IBaseListView view, String devId) {
        super(context, view, devId);
        addFunc(new FuncDpProgressItem(camera(), R.string.ipc_setting_screen_set, "screen_brightness", 0, 100));
        updateSettingList();
    }

    public void resetDpValue(String dpCode, int value) {
        onProgressChanged(dpCode, value);
    }

    public void resetDpValue(String dpCode, boolean isOn) {
        onSwitched(dpCode, isOn);
    }
}
