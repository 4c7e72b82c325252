/*
 * Starts the "add mini app" flow from a caller's bundle, editing that same bundle in place at
 * every step. It moves the token into miniapp_pre_token and reads groupId whether it was stored as
 * text or as a long. When the bundle marks device type three, it checks the group and device ids
 * with GZLWrapper and shows a delayed error dialog if neither is known. A known group goes to
 * panelInit. A known device goes to the panel call chosen by add_miniapp_device_type. Anything
 * else goes to openMiniAppWithDevice, which adds device fields and hands the bundle to
 * OpenMiniAppHelper.
 */
package com.zenlanex.smart.gzlminiapp.miniapp.router;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.zenlanex.smart.gzlminiapp.core.dialog.CommonDialog;
import com.zenlanex.smart.gzlminiapp.core.dialog.OnButtonClickListener;
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLPanelUtils;
import com.zenlanex.smart.gzlminiapp.miniapp.GZLMiniAppInitial;
import com.zenlanex.smart.gzlminiapp.miniapp.R;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;

import java.util.ArrayList;

import kotlin.text.StringsKt;

public class GZLAddMiniAppRouter {

    /**
     * bundle must be non-null because it is read at once. context is cast to Activity on the panel
     * paths. originalUrl and requestCode are never read.
     */
    public void launchAddMiniApp(Context context, String originalUrl, Bundle bundle, int requestCode) {
        GZLMiniAppInitial.init();
        // Set only when the group id names a known group. It lets an unknown device pass the check
        // below and selects the group panel path.
        boolean isGroupIdNoIDExist = false;
        if (bundle.containsKey("token")) {
            bundle.putString("miniapp_pre_token", bundle.getString("token"));
            bundle.remove("token");
        }
        String groupId = "";
        if (bundle.containsKey("groupId")) {
            groupId = bundle.getString("groupId");
            // A groupId stored as a long reads back as null from getString, so it is read again
            // with getLong. For example, a long 42 becomes "42", while an empty string becomes
            // "0".
            if(TextUtils.isEmpty(groupId)){
                groupId = bundle.getLong("groupId",0l)+"";
            }
            if (!TextUtils.isEmpty(groupId) && GZLPanelUtils.isDevTypeThreeInBundle(bundle)) {
                try {
                    // toLongOrNull gives null for text that is not a number, so that null is what
                    // hasGroupBean receives.
                    if (GZLWrapper.INSTANCE.hasGroupBean(StringsKt.toLongOrNull(groupId))){
                        isGroupIdNoIDExist = true;
                    }
                    else {
                        String content = context.getResources().getString(R.string.gzl_alert_error_group_id);
                        // An unknown group stops the launch after the dialog is queued, so nothing
                        // is routed.
                        showAlertDelayed(content);
                        return;
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }



        String id = bundle.getString("deviceId");
        // Worked out even when id is null. Its result also decides the device path further down,
        // whatever the device type.
        boolean isDeviceIdNoIDExist = GZLWrapper.INSTANCE.hasDeviceBean(id);
        if (!TextUtils.isEmpty(id) && GZLPanelUtils.isDevTypeThreeInBundle(bundle)) {
            // The launch fails only when both the device and the group are unknown, so a valid
            // group lets an unknown device through.
            if (!isDeviceIdNoIDExist && !isGroupIdNoIDExist) {
                String content = context.getResources().getString(R.string.gzl_alert_error_device_id);
                showAlertDelayed(content);

                return;
            } else {
                bundle.putString("extraId", id);
                bundle.putString("productId", GZLWrapper.INSTANCE.getPanelProductId(id, null));
                bundle.putLong("timestamp", GZLWrapper.INSTANCE.getPanelI18nTime(id, null));
            }
        }
        // Taken only if the caller has not set routeName. routeName is written before panelInit so
        // the panel receives it in the bundle.
        if (isGroupIdNoIDExist&&!bundle.containsKey("routeName")) {
            bundle.putString("routeName", "addMiniApp");
            GZLWrapper.INSTANCE.panelInit((Activity)context,StringsKt.toLongOrNull(groupId),bundle);

        }
        else {
            if (bundle.containsKey("url")) {
                String url = bundle.getString("url");
                // Parsed into the same bundle before miniAppId is read below.
                GZLMiniAppUtil.parseSchemeUrl(url, bundle);
            }

            if (isDeviceIdNoIDExist&&!bundle.containsKey("routeName")) {
                bundle.putString("routeName", "addMiniApp");
                String deviceType = bundle.getString("add_miniapp_device_type");
                String miniAppId = bundle.getString("miniAppId");

                // A device type other than "1" or "2" opens nothing but still returns.
                if ("1".equals(deviceType)) {
                    GZLWrapper.INSTANCE.panelInitByPanelUiBean((Activity) context, id, bundle, miniAppId);
                } else if ("2".equals(deviceType)) {
                    GZLWrapper.INSTANCE.panelInitGoMiniApp((Activity) context, id, bundle, miniAppId);
                }
                return;
            }

            // Overwrites any routeName the caller supplied.
            bundle.putString("routeName", "addMiniApp");

            // specificId replaces extraId, and openMiniAppWithDevice then leaves extraId alone.
            if (bundle.containsKey("specificId")) {
                bundle.putString("extraId", bundle.getString("specificId"));
            }
            openMiniAppWithDevice(context,bundle,id,groupId);
        }

    }

    /**
     * Runs on the main thread 600 ms later and uses whichever activity is current at that moment,
     * not the launching context.
     */
    private void showAlertDelayed(final String content) {
        ThreadPoolManager.runOnMainThreadDelayed(new Runnable() {
            @Override
            public void run() {
                showCommonDialog(GZLMiniAppInitial.getCurrentActivity(), content);
            }
        }, 600);

    }

    private void openMiniAppWithDevice(Context context, Bundle bundle , String id,String groupId ) {
        // Fields are added only for device type three with a device id or a group id. An empty
        // groupId gives a null group id for the panel lookups.
        if (GZLPanelUtils.isDevTypeThreeInBundle(bundle) && (!TextUtils.isEmpty(id) || !TextUtils.isEmpty(groupId))) {
            Long groupIdLong = null;
            if (!TextUtils.isEmpty(groupId)) {
                groupIdLong = StringsKt.toLongOrNull(groupId);
            }
            bundle.putString("productId", GZLWrapper.INSTANCE.getPanelProductId(id, groupIdLong));
            bundle.putLong("timestamp", GZLWrapper.INSTANCE.getPanelI18nTime(id, groupIdLong));
            if (!bundle.containsKey("specificId")) {
                bundle.putString("extraId", id);
            }
            // Holds just this one id. If only the group was given, the id is null.
            ArrayList<String> arrayList = new ArrayList<>(2);
            arrayList.add(id);
            bundle.putStringArrayList("devIds", arrayList);
            bundle.putString("deviceId", id);
        }
        OpenMiniAppHelper.INSTANCE.openMiniApp(context, bundle);
    }

    /**
     * Nothing shows for a missing or finishing activity, or for one that is not an
     * AppCompatActivity, because the dialog needs its support fragment manager.
     */
    private void showCommonDialog(Activity activity, String content) {
        if (null == activity || activity.isFinishing()) {
            return;
        }
        if (activity instanceof AppCompatActivity) {
            CommonDialog dialog = CommonDialog.create(null, content);
            // Both buttons only dismiss the dialog.
            dialog.setButtonClickListener(new OnButtonClickListener() {
                @Override
                public void onCancelClick() {
                    dialog.dismiss();
                }

                @Override
                public void onOkClick() {
                    dialog.dismiss();
                }
            });
            dialog.show(((AppCompatActivity) activity).getSupportFragmentManager(), "");
        }
    }
}
