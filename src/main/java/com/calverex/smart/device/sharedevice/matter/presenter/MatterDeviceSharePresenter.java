/*
 * Builds a Matter sharing QR code and setup code for one device, shows them through
 * IMatterShareView, and fetches a new pair every three minutes. The constructor reads the device
 * id from the launching Intent, loads the cached DeviceBean and gets a multi-fabric device
 * instance from the SDK. The public entry, refreshPassCode or checkNetwork, stops the running
 * countdown and makes one SDK call whose callback reports the Wi-Fi name, a payload or an error. A
 * successful payload is drawn as a QR bitmap and restarts the countdown, whose finish calls
 * checkNetwork again. checkMatterLimit drives a longer chain (fabric count check, passcode,
 * revoke, command, handleQrcodeView) that ends the same way.
 */
package com.calverex.smart.device.sharedevice.matter.presenter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.zxing.WriterException;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.device.sharedevice.matter.R;
import com.calverex.smart.device.sharedevice.matter.utils.MatterShareQrCodeUtils;
import com.calverex.smart.device.sharedevice.matter.view.IMatterShareView;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.api.IThingMatterDevicePlugin;
import com.calverex.smart.sdk.api.IThingMatterMultipleFabricDevice;
import com.calverex.smart.sdk.api.IThingMatterMultipleFabricDevice.MultipleFabricPasscode;
import com.calverex.smart.sdk.api.IThingMatterMultipleFabricDevice.SetupCodePayload;
import com.calverex.smart.sdk.api.IThingMultipleFabricCallback;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.utils.DensityUtil;

public class MatterDeviceSharePresenter extends BasePresenter {

    /**
     * Stays null below API 23 or when the Matter plugin service is missing, and becomes null again
     * in onDestroy; every SDK call and the posted timer start check it first.
     */
    private IThingMatterMultipleFabricDevice mMatterMultipleFabricDevice;

    /**
     * Taken from the "devId" Intent extra and may be null; getMatterSdkInstance reads it, so it
     * must be set before that call.
     */
    private String mDevId;
    private Activity mActivity;
    private IMatterShareView mMatterView;
    /**
     * Taken from the device list cache; while it is null, checkNetwork returns at once and no code
     * is ever requested.
     */
    private DeviceBean mDeviceBean;

    /**
     * Created once in startCounter and reused after that; checkNetwork and onDestroy cancel it.
     */
    private CountDownTimer mCountDownTimer;


    /**
     * 1000 * 60 * 3 = 180000 ms, so three minutes pass between showing a code and requesting the
     * next one.
     */
    private static final int COUNT_TIME = 1000 * 60 * 3;

    private static final String TAG = "matter_share";

    public MatterDeviceSharePresenter(Activity activity, IMatterShareView mMatterView) {
        this.mActivity = activity;
        this.mMatterView = mMatterView;
        // With a null activity the id, device bean and SDK instance all stay null, so later
        // checkNetwork calls return without doing anything.
        if (activity == null) {
            return;
        }

        Intent intent = activity.getIntent();
        if (intent != null) {
            mDevId = intent.getStringExtra("devId");
            IThingDevicePlugin devicePlugin = PluginManager.service(IThingDevicePlugin.class);
            if (devicePlugin != null) {
                mDeviceBean = devicePlugin.getDevListCacheManager().getDev(mDevId);
            }
        }

        // Runs last because getMatterSdkInstance builds the instance from mDevId read above.
        mMatterMultipleFabricDevice = getMatterSdkInstance();
    }

