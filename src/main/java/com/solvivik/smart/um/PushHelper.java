/*
 * Sets up push notifications. initPush creates the notification channels and configures Umeng,
 * then, only for a logged-in user, starts registration on the first channel that qualifies, in a
 * fixed order: OPPO, vivo, Huawei, Xiaomi, FCM, and Umeng as the last resort. Most successful
 * registrations hand a token or alias to registerPushToken, which records the service name and
 * registers the device through ThingHomeSdk's push instance. The static fields pushService and
 * status are written by every path and async callback, and getDeviceInfo reports them for
 * diagnostics. Umeng notification messages are scanned for a doorbell marker and forwarded to
 * IPCDoorBellManager.
 */
package com.solvivik.smart.um;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.heytap.msp.push.HeytapPushManager;
import com.heytap.msp.push.callback.ICallBackResultService;
import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.common.ApiException;
import com.calverex.smart.android.common.utils.MD5Util;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.api.IResultCallback;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.utils.UMUtils;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.api.UPushRegisterCallback;
import com.umeng.message.entity.UMessage;
import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;
import com.vivo.push.util.VivoPushException;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.solvivik.smart.manager.IPCDoorBellManager;
import com.solvivik.smart.utils.LgUtil;
import com.solvivik.smart.utils.LinNotify;
import com.solvivik.smart.utils.SharedPreferenceUtil;
import com.solvivik.smart.utils.SystemUtil;
import com.solvivik.smart.utils.ToastUtil;

import org.android.agoo.honor.HonorRegister;
import org.android.agoo.huawei.HuaWeiRegister;
import org.android.agoo.oppo.OppoRegister;
import org.android.agoo.vivo.VivoRegister;
import org.android.agoo.xiaomi.MiPushRegistar;
import org.jetbrains.annotations.Contract;
import org.jetbrains.annotations.NotNull;

public class PushHelper {
    private static final String TAG = PushHelper.class.getSimpleName();
    /**
     * Name of the service last passed to registerPushToken or set by initXiaomiPush; it stays null
     * until then, and getDeviceInfo then prints "null".
     */
    private static String pushService;
    /**
     * Progress text overwritten at each step and from async callbacks without synchronization, so
     * it shows whichever step wrote last; setStatus can also replace it.
     */
    private static String status="空闲";
    public static void initPush(Context context) {
        // Channels and the Umeng configuration are set up before the login check, so a logged-out
        // user still has them but gets no push registration.
        LinNotify.createAllChannels(context);
        initUmeng(context);
        // Without a logged-in user, no channel is registered and status keeps its previous text.
        if(!ThingHomeSdk.getUserInstance().isLogin()){
            return;
        }
        // A device that passes several checks uses only the first match; FCM is tried only when no
        // vendor check passes.
        if (SystemUtil.isOppoPushSupported(context)) {
            status="初始化oppo推送";
            // It needs to be called before register, only for oppo
            // 这个方法需要在调用register方法之前，只有oppo才需要调用这个方法
            HeytapPushManager.init(context, true);
            initOppoPush(context);
        } else if (SystemUtil.isVivoPushSupported(context)) {
            status="初始化vivo推送";
            try {
                // If initialize throws VivoPushException, initVivoPush is skipped and status keeps
                // the vivo init text.
                PushClient.getInstance(context).initialize();
                initVivoPush(context);
            } catch (VivoPushException e) {
                e.printStackTrace();
            }
        } else if (SystemUtil.isHuaweiPushSupported(context)) {
            status="初始化华为推送";
            initHuaweiPush(context);
        } else if (SystemUtil.isXiaomiPushSupported(context)) {
            status="初始化小米推送";
            initXiaomiPush(context);
        } else if (isFcmSupported(context)) {
            status="初始化FCM推送";
            initFcmPush(context);
        } else {
            status="初始化友盟推送";
            initUmengPush(context);
        }
    }

    private static void initUmeng(Context context) {
        LgUtil.logDebug(TAG + " ---> init umeng");
        UMConfigure.setLogEnabled(true);
        // Logging is switched on first so that init's own output is logged; the arguments are the
        // app key, channel name "umeng", the phone device type and the message secret.
        UMConfigure.init(context, "YOUR_UMENG_APP_KEY",
                "umeng",
                UMConfigure.DEVICE_TYPE_PHONE,
                "YOUR_UMENG_MESSAGE_SECRET");
    }

