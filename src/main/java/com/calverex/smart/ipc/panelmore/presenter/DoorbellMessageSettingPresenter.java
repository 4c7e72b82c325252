package com.calverex.smart.ipc.panelmore.presenter;

import android.content.Context;
import android.os.Message;

import com.calverex.smart.camera.base.view.IBaseListView;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.func.FuncCommonItem;
import com.calverex.smart.ipc.panelmore.func.FuncDpSwitchItem;
import com.calverex.smart.ipc.panelmore.activity.DoorbellMessageLengthActivity;

/** Visitor voice message switch, leading on to its length. */
public class DoorbellMessageSettingPresenter extends BasePanelMorePresenter {
    private static final int MSG_LENGTH = 3001;


    public DoorbellMessageSettingPresenter(Context context, IBaseListView view, String devId) {
        super(context, view, devId);
        addFunc(new FuncDpSwitchItem(camera(), R.string.doorbell_vmsg_conf, "doorbell_msg_switch"));
        addFunc(new FuncCommonItem(MSG_LENGTH, camera(), R.string.doorbell_visitor_vmsg_duration, "doorbell_msg_length", "doorbell_msg_length"));
        updateSettingList();
    }

    @Override
    protected boolean handleMessage(Message msg) {
        if (msg.what == MSG_LENGTH) {
            mContext.startActivity(DoorbellMessageLengthActivity.gotoDoorbellMessageActivityIntent(mModel.getDevId(), mContext));
            return true;
        }
        return super.handleMessage(msg);
    }

    public void onSeekChanged(String id, int progress) {
        onProgressChanged(id, progress);
    }

    public void updateList() {
        updateSettingList();
    }
}
