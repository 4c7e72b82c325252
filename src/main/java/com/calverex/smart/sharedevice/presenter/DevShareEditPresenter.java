package com.calverex.smart.sharedevice.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;


import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.device.share.bean.SharedUserInfoExtBean;
import com.calverex.smart.home.sdk.api.IThingHomeDeviceShare;
import com.calverex.smart.home.sdk.bean.SharedUserInfoBean;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sharedevice.R;
import com.calverex.smart.sharedevice.model.SharedModel;
import com.calverex.smart.sharedevice.ui.AddShareMainActivity;
import com.calverex.smart.sharedevice.ui.DevShareEditActivity;
import com.calverex.smart.sharedevice.utils.DeviceShareDataHelper;
import com.calverex.smart.sharedevice.view.IDevShareEditView;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the users the device of the screen's intent is shared with, removes one, and shares the
 * device with an account. The device id comes in the intent extra {@link #SHARE_DEVICE_ID}, the key the
 * add-share screen reads too.
 */
public class DevShareEditPresenter extends BasePresenter {

    public static final String SHARE_DEVICE_ID = "SHARE_DEVICE_ID";

    private final IDevShareEditView mView;
    private final String mDevId;
    private final List<SharedUserInfoExtBean> mShareList = new ArrayList<>();
    private final SharedModel mSharedModel;

    public DevShareEditPresenter(Context context, IDevShareEditView view) {
        super(context);
        mView = view;
        mDevId = ((Activity) context).getIntent().getStringExtra(SHARE_DEVICE_ID);
        mSharedModel = new SharedModel(context, mHandler);
    }

    /**
     * The share client lists all the users at once, so a page after the first has nothing more.
     */
    public void refreshData(int page) {
        IThingHomeDeviceShare client = DeviceShareDataHelper.getThingHomeDeviceShareClient();
        if (client == null || page > 1) {
            mView.stopRefresh();
            return;
        }
        client.queryDevShareUserList(mDevId, new IThingResultCallback<List<SharedUserInfoBean>>() {
            @Override
            public void onSuccess(List<SharedUserInfoBean> result) {
                mShareList.clear();
                for (SharedUserInfoBean info : result) {
                    SharedUserInfoExtBean bean = new SharedUserInfoExtBean();
                    bean.setMemberId(info.getMemeberId());
                    bean.setMemberName(info.getRemarkName());
                    bean.setUsername(info.getMobile());
                    bean.setHeadPic(info.getIconUrl());
                    mShareList.add(bean);
                }
                mView.resetListView(new ArrayList<>(mShareList));
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                mView.stopRefresh();
                mView.showToastView(errorMessage);
            }
        });
    }

    public void onDeleteItem(final int position) {
        IThingHomeDeviceShare client = DeviceShareDataHelper.getThingHomeDeviceShareClient();
        if (client == null || position < 0 || position >= mShareList.size()) {
            return;
        }
        client.disableDevShare(mDevId, mShareList.get(position).getMemberId(), new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                mView.showToastView(error);
            }

            @Override
            public void onSuccess() {
                mShareList.remove(position);
                mView.removeItem(position);
            }
        });
    }

    public int getShareUserCount() {
        return mShareList.size();
    }

    public String getDevName() {
        DeviceBean deviceBean = DeviceShareDataHelper.getDeviceBean(mDevId);
        return deviceBean == null ? "" : deviceBean.getName();
    }

    /**
     * Opens the add-share page for the device; the list reloads when it comes back.
     */
    public void addShare() {
        Intent intent = new Intent(mContext, AddShareMainActivity.class).putExtra(SHARE_DEVICE_ID, mDevId);
        ((Activity) mContext).startActivityForResult(intent, DevShareEditActivity.INTENT_ACTION_ADD_USER_SHARE);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case SharedModel.WHAT_SHARE_DEV_TO_USER_SUCCESS:
                mView.reloadData();
                return true;
            case SharedModel.WHAT_USER_DIFFIENT_COUNTRY:
            case SharedModel.WHAT_ERROR:
                mView.showToastView(((Result) msg.obj).error);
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

    /**
     * A user's share has no page of its own in this module; the row shows all there is.
     */
    public void gotoShareDetailPage(SharedUserInfoExtBean bean) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == DevShareEditActivity.INTENT_ACTION_ADD_USER_SHARE
                || requestCode == DevShareEditActivity.INTENT_ACTION_UPDATE_USER_SHARE) {
            mView.reloadData();
        }
    }
}
