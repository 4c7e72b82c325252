package com.calverex.smart.ipc.panelmore.activity;

import android.content.Context;

import com.calverex.smart.camera.base.view.IBaseListView;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.func.FuncDpSwitchItem;
import com.calverex.smart.ipc.panelmore.presenter.BasePanelMorePresenter;

/** Smart frame (object outline) switch. */
public class CameraObjectOutlinePresenter extends BasePanelMorePresenter {

    public CameraObjectOutlinePresenter(Context context, IBaseListView view, String devId) {
        super(context, view, devId);
        addFunc(new FuncDpSwitchItem(camera(), R.string.ipc_smart_frame_settings, "object_outline"));
    }
}
