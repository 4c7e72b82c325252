package com.calverex.smart.ipc.panelmore.presenter;

import android.content.Context;

import com.calverex.smart.camera.base.view.IBaseListView;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.func.FuncDpChoiceItem;

/** PIR alarm interval in minutes. */
public class CameraPIRAlarmIntervalPresenter extends BasePanelMorePresenter {

    public CameraPIRAlarmIntervalPresenter(Context context, IBaseListView view, String devId) {
        super(context, view, devId);
        addFunc(new FuncDpChoiceItem(camera(), "pir_interval", new String[]{"1", "3", "5", "10"}, null));
    }
}
