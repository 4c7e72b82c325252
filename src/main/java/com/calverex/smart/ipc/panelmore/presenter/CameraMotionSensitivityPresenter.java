package com.calverex.smart.ipc.panelmore.presenter;

import android.content.Context;

import com.calverex.smart.camera.base.view.IBaseListView;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.func.FuncDpChoiceItem;

/** Motion detection sensitivity. */
public class CameraMotionSensitivityPresenter extends BasePanelMorePresenter {

    public CameraMotionSensitivityPresenter(Context context, IBaseListView view, String devId) {
        super(context, view, devId);
        addFunc(new FuncDpChoiceItem(camera(), "motion_sensitivity", new String[]{"0", "1", "2"}, new int[]{R.string.ipc_sensitivity_low, R.string.ipc_sensitivity_middle, R.string.ipc_sensitivity_high}));
    }
}
