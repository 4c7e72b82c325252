/*
 * Wraps a device-share use case, looked up once in the constructor, and turns its asynchronous
 * results into handler messages tagged with the WHAT_ codes below. The three operations each pass
 * caller input to the use case and post a message when it calls back. These operations are
 * accepting an invitation, fetching invitation details for a code, and resolving a scanned short
 * link. Every operation returns without sending any message when no use case was found. onDestroy
 * passes teardown on to the use case.
 */
package com.calverex.smart.sharedevice.model;

import android.content.Context;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.device.share.bean.AcceptShareRequestBean;
import com.calverex.smart.device.share.bean.ShareShortLinkResult;
import com.calverex.smart.device.share.bean.ShortLinkScanBean;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sharedevice.R;
import com.calverex.smart.sharedevice.api.AbsDeviceShareUseCaseService;
import com.calverex.smart.sharedevice.api.IDeviceShareUseCase;
import com.calverex.smart.sharedevice.utils.DeviceShareDataHelper;

public class DeviceInvitationModel extends BaseModel implements IDeviceInvitationModel{
    /**
     * Codes come in success/failure pairs: 2/3 for invitation details, 4/5 for accepting, and
     * 18/19 for short-link parsing.
     */
    public static final int WHAT_GET_INVITATION_INFO_SUCCESS = 2;
    public static final int WHAT_GET_INVITATION_INFO_FAILED = 3;
    public static final int WHAT_INVITATION_ACCEPT_SUCCESS = 4;
    public static final int WHAT_INVITATION_ACCEPT_FAILED = 5;

    public static final int WHAT_PARSE_RESULT_SUCCESS = 18;
    public static final int WHAT_PARSE_RESULT_FAILED = 19;

    private SafeHandler handler;

    /**
     * Stays null when the service lookup returns nothing, and every public method checks it first.
     */
    private IDeviceShareUseCase mDeviceShareUseCase;




    public DeviceInvitationModel(Context context, SafeHandler handler) {
        super(context, handler);
        SafeHandler uiHandler = new SafeHandler(Looper.getMainLooper());
        AbsDeviceShareUseCaseService absDeviceShareUseCaseService = (AbsDeviceShareUseCaseService) MicroContext.findServiceByInterface(AbsDeviceShareUseCaseService.class.getName());
        if (absDeviceShareUseCaseService != null) {
            mDeviceShareUseCase = absDeviceShareUseCaseService.obtainDeviceShareUseCase();
        }
    }

    /**
     * Posts WHAT_PARSE_RESULT_FAILED in one of two forms. A null or empty description gives a bare
     * message with no obj, so sendErrorMessage("") reaches the receiver with obj null. Any other
     * text rides along as the message obj.
     */
    private void sendErrorMessage(String errorDiscribe) {
        if (TextUtils.isEmpty(errorDiscribe)) {
            mHandler.sendEmptyMessage(DeviceInvitationModel.WHAT_PARSE_RESULT_FAILED);
            return;
        }
        Message message = mHandler.obtainMessage(DeviceInvitationModel.WHAT_PARSE_RESULT_FAILED, errorDiscribe);
        mHandler.sendMessage(message);
    }

    @Override
    public void acceptDeviceInvitation(AcceptShareRequestBean requestBean, String devId) {
        if (null == mDeviceShareUseCase) {
            return;
        }
        mDeviceShareUseCase.acceptDeviceInvitation(requestBean, new IResultCallback() {
            @Override
            public void onError(String errorCode, String errorMessage) {
                resultError(WHAT_INVITATION_ACCEPT_FAILED, errorCode, errorMessage);
            }

            @Override
            public void onSuccess() {
                resultSuccess(WHAT_INVITATION_ACCEPT_SUCCESS, null);
                DeviceShareDataHelper.writeMatterAcl(devId, false, true);
            }
        });
    }



    @Override
    public void fetchDeviceInvitationInfo(String code) {
        if (null == mDeviceShareUseCase) {
            return;
        }
        mDeviceShareUseCase.resolveShortLinkResult(code, new IThingResultCallback<ShareShortLinkResult>() {
            @Override
            public void onSuccess(ShareShortLinkResult result) {
                resultSuccess(WHAT_GET_INVITATION_INFO_SUCCESS, result);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                resultError(WHAT_GET_INVITATION_INFO_FAILED, errorCode, errorMessage);
            }
        });
    }
    @Override
    public void onDestroy() {
        if (null != mDeviceShareUseCase) {
            mDeviceShareUseCase.onDestroy();
        }
    }

    @Override
    public void resolveShortLinkInfo(String code) {
        if (null == mDeviceShareUseCase) {
            return;
        }
        mDeviceShareUseCase.getScanResult(code, new IThingResultCallback<ShortLinkScanBean>() {
            @Override
            public void onError(String errorCode, String errorMessage) {
                sendErrorMessage(errorMessage);
            }

            @Override
            public void onSuccess(ShortLinkScanBean shortLinkScanBean) {
                String actionName = shortLinkScanBean.getActionName();
                if ("APP_DEVICE_SHARE".equals(actionName)) {
                    User user = DeviceShareDataHelper.getCurrentUser();
                    // A link is accepted only when the current user's region code matches the
                    // link's deploy value. A missing user, domain or region code sends a failure
                    // with no text. A region code of "EU" against a deploy value of "US" (or null)
                    // sends the localized country-mismatch text. A match posts success with the
                    // link's code as obj.
                    if ((user != null) && (user.getDomain() != null)&&
                            !TextUtils.isEmpty(user.getDomain().getRegionCode())) {
                        String userRegionCode = user.getDomain().getRegionCode();
                        String linkRegionCode = shortLinkScanBean.getDeploy();
                        if (TextUtils.equals(userRegionCode, linkRegionCode)) {
                            Message message = mHandler.obtainMessage(WHAT_PARSE_RESULT_SUCCESS,shortLinkScanBean.getCode());
                            mHandler.sendMessage(message);
                        } else {
                            sendErrorMessage(mContext.getString(R.string.thing_share_country_different_error));
                        }
                    } else {
                        sendErrorMessage("");
                    }
                }
            }
        });
    }


}
