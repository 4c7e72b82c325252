package com.calverex.smart.sharedevice.applink;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.sharedevice.model.DeviceInvitationModel;
import com.calverex.smart.utils.ToastUtil;

/**
 * An app link with a share link in its query parameter {@link #PARAM_LINK}: the link is resolved
 * (a device share of this user's cloud region) and its invitation is shown.
 */
public class AppLinkLogicFlow extends AbsIntentFlow {

    public static final String PARAM_LINK = "link";

    private DeviceInvitationModel mModel;

    public AppLinkLogicFlow(Intent intent, Activity activity) {
        super(intent, activity);
    }

    private static String linkOf(Intent intent) {
        Uri data = intent.getData();
        return data == null || data.isOpaque() ? null : data.getQueryParameter(PARAM_LINK);
    }

    @Override
    public boolean isConsume() {
        return !TextUtils.isEmpty(linkOf(mIntent));
    }

    @Override
    public void handle(Intent intent) {
        mModel = new DeviceInvitationModel(mActivity, new SafeHandler(Looper.getMainLooper(), this::onResult));
        mModel.resolveShortLinkInfo(linkOf(intent));
    }

    private boolean onResult(Message msg) {
        if (msg.what == DeviceInvitationModel.WHAT_PARSE_RESULT_SUCCESS) {
            new DeviceInvitationLogicFlow(mIntent, mActivity).showInvitation((String) msg.obj);
        } else if (msg.what == DeviceInvitationModel.WHAT_PARSE_RESULT_FAILED) {
            if (msg.obj != null) {
                ToastUtil.showToast(mActivity, (String) msg.obj);
            }
            mActivity.finish();
        }
        return true;
    }
}
