package com.calverex.smart.ipc.panelmore.activity;

import android.content.Context;

import com.calverex.smart.camera.base.view.IBaseListView;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.func.FuncDpChoiceItem;
import com.calverex.smart.ipc.panelmore.presenter.BasePanelMorePresenter;

/** Movement event sensitivity. */
public class CameraCVSensitivePresenter extends BasePanelMorePresenter {

    public CameraCVSensitivePresenter(Context context, IBaseListView view, String devId) {
        super(context, view, devId);
        addFunc(new FuncDpChoiceItem(camera(), "cv_sensitivity", new String[]{"0", "1", "2"}, new int[]{R.string.ipc_sensitivity_low, R.string.ipc_sensitivity_middle, R.string.ipc_sensitivity_high}));
    }
}