    /**
     * Step one reads how many fabrics the device supports; on success it asks for the Wi-Fi name
     * and, without waiting for it, reads the commissioned fabric count, and only a count below the
     * limit goes on to refreshPasscode.
     */
    private void checkMatterLimit(boolean isForceRefresh) {
        if (mMatterMultipleFabricDevice != null) {
            L.e(TAG, "step one---readSupportedFabrics---===loading--=");
            mMatterMultipleFabricDevice.readSupportedFabrics(new IThingDataCallback<Integer>() {
                @Override
                public void onSuccess(Integer supportNum) {
                    if (mMatterMultipleFabricDevice != null) {
                        // The Wi-Fi lookup only updates the view; neither its success nor its
                        // failure affects the fabric check below.
                        mMatterMultipleFabricDevice.getWifiDeviceSsid(new IThingDataCallback<String>() {
                            @Override
                            public void onSuccess(String wifiName) {
                                mMatterView.refreshWifiName(wifiName);
                            }

                            @Override
                            public void onError(String errorCode, String errorMessage) {
                                L.e(TAG, "--getWifiName--error--=" + errorMessage);
                                mMatterView.refreshWifiName(null);
                            }
                        });
                    } else {
                        mMatterView.refreshWifiName(null);
                    }
                    L.e(TAG, "step two---readCommissionedFabrics---===loading--=");

                    if (mMatterMultipleFabricDevice != null) {
                        mMatterMultipleFabricDevice.readCommissionedFabrics(new IThingDataCallback<Integer>() {
                            @Override
                            public void onSuccess(Integer cmCounts) {
                                L.e(TAG, "step three-----refreshPasscode==supportCount:"+supportNum+" currentCount:"+cmCounts);
                                // Example: supportNum 5 and cmCounts 5 shows the over-limit layer
                                // and stops; cmCounts 4 goes on to request a passcode.
                                if (cmCounts >= supportNum) {
                                    mMatterView.refreshLayerStatus(1, mActivity.getString(R.string.thing_matter_share_over_limit_desc));
                                } else {
                                    L.e(TAG, "step three-----refreshPasscode=--=");
                                    refreshPasscode(isForceRefresh);
                                }

                            }

                            @Override
                            public void onError(String errorCode, String errorMessage) {
                                mMatterView.refreshLayerStatus(1, mActivity.getString(R.string.thing_matter_share_get_qrcode_fail));
                                L.e(TAG, "matter share errorCode:" + errorCode + " errorMsg:" + errorMessage);
                            }
                        });
                    }
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    mMatterView.refreshLayerStatus(1, mActivity.getString(R.string.thing_matter_share_network_error));
                    L.e(TAG, "matter share errorCode:" + errorCode + " errorMsg:" + errorMessage);
                }
            });

        }

    }

