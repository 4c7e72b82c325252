/*
 * Decides what the mini app's "more" menu contains and what each entry does. buildBoardItems
 * produces the ordered item list: the default system entries merged with page-specific entries.
 * getItemIcon and getItemTitle resolve how each item looks. Custom items are only logged through
 * the MiniApp, while system keys open settings, reload, open help or toggle the debug console. The
 * debug console flag is stored per mini app id, and changing it asks the user to restart.
 */
package com.zenlanex.smart.gzlminiapp.core.more;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.zenlanex.smart.gzlminiapp.core.R;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.bean.CustomBoardItem;
import com.zenlanex.smart.gzlminiapp.core.db.GZLStorageManager;
import com.zenlanex.smart.gzlminiapp.core.utils.DrawableUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class GZLMoreDelegate {

    private final Context context;
    private final MiniApp miniApp;

    public GZLMoreDelegate(Context context, MiniApp miniApp) {
        this.miniApp = miniApp;
        this.context = context;
    }

    /**
     * Returns the index of the first non-null item whose key equals the given key, or -1 if there
     * is none. The key itself must be non-null.
     */
    private int indexOfKey(String key, List<CustomBoardItem> items) {
        for (int i = 0; i < items.size(); i++) {
            CustomBoardItem item = items.get(i);
            if (item != null && key.equals(item.getKey())) {//equals表示一致的才查询相同的
                return i;
            }
        }
        return -1;
    }

    /**
     * The signature matches DialogInterface.OnClickListener so it can serve as the dialog's
     * confirm action. Both arguments are ignored.
     */
    private void restartMiniApp(DialogInterface d, int which) {
        GZLMiniAppUtil.restartMiniApp(miniApp);
    }


    private void toggleDebug() {
        if (miniApp == null) {
            return;
        }
        // Reads the stored flag and writes back its opposite. Off becomes on, and on becomes off.
        setDebugEnabled(!GZLStorageManager.getConfigKVManager().isMiniAppVConsoleDebugOn(miniApp.getMiniAppId()));
    }


    /**
     * Custom items are only reported through onLogEvent with their key, icon path and displayed
     * text, and nothing else runs. Non-custom items must have a non-null key, since switching on a
     * null string throws. Unknown keys do nothing.
     */
    public void handleItem(CustomBoardItem item) {
        if (item.isCustom()) {
            miniApp.onLogEvent(item.getKey(),item.getIconPath(),item.getTextValue());
            return;
        }
        switch (item.getKey()) {
            case "system_setting":
                openSettings();
                break;
            case "system_reload":
                GZLMiniAppUtil.restartMiniApp(miniApp);
                break;
            case "system_debug":
                toggleDebug();
                break;
            case "system_help":
                openHelp();
                break;
        }
    }

    public Drawable getItemIcon(CustomBoardItem item) {
        // An icon path set on the item wins over the built-in icon for its key. Unknown keys with
        // no path get null, which leaves the row's icon empty.
        if (!TextUtils.isEmpty(item.getIconPath())) {
            return DrawableUtil.getMiniAppDrawable(context, item.getIconPath(), miniApp);
        }
        switch (item.getKey()) {
            case "system_setting": {
                // type 3 is a device panel mini app
                int resId = miniApp.getDevType() == 3 ? R.drawable.miniapp_icon_device_setting : R.drawable.miniapp_icon_setting;
                return DrawableUtil.getThemedDrawable(context, resId);
            }
            case "system_reload":
                return DrawableUtil.getThemedDrawable(context, R.drawable.miniapp_icon_reload);
            case "system_help":
                return DrawableUtil.getThemedDrawable(context, R.drawable.miniapp_icon_help);
            case "system_debug":
                return DrawableUtil.getThemedDrawable(context, R.drawable.miniapp_icon_vconsole);
        }
        return null;
    }

    // 获取项标题
    public String getItemTitle(CustomBoardItem item) {
        if (!TextUtils.isEmpty(item.getText())) {
            return GZLMiniAppUtil.getI18nString(miniApp, item.getText());
        }
        switch (item.getKey()) {
            case "system_setting": {
                String resourceKey = miniApp.getDevType() == 3 ? "MINI_PLATFORM_DEVICE_SITE" : "MINI_PLATFORM_SITE";
                return GZLMiniAppUtil.getLocalizedString(miniApp, resourceKey);
            }
            case "system_reload":
                return GZLMiniAppUtil.getLocalizedString(miniApp, "MINI_PLATFORM_RELOAD");
            case "system_help":
                return GZLMiniAppUtil.getLocalizedString(miniApp, "MINI_PLATFORM_FEEDBACK");
            case "system_debug":
                return GZLStorageManager.getConfigKVManager().isMiniAppVConsoleDebugOn(miniApp.getMiniAppId()) ? context.getString(R.string.miniapp_vconsole_to_close) : context.getString(R.string.miniapp_vconsole_to_open);
        }
        return "";
    }

    /**
     * Defaults come in this order: setting, reload, help, then debug only when the debug script is
     * injected. Page items that use a system key replace the default with that key in place. Other
     * page items, and system keys missing from the list, are inserted at their own index in the
     * page list. For example, defaults [setting, reload, help] with page items [X, reload'] give
     * [X, setting, reload, help] after step 0 and [X, setting, reload', help] after step 1.
     */
    public List<CustomBoardItem> buildBoardItems(String pagePath) {
        List<CustomBoardItem> list = new ArrayList<>();

        {
            //默认配置添加
            CustomBoardItem item = new CustomBoardItem();
            item.setKey("system_setting");
            item.setCustom(false);
            list.add(item);

            item = new CustomBoardItem();
            item.setKey("system_reload");
            item.setCustom(false);
            list.add(item);

            item = new CustomBoardItem();
            item.setKey("system_help");
            item.setCustom(false);
            list.add(item);

            if (GZLMiniAppUtil.shouldInjectDebugScript(miniApp)) {
                item = new CustomBoardItem();
                item.setKey("system_debug");
                item.setCustom(false);
                list.add(item);
            }
        }

        //追加配置
        List<CustomBoardItem> pageChildItems = GZLMiniAppUtil.getSystemBoardItems(miniApp, pagePath);
        if (pageChildItems != null && !pageChildItems.isEmpty()) {
            for (int i = 0; i < pageChildItems.size(); i++) {
                CustomBoardItem item = pageChildItems.get(i);
                switch (item.getKey()) {
                    case "system_setting":
                    case "system_reload":
                    case "system_debug":
                    case "system_help": {//系统默认有的配置直接替换
                        int index = indexOfKey(item.getKey(), list);
                        if (index >= 0) {
                            list.remove(index);
                            list.add(index, item);
                        } else {
                            list.add(i, item);
                        }
                    }
                    break;

                    default: {
                        //自定义添加
                        list.add(i, item);
                    }
                    break;
                }
            }
        }

        return list;
    }

    /**
     * 打开设置
     */
    public void openSettings() {
        if (miniApp == null) {
            return;
        }

        // Device-panel mini apps (dev type 3) open the "panelMore" page with the extra id as
        // device id and an empty panel name. The group id is added only when it is non-null. Other
        // mini apps use the generic more-settings page.
        if (miniApp.getDevType() == 3) {
            Bundle bundle = new Bundle();

            Long groupId = miniApp.getGroupId();
            if (null != groupId) {
                bundle.putLong("extra_panel_group_id", groupId);
            }
            bundle.putString("extra_panel_dev_id", miniApp.getExtraId());
            bundle.putString("extra_panel_name", "");
            GZLWrapper.INSTANCE.openPageWithArgs(context, "panelMore", bundle);
        } else {
            GZLMiniAppUtil.openMoreSetting(context, miniApp.getMiniAppId(), miniApp.getExtraId());
        }
    }

    /**
     * 打开帮助
     */
    public void openHelp() {
        if (miniApp == null) {
            return;
        }
        GZLWrapper core = GZLWrapper.INSTANCE;
        // When the wrapper knows a device for the extra id, help opens the panel help center named
        // after that panel. Otherwise it opens the help center for the mini app id.
        if (core.hasDeviceBean(miniApp.getExtraId())) {
            core.openPanelHelpCenter(context, miniApp.getExtraId(), core.getPanelName(miniApp.getExtraId(), null));
        } else {
            core.openHelpCenter(context, miniApp.getMiniAppId());
        }
    }

    /**
     * 设置调试
     */
    public void setDebugEnabled(boolean isDebugEnable) {
        if (miniApp == null) {
            return;
        }

        // The flag is saved before any dialog check, so the new setting stands even when no
        // Activity is available to show the restart prompt.
        GZLStorageManager.getConfigKVManager().setMiniAppVConsoleDebugOn(miniApp.getMiniAppId(), isDebugEnable);

        WeakReference<Activity> outerActivity = new WeakReference<>(miniApp.getActivity());
        if (outerActivity.get() == null) return;

        // The prompt cannot be cancelled, and its only button restarts the mini app so the new
        // debug setting takes effect.
        AlertDialog dialog = new AlertDialog.Builder(outerActivity.get()).setCancelable(false).setMessage(R.string.miniapp_vconsole_change_restart_title).setPositiveButton(R.string.thing_alert_confirm, (d, which) -> {
            restartMiniApp(d, which);
        }).create();
        // The Activity is checked again right before show, because showing a dialog on a finishing
        // or collected Activity would fail.
        if (outerActivity.get() == null || outerActivity.get().isFinishing()) {
            return;
        }
        dialog.show();
    }

}
