package com.calverex.smart.sharedevice.applink;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.device.share.bean.AcceptShareRequestBean;
import com.calverex.smart.device.share.bean.ShareShortLinkResult;
import com.calverex.smart.sharedevice.R;
import com.calverex.smart.sharedevice.model.DeviceInvitationModel;
import com.calverex.smart.utils.ToastUtil;

/**
 * A device share invitation: its code (the intent extra or query parameter {@link #PARAM_CODE}) is
 * looked up, the user is asked, and accepting it adds the shared device to the user's devices.
 * The page closes when the user answers.
 */
public class DeviceInvitationLogicFlow extends AbsIntentFlow {

    public static final String PARAM_CODE = "code";

    private DeviceInvitationModel mModel;
    private String mCode;

    public DeviceInvitationLogicFlow(Intent intent, Activity activity) {
        super(intent, activity);
    }

    private static String codeOf(Intent intent) {
        String code = intent.getStringExtra(PARAM_CODE);
        Uri data = intent.getData();
        if (TextUtils.isEmpty(code) && data != null && !data.isOpaque()) {
            code = data.getQueryParameter(PARAM_CODE);
        }
        return code;
    }

    @Override
    public boolean isConsume() {
        return !TextUtils.isEmpty(codeOf(mIntent));
    }

    @Override
    public void handle(Intent intent) {
        showInvitation(codeOf(intent));
    }

    public void showInvitation(String code) {
        mCode = code;
        if (mModel == null) {
            mModel = new DeviceInvitationModel(mActivity, new SafeHandler(Looper.getMainLooper(), this::onResult));
        }
        mModel.fetchDeviceInvitationInfo(code);
    }

    private boolean onResult(Message msg) {
        Result result = (Result) msg.obj;
        switch (msg.what) {
            case DeviceInvitationModel.WHAT_GET_INVITATION_INFO_SUCCESS:
                ShareShortLinkResult info = (ShareShortLinkResult) result.getObj();
                new AlertDialog.Builder(mActivity)
                        .setTitle(R.string.thing_share_invitation_title)
                        .setMessage(mActivity.getString(R.string.thing_share_invitation_message, info.getSharerName(), info.getResName()))
                        .setCancelable(false)
                        .setPositiveButton(R.string.thing_share_accept, (d, w) ->
                                mModel.acceptDeviceInvitation(new AcceptShareRequestBean(mCode), info.getResId()))
                        .setNegativeButton(R.string.cancel, (d, w) -> mActivity.finish())
                        .show();
                return true;
            case DeviceInvitationModel.WHAT_INVITATION_ACCEPT_SUCCESS:
                ToastUtil.showToast(mActivity, mActivity.getString(R.string.thing_share_accept_succeed));
                mActivity.finish();
                return true;
            case DeviceInvitationModel.WHAT_GET_INVITATION_INFO_FAILED:
            case DeviceInvitationModel.WHAT_INVITATION_ACCEPT_FAILED:
                ToastUtil.showToast(mActivity, result.getError());
                mActivity.finish();
                return true;
            default:
                return false;
        }
    }
}
