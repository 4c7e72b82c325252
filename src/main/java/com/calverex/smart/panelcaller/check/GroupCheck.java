package com.calverex.smart.panelcaller.check;

import android.app.Activity;

import com.calverex.smart.panelcaller.R;
import com.calverex.smart.panelcaller.utils.RNLog;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.smart.utils.ToastUtil;

import java.util.List;

/**
 * Head of the group chain: a group without devices opens nothing; otherwise the later checks run
 * on the group's first device (the group panel is that product's panel, opened with the group id).
 */
public class GroupCheck extends BaseClickDeal<GroupBean> {
    private static final String TAG = "GroupCheck";
    private final Activity mActivity;
    private final boolean mIsAdmin;

    public GroupCheck(Activity activity, boolean isAdmin) {
        mActivity = activity;
        mIsAdmin = isAdmin;
    }

    /** Links the environment check right after this one and returns it, so the chain goes on from it. */
    public BaseClickDeal setEnvCheck(BaseClickDeal envCheck) {
        return setNextDeal(envCheck);
    }

    @Override
    public int onDeal(GroupBean groupBean) {
        List<DeviceBean> devices = groupBean.getDeviceBeans();
        if (devices.isEmpty()) {
            RNLog.e(TAG, "error: group " + groupBean.getId() + " has no devices");
            ToastUtil.shortToast(mActivity, R.string.group_no_device);
            return DEAL_OPEN_ERROR;
        }
        RNLog.i(TAG, "group " + groupBean.getId() + " admin=" + mIsAdmin);
        BaseClickDeal next = getNextDeal();
        return next == null ? DEAL_FLOW_OVER : next.deal(devices.get(0));
    }

    @Override
    public void onCancel() {
    }
}
