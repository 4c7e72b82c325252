package com.calverex.smart.ipc.panelmore.presenter;

import android.content.Context;

import com.calverex.smart.camera.base.view.IBaseListView;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.func.FuncDpChoiceItem;

/** Night vision (infrared) switch mode. */
public class CameraNightVisionModePresenter extends BasePanelMorePresenter {

    public CameraNightVisionModePresenter(Context context, IBaseListView view, String devId) {
        super(context, view, devId);
        addFunc(new FuncDpChoiceItem(camera(), "nightvision_mode", new String[]{"0", "1", "2"}, new int[]{R.string.ipc_night_mode_auto, R.string.ipc_off, R.string.ipc_on}));
    }
}
