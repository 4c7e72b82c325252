/*
 * Works as a pass-through launch screen that closes itself at the end of init, after checking
 * whether the main screen is already running. When the main screen is not running, it hides the
 * login, register and background views and starts FlashActivity. It forwards at most one push or
 * shortcut extra, chosen by copyLaunchExtras. When the main screen is running, handlePushMessage
 * acts on the same extras here: it hands doorbell payloads to IPCDoorBellManager, opens the
 * message container screen, or opens a device from a pinned shortcut. Both helpers read the launch
 * intent in the same key order, so the first key present wins.
 */
package com.solvivik.smart.user;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.calverex.smart.android.common.utils.Base64;
import com.solvivik.module.user.databinding.ActivityFlashBinding;
import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.base.BaseViewModel;
import com.solvivik.smart.common.AppManager;
import com.solvivik.smart.manager.IPCDoorBellManager;
import com.solvivik.smart.tuya.utils.DeviceUtils;
import com.solvivik.smart.utils.LgUtil;
import com.solvivik.smart.utils.StatusBarUtil;

import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Reachable through the router at this path; the layout binding is the same one FlashActivity
 * inflates.
 */
@Route(path = "/user/ChangeLangueActivity")
public class ChangeLangueActivity extends BaseActivity<ActivityFlashBinding, BaseViewModel> implements EasyPermissions.PermissionCallbacks {

    /**
     * Copies one launch extra from this activity's intent onto the given intent and returns that
     * same intent. Keys are tested in a fixed order: custom, hw_link, skipContent, mi_link,
     * FCM_link, then the shortcut pair. Only the first key present is considered. If its value is
     * empty, nothing is copied and later keys are not tried. With no launch intent, the target
     * comes back untouched.
     */
    private Intent copyLaunchExtras(Intent intent) {
        if (getIntent() == null) {
            return intent;
        }
        if (getIntent().hasExtra("custom")) {
            String customStr = getIntent().getStringExtra("custom");
            if (!TextUtils.isEmpty(customStr)) {
                intent.putExtra("custom", customStr);
            }
        } else if (getIntent().hasExtra("hw_link")) {
            String hwLink = getIntent().getStringExtra("hw_link");
            if (!TextUtils.isEmpty(hwLink)) {
                // hw_link is Base64-decoded before forwarding, so the receiver gets decoded text
                // here, whereas FlashActivity's copy forwards the value as received.
                intent.putExtra("hw_link", new String(Base64.decodeBase64(hwLink.getBytes())));
            }
        } else if (getIntent().hasExtra("skipContent")) {
            String skipContent = getIntent().getStringExtra("skipContent");
            if (!TextUtils.isEmpty(skipContent)) {
                intent.putExtra("skipContent", skipContent);
            }
        } else if (getIntent().hasExtra("mi_link")) {
            String miLink = getIntent().getStringExtra("mi_link");
            if (!TextUtils.isEmpty(miLink)) {
                intent.putExtra("mi_link", miLink);
            }
        } else if (getIntent().hasExtra("FCM_link")) {
            String fcmLink = getIntent().getStringExtra("FCM_link");
            if (!TextUtils.isEmpty(fcmLink)) {
                intent.putExtra("FCM_link", fcmLink);
            }
        } else if (getIntent().hasExtra("shortcut_dev_id") && getIntent().hasExtra("url")) {
            String shortcutUrl = getIntent().getStringExtra("url");
            if ("thingSmart://pinned_shortcut".equals(shortcutUrl)) {
                String shortcutDevId = getIntent().getStringExtra("shortcut_dev_id");
                if (!TextUtils.isEmpty(shortcutDevId)) {
                    intent.putExtra("shortcut_dev_id", shortcutDevId);
                    intent.putExtra("url", shortcutUrl);
                }
            }
        }
        return intent;
    }

