package com.calverex.smart.ipc.panelmore.presenter;

import android.content.Context;

import com.calverex.smart.camera.base.view.IBaseListView;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.func.FuncDpChoiceItem;

/** Video layout of a multi-lens camera. */
public class CameraVideoLayoutPresenter extends BasePanelMorePresenter {

    public CameraVideoLayoutPresenter(Context context, IBaseListView view, String devId) {
        super(context, view, devId);
        addFunc(new FuncDpChoiceItem(camera(), "video_layout", new String[]{"0", "1", "2"}, new int[]{R.string.ipc_layout_single, R.string.ipc_layout_split, R.string.ipc_layout_pip}));
        // The screen forwards no onResume: the list is filled here.
        updateSettingList();
    }
}
