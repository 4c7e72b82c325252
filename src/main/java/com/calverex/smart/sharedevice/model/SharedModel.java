/*
 * Handles device sharing between accounts through a use case looked up in the constructor. It
 * shares devices or a group with an account, lists sent and received shares and recent contacts,
 * creates share links, and removes shares. Each public operation returns silently when the use
 * case is missing, and otherwise reports through handler messages tagged with the WHAT_ codes.
 * Most failures are posted as WHAT_ERROR. For the two add operations, a country-mismatch error
 * code instead yields WHAT_USER_DIFFIENT_COUNTRY, carrying a Result whose obj packs the account
 * and the shared id. averageAssign is a standalone static helper for chunking lists.
 */
package com.calverex.smart.sharedevice.model;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.device.share.bean.ShareDeviceLinkResultBean;
import com.calverex.smart.device.share.bean.ShareDevicesContactListResultBean;
import com.calverex.smart.home.sdk.bean.SharedUserInfoBean;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sharedevice.api.AbsDeviceShareUseCaseService;
import com.calverex.smart.sharedevice.api.IDeviceShareUseCase;
import com.calverex.smart.sharedevice.utils.DeviceShareDataHelper;

import java.util.ArrayList;
import java.util.List;

public class SharedModel extends BaseModel implements ISharedModel {

    public static final int WHAT_GET_SENT_LIST_SUCCESS = 50;
    public static final int WHAT_GET_RECEIVED_LIST_SUCCESS = 51;
    public static final int WHAT_DEV_SHARE_USER_LIST_SUCCESS = 55;
    public static final int WHAT_ADD_SENT_SUCCESS = 48;
    public static final int WHAT_REMOVE_SENT_SUCCESS = 49;
    public static final int WHAT_UPDATE_NICKNAME_SUCCESS = 52;
    public static final int WHAT_SHARE_DEV_TO_USER_SUCCESS = 53;
    public static final int WHAT_SHARE_DEV_CREATE_LINK_SUCCESS = 54;
    /**
     * The two failure codes are negative, keeping them apart from the positive success codes.
     */
    public static final int WHAT_USER_DIFFIENT_COUNTRY = -31;
    public static final int WHAT_ERROR = -30;
    /**
     * Compared against the errorCode given by the use case to pick the country-mismatch path.
     */
    public static final String ERROR_USER_DIFFIENT_COUNTRY = "USER_DIFFIENT_COUNTRY_URL";

    /**
     * Stays null if the service lookup fails, which turns every public operation into a no-op.
     */
    private IDeviceShareUseCase mDeviceShareUseCase;


    public SharedModel(Context context, SafeHandler handler) {
        super(context, handler);
        AbsDeviceShareUseCaseService absDeviceShareUseCaseService = (AbsDeviceShareUseCaseService) MicroContext.findServiceByInterface(AbsDeviceShareUseCaseService.class.getName());
        if (absDeviceShareUseCaseService != null) {
            mDeviceShareUseCase = absDeviceShareUseCaseService.obtainDeviceShareUseCase();
        }
    }

    /**
     * Splits source into consecutive chunks of size n, with the last chunk holding any remainder.
     * With 7 items and n = 3, remaider is 1 and number becomes 3, giving index ranges [0,3), [3,6)
     * and [6,7). An empty source gives an empty result, and n equal to 0 throws
     * ArithmeticException. The chunks are subList views of source, so structural changes to source
     * invalidate them.
     */
    public static <T> List<List<T>> averageAssign(List<T> source, int n) {
        List<List<T>> result = new ArrayList<>();
        int remaider = source.size() % n;
        int number = source.size() / n;
        if (remaider > 0) {
            number++;
        }
        for (int i = 0; i < number; i++) {
            List<T> value;
            if (i == (number - 1)) {
                value = source.subList(i * n, source.size());
            } else {
                value = source.subList(i * n, (i + 1) * n);
            }
            result.add(value);
        }
        return result;
    }

    /**
     * The Matter ACL write after success covers only the first device id, and is skipped for a
     * null or empty list.
     */
    public void addDevsToMember(long homeId, String countryCode, final String userAccount, final List<String> devsIdList, String gwId) {
        if (null == mDeviceShareUseCase) {
            return;
        }
        mDeviceShareUseCase.addDeviceShare(homeId, countryCode, userAccount, devsIdList, gwId, new IThingResultCallback<SharedUserInfoBean>() {
            @Override
            public void onSuccess(SharedUserInfoBean result) {
                resultSuccess(WHAT_SHARE_DEV_TO_USER_SUCCESS, result);
                if(devsIdList != null && devsIdList.size() > 0)
                    DeviceShareDataHelper.writeMatterAcl(devsIdList.get(0));
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                if (ERROR_USER_DIFFIENT_COUNTRY.equals(errorCode)) {
                    Message message = mHandler.obtainMessage(WHAT_USER_DIFFIENT_COUNTRY);
                    Result body = new Result(errorCode, errorMessage);
                    body.obj = userAccount + "&" + (devsIdList != null && !devsIdList.isEmpty() ? devsIdList.get(0) : "");
                    message.obj = body;
                    mHandler.sendMessage(message);
                } else {
                    resultError(WHAT_ERROR, errorCode, errorMessage);
                }
            }
        });
    }

