package com.calverex.smart.ipc.panelmore.presenter;

import android.content.Context;

import com.calverex.smart.camera.base.view.IBaseListView;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.func.FuncDpChoiceItem;

/** Length of a visitor's voice message in seconds. */
public class DoorbellMessageLengthPresenter extends BasePanelMorePresenter {

    public DoorbellMessageLengthPresenter(Context context, IBaseListView view, String devId) {
        super(context, view, devId);
        addFunc(new FuncDpChoiceItem(camera(), "doorbell_msg_length", new String[]{"10", "20", "30"}, null));
        updateSettingList();
    }
}
