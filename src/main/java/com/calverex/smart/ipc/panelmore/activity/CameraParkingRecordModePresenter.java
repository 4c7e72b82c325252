package com.calverex.smart.ipc.panelmore.activity;

import android.content.Context;

import com.calverex.smart.camera.base.view.IBaseListView;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.func.FuncDpChoiceItem;
import com.calverex.smart.ipc.panelmore.presenter.BasePanelMorePresenter;

/** Parking recording method. */
public class CameraParkingRecordModePresenter extends BasePanelMorePresenter {

    public CameraParkingRecordModePresenter(Context context, IBaseListView view, String devId) {
        super(context, view, devId);
        addFunc(new FuncDpChoiceItem(camera(), "parking_record_mode", new String[]{"0", "1"}, new int[]{R.string.ipc_record_mode_event, R.string.ipc_record_mode_timelapse}));
    }
}