    /**
     * Behaves like addDevsToMember for a group. Success carries no payload but uses the same code
     * as device sharing.
     */
    public void addGroupToMember(final long homeId, String countryCode,final String userAccount, final long groupId) {
        if (null == mDeviceShareUseCase) {
            return;
        }
        mDeviceShareUseCase.addGroupShare(homeId, countryCode, userAccount, groupId, new IResultCallback() {
            @Override
            public void onSuccess() {
                resultSuccess(WHAT_SHARE_DEV_TO_USER_SUCCESS, null);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                if (ERROR_USER_DIFFIENT_COUNTRY.equals(errorCode)) {
                    Message message = mHandler.obtainMessage(WHAT_USER_DIFFIENT_COUNTRY);
                    Result body = new Result(errorCode, errorMessage);
                    body.obj = userAccount + "&" + groupId;
                    message.obj = body;
                    mHandler.sendMessage(message);
                } else {
                    resultError(WHAT_ERROR, errorCode, errorMessage);
                }
            }
        });
    }

    @Override
    public void getReceivedList() {
        if (null == mDeviceShareUseCase) {
            return;
        }
        mDeviceShareUseCase.getShareReceivedUserList(new IThingResultCallback<List<SharedUserInfoBean>>() {
            @Override
            public void onSuccess(List<SharedUserInfoBean> result) {
                resultSuccess(WHAT_GET_RECEIVED_LIST_SUCCESS, result);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                resultError(WHAT_ERROR, errorCode, errorMessage);
            }
        });
    }

    @Override
    public void getSentList() {
        // The relation id is read before the use-case check and names the home whose sharers are
        // listed.
        long relationId = DeviceShareDataHelper.getCurrentRelationId();
        if (null == mDeviceShareUseCase) {
            return;
        }
        mDeviceShareUseCase.getSharerListInHome(relationId, new IThingResultCallback<List<SharedUserInfoBean>>() {
            @Override
            public void onSuccess(List<SharedUserInfoBean> sharedUserInfoBeans) {
                resultSuccess(WHAT_GET_SENT_LIST_SUCCESS, sharedUserInfoBeans);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                resultError(WHAT_ERROR, errorCode, errorMessage);
            }
        });
    }

    /**
     * All arguments are forwarded unchanged, and the resulting link bean is posted under
     * WHAT_SHARE_DEV_CREATE_LINK_SUCCESS.
     */
    public void getSharedLink(String resId, int resType, long groupId,
                              int shareSource, int shareCount) {
        if (null == mDeviceShareUseCase) {
            return;
        }
        mDeviceShareUseCase.getDeviceShareMessage(resId, resType, groupId, shareSource, shareCount, new IThingResultCallback<ShareDeviceLinkResultBean>() {
            @Override
            public void onSuccess(ShareDeviceLinkResultBean shareDeviceLinkResultBean) {
                resultSuccess(WHAT_SHARE_DEV_CREATE_LINK_SUCCESS, shareDeviceLinkResultBean);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                resultError(WHAT_ERROR, errorCode, errorMessage);
            }
        });
    }

    @Override
    public void onDestroy() {
        if (null != mDeviceShareUseCase) {
            mDeviceShareUseCase.onDestroy();
        }
    }

    /**
     * Paging values are forwarded as given, and each page result is posted under
     * WHAT_DEV_SHARE_USER_LIST_SUCCESS.
     */
    public void queryContactByPage(int pageNo, int pageSize) {
        if (null == mDeviceShareUseCase) {
            return;
        }
        mDeviceShareUseCase.getRecentSharedContactList(pageNo, pageSize, new IThingResultCallback<ShareDevicesContactListResultBean>() {
            @Override
            public void onSuccess(ShareDevicesContactListResultBean result) {
                resultSuccess(WHAT_DEV_SHARE_USER_LIST_SUCCESS, result);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                resultError(WHAT_ERROR, errorCode, errorMessage);
            }
        });
    }

    @Override
    public void removeMember(String id) {
        // An empty id returns before parsing. Any other id must be decimal text that fits a long,
        // because Long.parseLong runs before the use-case check.
        if (id.isEmpty()) {
            return;
        }
        long uid = Long.parseLong(id);

        if (null == mDeviceShareUseCase) {
            return;
        }
        mDeviceShareUseCase.removeUserShare(uid, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                resultError(WHAT_ERROR, code, error);
            }

            @Override
            public void onSuccess() {
                resultSuccess(WHAT_REMOVE_SENT_SUCCESS);
            }
        });
    }

    /**
     * Parses the id the same way as removeMember but calls removeDevicesFromUser. Success reuses
     * WHAT_REMOVE_SENT_SUCCESS, so the receiver cannot tell the two removals apart by code.
     */
    public void removeReceiveMember(String id) {
        if (id.isEmpty()) {
            return;
        }
        long uid = Long.parseLong(id);
        if (null == mDeviceShareUseCase) {
            return;
        }
        mDeviceShareUseCase.removeDevicesFromUser(uid, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                resultError(WHAT_ERROR, code, error);
            }

            @Override
            public void onSuccess() {
                resultSuccess(WHAT_REMOVE_SENT_SUCCESS);
            }
        });
    }

    /**
     * Payload-free variant used by the removals. It sends a message with only the what code, and
     * only when a handler is set.
     */
    protected void resultSuccess(int what) {
        Handler mHandler = this.mHandler;
        if (null != mHandler) {
            Message message = mHandler.obtainMessage(what);
            this.mHandler.sendMessage(message);
        }
    }
}
