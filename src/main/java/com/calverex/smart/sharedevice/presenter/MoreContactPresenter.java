package com.calverex.smart.sharedevice.presenter;

import android.app.Activity;
import android.os.Message;

import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.device.share.bean.ShareDevicesContactListResultBean;
import com.calverex.smart.sharedevice.model.SharedModel;
import com.calverex.smart.sharedevice.utils.DeviceShareDataHelper;
import com.calverex.smart.sharedevice.view.IMoreContractInfoView;

import java.util.Collections;

/**
 * The contact picker's logic: later pages of recent contacts, and a share of the device in the
 * intent extra SHARE_DEVICE_ID with the chosen one.
 */
public class MoreContactPresenter extends BasePresenter {

    private final IMoreContractInfoView mView;
    private final String mDevId;
    private final SharedModel mSharedModel;
    private boolean mSharing;

    public MoreContactPresenter(Activity activity, IMoreContractInfoView view) {
        super(activity);
        mView = view;
        mDevId = activity.getIntent().getStringExtra(AddShareMainPresenter.SHARE_DEVICE_ID);
        mSharedModel = new SharedModel(activity, mHandler);
    }

    public void refreshMoreContact(int pageNo) {
        mSharedModel.queryContactByPage(pageNo, AddShareMainPresenter.CONTACT_PAGE_SIZE);
    }

    public void addDevsToMember(ShareDevicesContactListResultBean.ContactBean contact) {
        mSharing = true;
        User user = DeviceShareDataHelper.getCurrentUser();
        mSharedModel.addDevsToMember(DeviceShareDataHelper.getCurrentRelationId(),
                user == null ? "" : user.getPhoneCode(), contact.getUsername(), Collections.singletonList(mDevId), null);
    }

    @Override
    public boolean handleMessage(Message msg) {
        Result result = (Result) msg.obj;
        switch (msg.what) {
            case SharedModel.WHAT_DEV_SHARE_USER_LIST_SUCCESS:
                mView.queryDevUserListSuccess(((ShareDevicesContactListResultBean) result.getObj()).getList());
                return true;
            case SharedModel.WHAT_SHARE_DEV_TO_USER_SUCCESS:
                mSharing = false;
                mView.sharedDeviceSuccess();
                return true;
            case SharedModel.WHAT_USER_DIFFIENT_COUNTRY:
            case SharedModel.WHAT_ERROR:
                // a failed share and a failed page load both come as errors: the share is the one pending
                if (mSharing) {
                    mSharing = false;
                    mView.sharedDeviceFailed(result.getErrorCode(), result.getError());
                } else {
                    mView.showToast(result.getError());
                }
                return true;
            default:
                return super.handleMessage(msg);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mSharedModel.onDestroy();
    }
}
