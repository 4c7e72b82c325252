// Stand-in for the mini-app navigator plugin "TUNINavigatorManager" (a vendor plugin module, not in
// the tree; listed in assets/thing_plugin_config.json): a page's navigation call goes, on the main
// thread, to the page of the mini app's current activity (its INavigatorSpec fragment), which runs
// the container's navigation checks; their answer is the call's answer. No page: the call fails.
package com.calverex.smart.plugin.tuninavigatormanager;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tuninavigatormanager.bean.BackRouteBean;
import com.calverex.smart.plugin.tuninavigatormanager.bean.RouteBean;
import com.zenlanex.smart.gzlminiapp.core.api.callback.IChannelCallback;
import com.zenlanex.smart.gzlminiapp.core.api.callback.PluginResult;
import com.zenlanex.smart.gzlminiapp.core.api.navigator.INavigatorSpec;

public class TUNINavigatorManager extends ThingBaseUniPlugin {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private interface PageCall {
        void run(INavigatorSpec page, IChannelCallback callback);
    }

    public TUNINavigatorManager(TUNIContext context) {
        super(context);
    }

    public void navigateTo(RouteBean route, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        onPage(success, fail, (page, callback) -> page.navigateTo(route.url, route.pageType, callback));
    }

    public void redirectTo(RouteBean route, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        onPage(success, fail, (page, callback) -> page.redirectTo(route.url, callback));
    }

    public void reLaunch(RouteBean route, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        onPage(success, fail, (page, callback) -> page.reLaunch(route.url, callback));
    }

    public void switchTab(RouteBean route, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        onPage(success, fail, (page, callback) -> page.switchTab(route.url, callback));
    }

    public void navigateBack(BackRouteBean route, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        onPage(success, fail, (page, callback) -> page.navigateBackByDelta(null, route.delta, callback));
    }

    private void onPage(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail, PageCall call) {
        mainHandler.post(() -> {
            INavigatorSpec page = currentPage();
            if (page == null) {
                TUNIResultUtil.error(fail, TUNIPluginError.MINIAPP_NAVIGATOR_PAGE_NOT_FOUND);
                return;
            }
            call.run(page, new IChannelCallback() {
                @Override
                public void success(PluginResult result) {
                    TUNIResultUtil.success(success, result == null ? null : result.data);
                }

                @Override
                public void fail(PluginResult result) {
                    ThingPluginResult<Object> error = new ThingPluginResult<>();
                    error.errorCode = result == null ? TUNIPluginError.INTERNAL_ERROR.code : result.code;
                    error.errorMsg = result == null ? TUNIPluginError.INTERNAL_ERROR.msg : result.msg;
                    if (fail != null) {
                        fail.invoke(JSON.toJSONString(error));
                    }
                }
            });
        });
    }

    /** The page shown in the mini app's current activity. */
    private INavigatorSpec currentPage() {
        Activity activity = getActivity();
        if (activity instanceof INavigatorSpec) {
            return (INavigatorSpec) activity;
        }
        if (activity instanceof FragmentActivity) {
            INavigatorSpec shown = null;
            for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                if (fragment instanceof INavigatorSpec && (shown == null || fragment.isVisible())) {
                    shown = (INavigatorSpec) fragment;
                }
            }
            return shown;
        }
        return null;
    }
}
