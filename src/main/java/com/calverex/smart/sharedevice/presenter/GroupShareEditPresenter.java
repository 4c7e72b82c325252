package com.calverex.smart.sharedevice.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.device.share.bean.SharedUserInfoExtBean;
import com.calverex.smart.home.sdk.api.IThingHomeDeviceShare;
import com.calverex.smart.home.sdk.bean.SharedUserInfoBean;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sharedevice.R;
import com.calverex.smart.sharedevice.model.SharedModel;
import com.calverex.smart.sharedevice.utils.DeviceShareDataHelper;
import com.calverex.smart.sharedevice.view.IGroupShareEditView;
import com.calverex.smart.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the users the group of the screen's intent (extra {@link #EXTRA_GROUP_ID}) is shared with,
 * stops a share, and shares the group with an account typed in.
 */
public class GroupShareEditPresenter extends BasePresenter {

    public static final String EXTRA_GROUP_ID = "groupId";

    private final IGroupShareEditView mView;
    private final long mGroupId;
    private final SharedModel mSharedModel;

    public GroupShareEditPresenter(Context context, IGroupShareEditView view) {
        super(context);
        mView = view;
        mGroupId = ((Activity) context).getIntent().getLongExtra(EXTRA_GROUP_ID, -1);
        mSharedModel = new SharedModel(context, mHandler);
    }

    public void getData() {
        IThingHomeDeviceShare client = DeviceShareDataHelper.getThingHomeDeviceShareClient();
        if (client == null) {
            return;
        }
        client.queryGroupSharedUserList(mGroupId, new IThingResultCallback<List<SharedUserInfoBean>>() {
            @Override
            public void onSuccess(List<SharedUserInfoBean> result) {
                List<SharedUserInfoExtBean> list = new ArrayList<>();
                for (SharedUserInfoBean info : result) {
                    SharedUserInfoExtBean bean = new SharedUserInfoExtBean();
                    bean.setMemberId(info.getMemeberId());
                    bean.setMemberName(info.getRemarkName());
                    bean.setUsername(info.getMobile());
                    bean.setHeadPic(info.getIconUrl());
                    list.add(bean);
                }
                mView.updateShareList(list);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                ToastUtil.showToast(mContext, errorMessage);
            }
        });
    }

    public void onDeleteItem(SharedUserInfoExtBean bean) {
        IThingHomeDeviceShare client = DeviceShareDataHelper.getThingHomeDeviceShareClient();
        if (client == null) {
            return;
        }
        client.removeGroupShare(mGroupId, bean.getMemberId(), new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                ToastUtil.showToast(mContext, error);
            }

            @Override
            public void onSuccess() {
                getData();
            }
        });
    }

    /**
     * Asks for the account to share the group with, then shares it.
     */
    public void addShare() {
        final EditText account = new EditText(mContext);
        new AlertDialog.Builder(mContext)
                .setTitle(R.string.account)
                .setView(account)
                .setPositiveButton(R.string.thing_device_share_confirm, (dialog, which) -> {
                    String name = account.getText().toString().trim();
                    if (!TextUtils.isEmpty(name)) {
                        User user = DeviceShareDataHelper.getCurrentUser();
                        mSharedModel.addGroupToMember(DeviceShareDataHelper.getCurrentRelationId(),
                                user == null ? "" : user.getPhoneCode(), name, mGroupId);
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case SharedModel.WHAT_SHARE_DEV_TO_USER_SUCCESS:
                getData();
                return true;
            case SharedModel.WHAT_USER_DIFFIENT_COUNTRY:
            case SharedModel.WHAT_ERROR:
                ToastUtil.showToast(mContext, ((Result) msg.obj).error);
                return true;
            default:
                return super.handleMessage(msg);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            getData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mSharedModel.onDestroy();
    }
}
