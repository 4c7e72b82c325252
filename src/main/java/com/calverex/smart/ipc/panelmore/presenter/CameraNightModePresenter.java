package com.calverex.smart.ipc.panelmore.presenter;

import android.content.Context;

import com.calverex.smart.camera.base.view.IBaseListView;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.func.FuncDpChoiceItem;

/** Night vision mode. */
public class CameraNightModePresenter extends BasePanelMorePresenter {

    public CameraNightModePresenter(Context context, IBaseListView view, String devId) {
        super(context, view, devId);
        addFunc(new FuncDpChoiceItem(camera(), "night_mode", new String[]{"0", "1", "2"}, new int[]{R.string.ipc_night_mode_auto, R.string.ipc_night_mode_ir, R.string.ipc_night_mode_color}));
    }
}