    /**
     * Returns null below Android M (API 23) or when PluginManager has no IThingMatterDevicePlugin;
     * checkNetwork then shows the network error layer.
     */
    private IThingMatterMultipleFabricDevice getMatterSdkInstance() {

        IThingMatterMultipleFabricDevice matterMultipleFabricDevice = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            IThingMatterDevicePlugin matterDeviceManager = PluginManager.service(IThingMatterDevicePlugin.class);
            if (matterDeviceManager != null) {

                matterMultipleFabricDevice = matterDeviceManager.newMatterMultipleFabricDeviceInstance(mDevId);
            }
        }
        return matterMultipleFabricDevice;
    }

    /**
     * Final step of the checkMatterLimit chain; an empty qrCodeContent returns without touching
     * the view or starting the countdown.
     */
    private void handleQrcodeView(SetupCodePayload payload) {
        L.e(TAG, "step six-----handleQrcodeView=-paasowrd-=");

        if (TextUtils.isEmpty(payload.qrCodeContent)) {
            return;
        }

        Bitmap bitmap = null;
        try {
            // The side length of 311 dp is converted to pixels for the screen's density; if
            // encoding throws WriterException, bitmap stays null and is still passed to the view.
            bitmap = MatterShareQrCodeUtils.createQRCode(payload.qrCodeContent, DensityUtil.dip2px(mActivity, 311));
        } catch (WriterException e) {
            L.d(TAG, e.getLocalizedMessage());
        }
        mMatterView.refreshQrCode(bitmap);
        mMatterView.refreshSetUpCode(payload.setupCode);

        // The countdown starts only after a code is shown, so a failed step never schedules a
        // refresh.
        startCounter();
    }

    /**
     * isForceRefresh chooses between the SDK's force-refresh passcode call and the plain one; both
     * send a non-null passcode to revokeCommissioningCommand, and a null passcode ends the chain
     * without any view update.
     */
    private void refreshPasscode(boolean isForceRefresh) {
        if (mMatterMultipleFabricDevice != null) {
            if (isForceRefresh) {
                mMatterMultipleFabricDevice.getMultipleFabricPasscodeForceRefresh(new IThingDataCallback<MultipleFabricPasscode>() {
                    @Override
                    public void onSuccess(MultipleFabricPasscode multipleFabricPasscode) {
                        if (multipleFabricPasscode == null) return;

                        L.e(TAG, "step four-----revokeCommissioningCommand=--=");
                        revokeCommissioningCommand(multipleFabricPasscode);
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        mMatterView.refreshLayerStatus(1, mActivity.getString(R.string.thing_matter_share_get_qrcode_fail));
                        L.e(TAG, "matter share errorCode:" + errorCode + " errorMsg:" + errorMessage);
                    }
                });
            } else {
                mMatterMultipleFabricDevice.getMultipleFabricPasscode(new IThingDataCallback<MultipleFabricPasscode>() {
                    @Override
                    public void onSuccess(MultipleFabricPasscode multipleFabricPasscode) {
                        if (multipleFabricPasscode == null) return;
                        L.e(TAG, "step four-----revokeCommissioningCommand=force--=");
                        revokeCommissioningCommand(multipleFabricPasscode);
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        mMatterView.refreshLayerStatus(1, mActivity.getString(R.string.thing_matter_share_get_qrcode_fail));
                        L.e(TAG, "matter share errorCode:" + errorCode + " errorMsg:" + errorMessage);
                    }
                });
            }
        }
    }

    /**
     * Closes the device's current commissioning window first; sendCommand opens a new one with the
     * passcode only after the revoke succeeds, and a revoke error shows the QR-code failure layer.
     */
    private void revokeCommissioningCommand(MultipleFabricPasscode multipleFabricPasscode) {
        if (mMatterMultipleFabricDevice != null) {
            mMatterMultipleFabricDevice.revokeCommissioningCommand(new IThingDataCallback<Void>() {
                @Override
                public void onSuccess(Void result) {
                    L.e(TAG, "step five-----sendCommand=--=");
                    sendCommand(multipleFabricPasscode);
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    mMatterView.refreshLayerStatus(1, mActivity.getString(R.string.thing_matter_share_get_qrcode_fail));
                    L.e(TAG, "matter share errorCode:" + errorCode + " errorMsg:" + errorMessage);
                }
            });
        }
    }

    private void sendCommand(MultipleFabricPasscode multipleFabricPasscode) {

        if (mMatterMultipleFabricDevice != null) {
            // On success the returned SetupCodePayload holds both the QR content and the setup
            // code shown to the user.
            mMatterMultipleFabricDevice.sendEnhancedCommissioningCommand(multipleFabricPasscode, new IThingDataCallback<SetupCodePayload>() {
                @Override
                public void onSuccess(SetupCodePayload payload) {
                    handleQrcodeView(payload);
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    mMatterView.refreshLayerStatus(1, mActivity.getString(R.string.thing_matter_share_get_qrcode_fail));
                    L.e(TAG, "matter share errorCode:" + errorCode + " errorMsg:" + errorMessage);
                }
            });
        }

    }

    /**
     * Cancelling the timer stops onFinish from starting another refresh. Clearing the SDK instance
     * makes a pending startCounter post return early and makes the null checks in the step chain
     * skip any later SDK calls.
     */
    @Override
    public void onDestroy() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        if (mMatterMultipleFabricDevice != null) {
            mMatterMultipleFabricDevice = null;
        }
    }


    private void startCounter() {
        L.e(TAG, "=====startCounter====");
        // The timer is created and started inside a post to the main looper, so its callbacks run
        // on the main thread no matter which thread the SDK callback used.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (mMatterMultipleFabricDevice == null) {
                return;
            }
            if (mCountDownTimer == null) {
                // Only the first call creates the timer; later calls reuse it, and start() runs
                // the full three minutes again.
                mCountDownTimer = new CountDownTimer(COUNT_TIME, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                    }

                    @Override
                    public void onFinish() {
                        L.e(TAG, "step seven----counter--=");
                        // The automatic refresh does not force a new passcode and does not show
                        // the loading layer, so the current code stays visible until the new one
                        // arrives.
                        checkNetwork(false, false);
                    }
                };
            }
            mCountDownTimer.start();
        });
    }

    /**
     * The second flag decides whether the loading layer (status 0) is shown while the request
     * runs.
     */
    public void refreshPassCode(boolean isForceRefresh, boolean mIsShowPCode) {
        checkNetwork(isForceRefresh,mIsShowPCode);
    }

    /**
     * Does nothing unless the activity, view and cached device are all present.
     */
    public void checkNetwork(boolean isForceRefresh, boolean showLoaing) {
        if (mActivity == null || mMatterView == null || mDeviceBean == null) return;
        // 释放倒计时
        if (mCountDownTimer != null) {
            // Cancelled here so an old countdown cannot fire while this request runs; it starts
            // again only in onSuccess.
            mCountDownTimer.cancel();
        }
        if (showLoaing) {
            mMatterView.refreshLayerStatus(0, mActivity.getString(R.string.thing_matter_share_loading_desc));
        }
        // A null instance or an unavailable pipeline shows the network error layer right away, and
        // no countdown is started.
        if(mMatterMultipleFabricDevice!=null && mMatterMultipleFabricDevice.checkPipelineAvailable()){
            mMatterMultipleFabricDevice.sendEnhancedCommissioningCommand(isForceRefresh, new IThingMultipleFabricCallback() {
                @Override
                public void onError(String errorCode, String errorMessage) {
                    L.e(TAG, "matter share errorCode:" + errorCode + " errorMsg:" + errorMessage);
                    // First maps the SDK error code to a group, then the group to a message.
                    // Example: "3027" gives 0 and the network error text, "3059" gives 1 and the
                    // over-limit text, and "3051" gives 2 and falls to the default QR-code failure
                    // text. Groups 3, 5 and 6 and any unlisted code (left at -1) also reach the
                    // default.
                    int errorFrom = -1;
                    switch (errorCode) {
                        case "3059":
                            errorFrom = 1;
                            break;
                        case "3051":
                        case "3037":
                            errorFrom = 2;
                            break;
                        case "3027":
                            errorFrom = 0;
                            break;
                        case "3058":
                            errorFrom = 3;
                            break;
                        case "3057":
                            errorFrom = 5;
                            break;
                        case "3055":
                            errorFrom = 6;
                            break;

                    }
                    switch (errorFrom) {
                        case 0:
                            mMatterView.refreshLayerStatus(1, mActivity.getString(R.string.thing_matter_share_network_error));
                            break;
                        case 1:
                            mMatterView.refreshLayerStatus(1, mActivity.getString(R.string.thing_matter_share_over_limit_desc));
                            break;
                        default:
                            mMatterView.refreshLayerStatus(1, mActivity.getString(R.string.thing_matter_share_get_qrcode_fail));
                            break;
                    }
                }

                @Override
                public void onSuccess(SetupCodePayload setupCodePayload) {
                    L.e(TAG, "step six-----handleQrcodeView=-paasowrd-=");

                    // Unlike handleQrcodeView, an empty QR content here shows the over-limit layer
                    // and stops, so no countdown is started.
                    if (TextUtils.isEmpty(setupCodePayload.qrCodeContent)) {
                        mMatterView.refreshLayerStatus(1, mActivity.getString(R.string.thing_matter_share_over_limit_desc));
                        return;
                    }

                    Bitmap bitmap = null;
                    try {
                        // A WriterException leaves bitmap null, but the setup code below is still
                        // shown and the countdown still starts.
                        bitmap = MatterShareQrCodeUtils.createQRCode(setupCodePayload.qrCodeContent, DensityUtil.dip2px(mActivity, 311));
                    } catch (WriterException e) {
                        L.d(TAG, e.getLocalizedMessage());
                    }
                    mMatterView.refreshQrCode(bitmap);
                    mMatterView.refreshSetUpCode(setupCodePayload.setupCode);
                    startCounter();
                }

                @Override
                public void onNetworkInfo(String ssid) {
                    // The SSID comes through the same callback object, so the Wi-Fi name can
                    // update separately from the QR code.
                    mMatterView.refreshWifiName(ssid);
                }
            });
        }else{
            mMatterView.refreshLayerStatus(1, mActivity.getString(R.string.thing_matter_share_network_error));
        }



    }
}