    /***
     * 注册华为推送
     *
     * @param context
     */
    private static void initHuaweiPush(Context context) {
        status="华为推送注册中";
        LgUtil.logDebug(TAG + " ---> init huawei push");
        String token = null;
        try {
            // getToken returns the token synchronously here; an ApiException leaves token null and
            // puts the error message into status.
            token = HmsInstanceId.getInstance(context).getToken(PushConstants.appId, "HCM");
        } catch (ApiException e) {
            status="华为推送注册失败，"+e.getMessage();
            e.printStackTrace();
        }
        // A null or empty token is never registered, and status then stays at the in-progress or
        // failure text.
        if (!TextUtils.isEmpty(token)) {
            status="华为推送注册成功";
            LgUtil.logWarn("huawei push get token:" + token);
            registerPushToken(token, "huawei");
        }
    }

    /***
     * 初始化FCM推送
     *
     * @param context
     */
    private static void initFcmPush(Context context) {
        LgUtil.logDebug(TAG + " ---> init FCM push");
        status="FCM推送注册中";
        // The token arrives asynchronously, so status reads "in progress" until this listener
        // runs.
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(@NonNull Task<String> task) {
                if (!task.isSuccessful()) {
                    status="FCM推送注册失败， "+task.getException();
                    LgUtil.logError(TAG + " ---> Fetching FCM registration token failed ---> " + task.getException());
                    // Falls back to Umeng push when the FCM token cannot be fetched, so the device
                    // still gets a channel.
                    initUmengPush(context);
                    return;
                }
                status="FCM推送注册成功";
                // Get new FCM registration token
                String token = task.getResult();
                LgUtil.logDebug(TAG + " ---> Fetching FCM registration token success, token ---> " + token);
                registerPushToken(token, "fcm");
            }
        });
    }

    /***
     * 小米推送
     *
     * @param context
     */
    private static void initXiaomiPush(Context context) {
        // This method never calls registerPushToken, so the service name is recorded here for
        // getDeviceInfo.
        pushService = "xiaomi";
        LgUtil.logDebug(TAG + " ---> init MI push");
        // No success callback is handled here, so status keeps the in-progress text set on the
        // next line.
        MiPushClient.registerPush(context, "YOUR_XIAOMI_APP_ID", "YOUR_XIAOMI_APP_KEY");
        status="小米推送注册中";
    }

    /***
     * 注册oppo推送
     *
     * @param context
     */
    private static void initOppoPush(Context context) {
        status="oppo推送注册中";
        LgUtil.logDebug(TAG + " ---> init oppo push");
        String appKey = "YOUR_OPPO_APP_KEY";
        String appSecret = "YOUR_OPPO_APP_SECRET";
        HeytapPushManager.register(context, appKey, appSecret, new ICallBackResultService() {
            @Override
            public void onRegister(int responseCode, String registerID, String appKey, String appSecret) {
                // A responseCode of 0 means registerID holds the token; it goes through
                // registerDeviceToken, which forwards to registerPushToken.
                if (responseCode == 0) {
                    // Get token successful
                    // 获取token成功
                    status="oppo推送注册成功";
                    LgUtil.logDebug("register oppo success : registerId:" + registerID);
                    registerDeviceToken(registerID, "oppo");
                } else {
                    // Get token failed
                    // 获取token失败
                    status="oppo推送注册失败， "+responseCode;
                    // On failure, registerID is logged in the place of a message.
                    LgUtil.logDebug("register oppo fail : code= " + responseCode + ",  msg= " + registerID);
                }
            }

            @Override
            public void onUnRegister(int responseCode, String appKey,String appSecret) {

            }

            @Override
            public void onGetPushStatus(final int code, int status) {

            }

            @Override
            public void onGetNotificationStatus(final int code, int status) {

            }

            @Override
            public void onError(int responseCode, String registerID,String appKey, String appSecret) {
                // Here status is the static field, since onError has no parameter of that name.
                status="oppo推送注册失败， "+registerID;
                LgUtil.logDebug("register oppo onError: " + registerID);
            }

            @Override
            public void onSetPushTime(int code, String result) {

            }
        });

    }

    /**
     * 注册友盟推送
     *
     * @param context
     */
    private static void initUmengPush(Context context) {
        status="友盟推送注册中";
        LgUtil.logDebug(TAG + " ---> init umeng push");
        PushAgent mPushAgent = PushAgent.getInstance(context);
        // The message handler is installed before register so that messages arriving after
        // registration already use it.
        setUmengMessageHandler(mPushAgent);
        //注册推送服务 每次调用register方法都会回调该接口
        mPushAgent.register(new UPushRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                status="友盟推送注册成功";
                LgUtil.logWarn("umeng deviceToken --> " + deviceToken);
                // The raw device token is only stored locally; the account alias set next is what
                // gets registered with the home SDK.
                SharedPreferenceUtil.getInstance().put("device_token_current", deviceToken);
                setUmengAlias(mPushAgent);
            }

            @Override
            public void onFailure(String code, String desc) {
                status="友盟推送注册失败， "+desc;
                LgUtil.logInfo("umeng register failure：--> " + "code:" + code + ",desc:" + desc);
            }
        });
        //厂商通道注册，参数一定要从开发者联盟网站申请
        if(isMainProcess(context)){
            if (SystemUtil.isHuawei()){
                HuaWeiRegister.register(context.getApplicationContext());
            }else if (SystemUtil.isHarmonyOs()){
                HonorRegister.register(context);
            }else if (SystemUtil.isOppo()){
                String appKey = "YOUR_OPPO_APP_KEY";
                String appSecret = "YOUR_OPPO_APP_SECRET";
                OppoRegister.register(context, appKey, appSecret);
            }else if (SystemUtil.isVivo()){
                VivoRegister.register(context);
            }else if (SystemUtil.isXiaomi()){
                MiPushRegistar.register(context, "YOUR_XIAOMI_APP_ID", "YOUR_XIAOMI_APP_KEY", false);
            }
        }
    }

    /***
     * vivo推送
     *
     * @param context
     */
    private static void initVivoPush(Context context) {
        status="vivo推送注册中";
        LgUtil.logDebug(TAG + " ---> init vivo push");
        //打开push开关
        PushClient.getInstance(context).turnOnPush(new IPushActionListener() {
            @Override
            public void onStateChanged(int state) {
                // State 0 means the switch turned on; any other value is logged and registration
                // stops there.
                if (state != 0) {
                    //开关打开失败
                    LgUtil.logInfo("vivo push turnOnPush error: " + state);
                } else {
                    LgUtil.logWarn("vivo push turnOnPush success");
                    // The regId is read after push is switched on, bound as an alias, and
                    // registered only once the bind reports state 0.
                    String regId = PushClient.getInstance(context).getRegId();

                    PushClient.getInstance(context).bindAlias(regId, new IPushActionListener() {
                        @Override
                        public void onStateChanged(int state) {
                            if (state != 0) {
                                status="vivo推送注册失败， "+state;
                                LgUtil.logDebug("vivo set regId error [" + state + "]");
                            } else {
                                status="vivo推送注册成功";
                                LgUtil.logWarn("vivo push register success: " + regId);
                                registerPushToken(regId, "vivo");
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * register
     *
     * @param token
     * @param service
     */
    static void registerDeviceToken(String token, String service) {
        registerPushToken(token, service);
    }

    /***
     * 涂鸦注册推送token
     *
     * @param token
     * @param service
     */
    private static void registerPushToken(String token, final String service) {
        // Set before the async result, so it names the attempted service even when registration
        // with the home SDK fails.
        pushService = service;
        ThingHomeSdk.getPushInstance().registerDevice(token, service, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                status="推送服务注册到涂鸦失败 s = " + code + ", s1 = " + error;
                LgUtil.logInfo("register push device failed ---> " + code + "   " + error);
            }

            @Override
            public void onSuccess() {
                status="推送服务注册到涂鸦成功";
                LgUtil.logDebug("---- register push device to tuya success --");
            }
        });
    }

    /***
     * 是否支持fcm推送
     *
     * @param context
     * @return
     */
    private static boolean isFcmSupported(Context context) {
        boolean isFcm = false;
        try {
            status="正在检测是否支持FCM推送";
            LgUtil.logWarn("isSupportFCM push ---> check doing");
            GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
            // Only ConnectionResult.SUCCESS counts; any other result code, or an exception from
            // the check, leaves the answer false.
            if (googleApiAvailability.isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS) {
                isFcm = true;
            }
            LgUtil.logWarn("isSupportFCM push ---> " + isFcm);
        } catch (Exception e) {
            e.printStackTrace();
            LgUtil.logWarn("isSupportFCM push ---> false");
        }
        return isFcm;
    }

    @Contract
    @NotNull
    public static String getDeviceInfo() {
        // Builds five newline-separated lines: manufacturer, model, Android release, chosen push
        // service and the current status.
        return "品牌：" + android.os.Build.MANUFACTURER + "\n"
                + "型号：" + android.os.Build.MODEL +"\n"
                + "android版本：Android " + android.os.Build.VERSION.RELEASE+"\n" +
                "选择的推送服务："+pushService +"\n" +
                "当前状态："+status+"\n";
    }

    public static boolean isMainProcess(Context context){
        return UMUtils.isMainProgress(context);
    }

    public static void setUmengAlias(PushAgent pushAgent){
        // With no user, no alias is set, so the Umeng path registers nothing with the home SDK.
        User user = ThingHomeSdk.getUserInstance().getUser();
        if(user==null){
            return;
        }
        // The alias is the MD5 digest of the username in Base64, so the same account always yields
        // the same alias.
        String aliase= MD5Util.md5AsBase64(user.getUsername());

        pushAgent.setAlias(aliase, "TUYA_SMART", new UTrack.ICallBack() {
            @Override
            public void onMessage(boolean success, String message) {
                if (success){
                    // The alias, not the device token, is registered as the "umeng" token; on
                    // failure the SDK message is shown as a warning toast.
                    registerPushToken(aliase,"umeng");
                }else {
                    ToastUtil.showWarning(message);
                }
            }
        });
    }

    /**
     * 友盟消息配置
     * @param pushAgent
     */
    private static void setUmengMessageHandler(PushAgent pushAgent){
        pushAgent.setDisplayNotificationNumber(0);
        pushAgent.setMessageHandler(new UmengMessageHandler() {
            @Override
            public void dealWithCustomMessage(final Context context, final UMessage msg) {
                //离线消息自定义处理，根据业务需求处理
                LgUtil.logWarn("custom receiver:" + msg.getRaw().toString());
            }

            @Override
            public void dealWithNotificationMessage(final Context context, final UMessage msg) {
                //通知消息自定义处理，根据业务需求处理,比如弹出一个通知
                boolean isAcDoorUMPush = false;
                // The raw message is parsed as JSON, its "body" string is parsed again, and its
                // "custom" string is checked; only a custom value containing "&" is examined.
                if (!TextUtils.isEmpty(msg.getRaw().toString())) {
                    JSONObject jsonObject = JSON.parseObject(msg.getRaw().toString());
                    String body = jsonObject.getString("body");
                    if (!TextUtils.isEmpty(body)) {
                        JSONObject bodyObject = JSON.parseObject(body);
                        String custom = bodyObject.getString("custom");
                        if (!TextUtils.isEmpty(custom) && custom.contains("&")) {
                            // Example: custom "type=ac_doorbell&devId=1" splits into
                            // "type=ac_doorbell" and "devId=1", and the first pair gives key
                            // "type" and value "ac_doorbell", so the flag becomes true.
                            String[] cosArr = custom.split("&");
                            for (String cos : cosArr) {
                                String[] kv = cos.split("=");
                                // The key is trimmed but the value is compared untrimmed; a pair
                                // with no "=" gives an empty value.
                                String key = kv.length > 0 ? kv[0].trim() : "";
                                String value = kv.length > 1 ? kv[1] : "";
                                if (TextUtils.equals(key, "type") && TextUtils.equals(value, "ac_doorbell")) {
                                    isAcDoorUMPush = true;
                                    break;
                                }
                            }
                        }
                    }
                }
                if (!isAcDoorUMPush) {
                    Class targetClass = null;
                    try {
                        // If the class cannot be loaded, targetClass stays null and the
                        // notification is still shown with that null target.
                        targetClass = Class.forName("com.calverex.smart.message.base.activity.message.MessageContainerActivity");
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                    LinNotify.showSimpleNotification(context, msg.title, msg.text, targetClass);
                }
                LgUtil.logWarn("notification receiver:" + msg.getRaw().toString());
                // Every notification message, doorbell or not, is also passed to the doorbell
                // manager with true.
                IPCDoorBellManager.handleOfflinePush(msg.getRaw().toString(), true);
            }
        });
    }

    /**
     * Lets other code replace the status text that getDeviceInfo reports.
     */
    public static void setStatus(String status) {
        PushHelper.status = status;
    }
}
