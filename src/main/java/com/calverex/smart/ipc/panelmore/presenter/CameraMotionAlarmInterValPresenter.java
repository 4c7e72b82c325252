package com.calverex.smart.ipc.panelmore.presenter;

import android.content.Context;

import com.calverex.smart.camera.base.view.IBaseListView;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.func.FuncDpChoiceItem;

/** Motion alarm interval in minutes. */
public class CameraMotionAlarmInterValPresenter extends BasePanelMorePresenter {

    public CameraMotionAlarmInterValPresenter(Context context, IBaseListView view, String devId) {
        super(context, view, devId);
        addFunc(new FuncDpChoiceItem(camera(), "motion_interval", new String[]{"1", "3", "5"}, null));
    }
}