    /**
     * Acts on a push or shortcut extra while the main screen is already running, using the same
     * key order as copyLaunchExtras. For each push key, a non-empty value containing ac_doorbell
     * goes to the doorbell handler, and any other non-empty value opens the message container
     * screen. Empty values and a null launch intent do nothing.
     */
    private void handlePushMessage() {
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("custom")) {
                String customStr = intent.getStringExtra("custom");
                if (!TextUtils.isEmpty(customStr)) {
                    LgUtil.logDebug("custom message: " + customStr);
                    // The payload is wrapped so that body holds a JSON string, not a nested
                    // object: payload x becomes {"body":"{\"custom\":\"x\"}"}, and the false flag
                    // is passed unchanged to handleOfflinePush.
                    if(customStr.contains("ac_doorbell")){
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("custom", customStr);
                            JSONObject result = new JSONObject();
                            result.put("body", jsonObject.toString());
                            IPCDoorBellManager.handleOfflinePush(result.toString(),false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }else {
                        try {
                            // The message screen class is loaded by name; if it cannot be found,
                            // the error is only printed and no screen opens.
                            Class<?> messageContainerClass = Class.forName("com.calverex.smart.message.base.activity.message.MessageContainerActivity");
                            Intent messageIntent = new Intent(this, messageContainerClass);
                            startActivity(messageIntent);
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                    }

                }
            } else if (intent.hasExtra("hw_link")) {
                String hwLink = intent.getStringExtra("hw_link");
                if (!TextUtils.isEmpty(hwLink)) {
                    // Decoded from Base64 before the doorbell test, so both the ac_doorbell check
                    // and the wrapped payload use the decoded text.
                    hwLink = new String(Base64.decodeBase64(hwLink.getBytes()));
                    LgUtil.logDebug("hw_link message: " + hwLink);
                    if(hwLink.contains("ac_doorbell")){
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("custom", hwLink);
                            JSONObject result = new JSONObject();
                            result.put("body", jsonObject.toString());
                            IPCDoorBellManager.handleOfflinePush(result.toString(),false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }else {
                        try {
                            Class<?> messageContainerClass = Class.forName("com.calverex.smart.message.base.activity.message.MessageContainerActivity");
                            Intent messageIntent = new Intent(this, messageContainerClass);
                            startActivity(messageIntent);
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                    }

                }
            } else if (intent.hasExtra("skipContent")) {
                String skipContent = intent.getStringExtra("skipContent");
                if (!TextUtils.isEmpty(skipContent)) {
                    LgUtil.logDebug("vivo message: " + skipContent);
                    // Same doorbell-or-message split as the custom branch, applied to this key's
                    // value; the mi_link and FCM_link branches below repeat it.
                    if(skipContent.contains("ac_doorbell")){
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("custom", skipContent);
                            JSONObject result = new JSONObject();
                            result.put("body", jsonObject.toString());
                            IPCDoorBellManager.handleOfflinePush(result.toString(),false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }else {
                        try {
                            Class<?> messageContainerClass = Class.forName("com.calverex.smart.message.base.activity.message.MessageContainerActivity");
                            Intent messageIntent = new Intent(this, messageContainerClass);
                            startActivity(messageIntent);
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                    }

                }
            } else if (intent.hasExtra("mi_link")) {
                String miLink = intent.getStringExtra("mi_link");
                if (!TextUtils.isEmpty(miLink)) {
                    LgUtil.logDebug("mi message: " + miLink);
                    if(miLink.contains("ac_doorbell")){
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("custom", miLink);
                            JSONObject result = new JSONObject();
                            result.put("body", jsonObject.toString());
                            IPCDoorBellManager.handleOfflinePush(result.toString(),false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }else {
                        try {
                            Class<?> messageContainerClass = Class.forName("com.calverex.smart.message.base.activity.message.MessageContainerActivity");
                            Intent messageIntent = new Intent(this, messageContainerClass);
                            startActivity(messageIntent);
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                    }

                }
            } else if (intent.hasExtra("FCM_link")) {
                String fcmLink = intent.getStringExtra("FCM_link");
                if (!TextUtils.isEmpty(fcmLink)) {
                    LgUtil.logDebug("FCM message: " + fcmLink);
                    if(fcmLink.contains("ac_doorbell")){
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("custom", fcmLink);
                            JSONObject result = new JSONObject();
                            result.put("body", jsonObject.toString());
                            IPCDoorBellManager.handleOfflinePush(result.toString(),false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }else {
                        try {
                            Class<?> messageContainerClass = Class.forName("com.calverex.smart.message.base.activity.message.MessageContainerActivity");
                            Intent messageIntent = new Intent(this, messageContainerClass);
                            startActivity(messageIntent);
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                    }

                }
            } else if (intent.hasExtra("shortcut_dev_id") && intent.hasExtra("url")) {
                String shortcutUrl = intent.getStringExtra("url");
                // Opens the device only for an exact pinned-shortcut url and a non-empty device
                // id; any other url is ignored.
                if ("thingSmart://pinned_shortcut".equals(shortcutUrl)) {
                    String shortcutDevId = intent.getStringExtra("shortcut_dev_id");
                    if (!TextUtils.isEmpty(shortcutDevId)) {
                        DeviceUtils.openDevice(this, shortcutDevId);
                    }
                }
            }
        }
    }

    /**
     * Chooses the route by whether the main screen is already among the activities AppManager
     * tracks. A lookup failure, such as the class not being found by name, is printed and treated
     * like no main screen, so the splash path runs. finish() closes this activity on both paths.
     */
    @Override
    public void init() {
        AppCompatActivity activity = null;
        try {
            activity = AppManager.getInstance().getActivityOfClass(Class.forName("com.solvivik.smart.home.activity.MainActivity"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (activity == null) {
            // onPostInit runs first; then the shared layout's login, register and background views
            // are hidden before FlashActivity is started.
            onPostInit();
            ChangeLangueActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            StatusBarUtil.setTransparentStatusBar(this);
            binding.tvLogin.setVisibility(View.GONE);
            binding.tvRegister.setVisibility(View.GONE);
            binding.ivBg.setVisibility(View.GONE);
            Intent intent = new Intent(this, FlashActivity.class);
            // The return value is not needed because copyLaunchExtras fills this same intent in
            // place.
            copyLaunchExtras(intent);
            startActivity(intent);
        } else {
            // The main screen already exists, so the extras are acted on here instead of being
            // forwarded through the splash screen.
            handlePushMessage();
        }
        finish();
    }

    /**
     * Inflates the same splash layout that FlashActivity uses.
     */
    @Override
    public ActivityFlashBinding createBinding(LayoutInflater layoutInflater) {
        return ActivityFlashBinding.inflate(layoutInflater);
    }

    @Override
    public String getToolBarTitle() {
        return null;
    }

}
