package com.calverex.smart.ipc.panelmore.presenter;

import android.content.Context;

import com.calverex.smart.camera.base.view.IBaseListView;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.func.FuncDpSwitchItem;

/** Message push switch. */
public class CameraMsgPushPresenter extends BasePanelMorePresenter {

    public CameraMsgPushPresenter(Context context, IBaseListView view, String devId) {
        super(context, view, devId);
        addFunc(new FuncDpSwitchItem(camera(), R.string.ipc_message_push_setting, "motion_push"));
    }
}
