package com.calverex.smart.ipc.panelmore.presenter;

import android.content.Context;
import android.os.Message;

import com.calverex.smart.camera.base.view.IBaseListView;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.func.FuncCommonItem;
import com.calverex.smart.ipc.panelmore.func.FuncDpProgressItem;
import com.calverex.smart.ipc.panelmore.activity.SelectRingToneActivity;

/** Ring tone volume, leading on to the tone choice. */
public class RingToneSettingPresenter extends BasePanelMorePresenter {
    private static final int MSG_SELECT = 3001;


    public RingToneSettingPresenter(Context context, IBaseListView view, String devId) {
        super(context, view, devId);
        addFunc(new FuncDpProgressItem(camera(), R.string.ipc_setting_ringtone_set, "ring_volume", 0, 100));
        addFunc(new FuncCommonItem(MSG_SELECT, camera(), R.string.ipc_settings_ring_tune_select, "ring_tone", "ring_tone"));
        updateSettingList();
    }

    @Override
    protected boolean handleMessage(Message msg) {
        if (msg.what == MSG_SELECT) {
            mContext.startActivity(SelectRingToneActivity.gotoSelectRingToneActivityIntent(mModel.getDevId(), mContext));
            return true;
        }
        return super.handleMessage(msg);
    }

    public void resetDpValue(String dpCode, int value) {
        onProgressChanged(dpCode, value);
    }

    public void updateList() {
        updateSettingList();
    }
}
