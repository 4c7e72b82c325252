package com.calverex.smart.ipc.panelmore.presenter;

import android.content.Context;

import com.calverex.smart.camera.base.view.IBaseListView;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.func.FuncDpChoiceItem;

/** Camera time zone. */
public class CameraTimeZoneSelectPresenter extends BasePanelMorePresenter {

    public CameraTimeZoneSelectPresenter(Context context, IBaseListView view, String devId) {
        super(context, view, devId);
        addFunc(new FuncDpChoiceItem(camera(), "time_zone", new String[]{"-08:00", "-05:00", "+00:00", "+01:00", "+08:00", "+09:00"}, null));
    }
}
