package com.calverex.smart.ipc.panelmore.presenter;

import android.content.Context;

import com.calverex.smart.camera.base.view.IBaseListView;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.func.FuncDpChoiceItem;

/** Talk mode. */
public class CameraTalkModePresenter extends BasePanelMorePresenter {

    public CameraTalkModePresenter(Context context, IBaseListView view, String devId) {
        super(context, view, devId);
        addFunc(new FuncDpChoiceItem(camera(), "talk_mode", new String[]{"0", "1"}, new int[]{R.string.ipc_talk_mode_one_way, R.string.ipc_talk_mode_two_way}));
        // The screen forwards no onResume: the list is filled here.
        updateSettingList();
    }
}
