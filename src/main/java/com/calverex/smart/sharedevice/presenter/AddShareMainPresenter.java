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
import com.calverex.smart.device.share.bean.ShareDeviceLinkResultBean;
import com.calverex.smart.device.share.bean.ShareDevicesContactListResultBean;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sharedevice.R;
import com.calverex.smart.sharedevice.api.bean.BaseShareChannel;
import com.calverex.smart.sharedevice.model.SharedModel;
import com.calverex.smart.sharedevice.utils.DeviceShareDataHelper;
import com.calverex.smart.sharedevice.utils.StatServiceUtil;
import com.calverex.smart.sharedevice.view.IAddShareMainView;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The add-share screen's logic for the device in the intent extra SHARE_DEVICE_ID: recent contacts
 * (one page), a share with a contact or a typed account, and a share link sent through the system's
 * share sheet.
 */
public class AddShareMainPresenter extends BasePresenter {

    public static final String SHARE_DEVICE_ID = "SHARE_DEVICE_ID";
    /** Recent contacts on one page of the contact list. */
    public static final int CONTACT_PAGE_SIZE = 20;
    private static final int RES_TYPE_DEVICE = 1;

    private final IAddShareMainView mView;
    private final String mDevId;
    private final SharedModel mSharedModel;

    public AddShareMainPresenter(Context context, IAddShareMainView view) {
        super(context);
        mView = view;
        mDevId = ((Activity) context).getIntent().getStringExtra(SHARE_DEVICE_ID);
        mSharedModel = new SharedModel(context, mHandler);
    }

    public String getDeviceId() {
        return mDevId;
    }

    public DeviceBean getDeviceBean() {
        return DeviceShareDataHelper.getDeviceBean(mDevId);
    }

    /**
     * The SDK stand-in's cloud sets no limit on how often a link may be used: -1 (unknown).
     */
    public void getDeviceCanSharedCount() {
        mView.setDeviceCanSharedCount(-1L);
    }

    public void queryDevShareTotalUserList(int pageNo) {
        mSharedModel.queryContactByPage(pageNo, CONTACT_PAGE_SIZE);
    }

    public ArrayList<BaseShareChannel> getShareTypeItems() {
        ArrayList<BaseShareChannel> channels = new ArrayList<>();
        channels.add(new BaseShareChannel(mContext.getString(R.string.action_more), R.drawable.sharedevice_ic_share_more, true));
        return channels;
    }

    /**
     * Asks for the account of the app to share the device with, then shares it.
     */
    public void addNewPerson() {
        StatServiceUtil.statAddNewPerson(mDevId);
        final EditText account = new EditText(mContext);
        account.setHint(R.string.account);
        new AlertDialog.Builder(mContext)
                .setTitle(R.string.account)
                .setView(account)
                .setPositiveButton(R.string.thing_device_share_confirm, (dialog, which) -> {
                    String name = account.getText().toString().trim();
                    if (!TextUtils.isEmpty(name)) {
                        shareTo(name);
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    public void addDevsToMember(ShareDevicesContactListResultBean.ContactBean contact) {
        shareTo(contact.getUsername());
    }

    private void shareTo(String account) {
        User user = DeviceShareDataHelper.getCurrentUser();
        mSharedModel.addDevsToMember(DeviceShareDataHelper.getCurrentRelationId(),
                user == null ? "" : user.getPhoneCode(), account, Collections.singletonList(mDevId), null);
    }

    public void createSharedLink(BaseShareChannel channel, int shareCount) {
        mSharedModel.getSharedLink(mDevId, RES_TYPE_DEVICE, 0, 0, shareCount);
    }

    @Override
    public boolean handleMessage(Message msg) {
        Result result = (Result) msg.obj;
        switch (msg.what) {
            case SharedModel.WHAT_DEV_SHARE_USER_LIST_SUCCESS:
                mView.queryDevUserListSuccess((ShareDevicesContactListResultBean) result.getObj());
                return true;
            case SharedModel.WHAT_SHARE_DEV_TO_USER_SUCCESS:
                mView.sharedDeviceSuccess();
                return true;
            case SharedModel.WHAT_SHARE_DEV_CREATE_LINK_SUCCESS:
                ShareDeviceLinkResultBean link = (ShareDeviceLinkResultBean) result.getObj();
                Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                        .putExtra(Intent.EXTRA_TEXT, link.getContent());
                mContext.startActivity(Intent.createChooser(send, mContext.getString(R.string.personal_add_share)));
                return true;
            case SharedModel.WHAT_USER_DIFFIENT_COUNTRY:
            case SharedModel.WHAT_ERROR:
                mView.sharedDeviceFailed(result.getErrorCode(), result.getError());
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
