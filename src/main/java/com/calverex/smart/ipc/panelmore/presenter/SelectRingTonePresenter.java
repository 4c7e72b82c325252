package com.calverex.smart.ipc.panelmore.presenter;

import android.content.Context;

import com.calverex.smart.camera.base.view.IBaseListView;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.func.FuncDpChoiceItem;

/** Ring tone choice. */
public class SelectRingTonePresenter extends BasePanelMorePresenter {

    public SelectRingTonePresenter(Context context, IBaseListView view, String devId) {
        super(context, view, devId);
        addFunc(new FuncDpChoiceItem(camera(), "ring_tone", new String[]{"1", "2", "3"}, null));
        updateSettingList();
    }
}
