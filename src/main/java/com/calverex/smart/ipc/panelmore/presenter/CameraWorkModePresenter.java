package com.calverex.smart.ipc.panelmore.presenter;

import android.content.Context;

import com.calverex.smart.camera.base.view.IBaseListView;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.func.FuncDpChoiceItem;

/** Work mode of a battery camera. */
public class CameraWorkModePresenter extends BasePanelMorePresenter {

    public CameraWorkModePresenter(Context context, IBaseListView view, String devId) {
        super(context, view, devId);
        addFunc(new FuncDpChoiceItem(camera(), "work_mode", new String[]{"0", "1"}, new int[]{R.string.ipc_work_mode_power_saving, R.string.ipc_work_mode_performance}));
    }
}
