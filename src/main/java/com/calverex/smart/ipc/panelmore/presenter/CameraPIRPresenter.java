package com.calverex.smart.ipc.panelmore.presenter;

import android.content.Context;

import com.calverex.smart.camera.base.view.IBaseListView;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.func.FuncDpChoiceItem;

/** PIR sensitivity, off included. */
public class CameraPIRPresenter extends BasePanelMorePresenter {

    public CameraPIRPresenter(Context context, IBaseListView view, String devId) {
        super(context, view, devId);
        addFunc(new FuncDpChoiceItem(camera(), "pir_sensitivity", new String[]{"0", "1", "2", "3"}, new int[]{R.string.ipc_off, R.string.ipc_sensitivity_low, R.string.ipc_sensitivity_middle, R.string.ipc_sensitivity_high}));
    }
}
