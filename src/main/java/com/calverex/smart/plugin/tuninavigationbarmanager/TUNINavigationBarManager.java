/*
 * Bridges navigation-bar calls from the plugin channel to a NavigationBarProtocol found on the
 * current activity or on one of its fragments. Each async method posts its work to the main
 * thread, resolves the protocol at run time, and then forwards the call with a VoidCallBack. That
 * adapter turns the protocol's success or fail into a JSON-serialized ThingPluginResult passed to
 * the matching channel callback. When no protocol is found, the posted work returns without
 * invoking either callback.
 */
package com.calverex.smart.plugin.tuninavigationbarmanager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Keep;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.zenlanex.smart.gzlminiapp.core.api.navigationbar.AnimPropObject;
import com.zenlanex.smart.gzlminiapp.core.api.navigationbar.NavigationBarProtocol;
import com.zenlanex.smart.gzlminiapp.core.api.navigationbar.TimingFunc;
import com.zenlanex.smart.gzlminiapp.core.api.navigationbar.VoidCallBack;
import com.zenlanex.smart.gzlminiapp.core.api.pullrefresh.IUniScrollManagerSpec;
import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tuninavigationbarmanager.bean.NavigationBarColorParams;
import com.calverex.smart.plugin.tuninavigationbarmanager.bean.NavigationBarLoadingParams;

@Keep
public class TUNINavigationBarManager extends ThingBaseUniPlugin implements ITUNINavigationBarManagerSpec {
    private static final String TAG = "TUNINavigationBarManager";

    /**
     * Bound to the main looper, so protocol lookup and the UI calls run on the UI thread whatever
     * thread the plugin method is called from.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public TUNINavigationBarManager(TUNIContext uniContext) {
        super(uniContext);
    }

    /**
     * Checks the activity first, then walks its fragments in getFragments order. The first
     * fragment that implements IUniScrollManagerSpec and reports scrolling enabled for this
     * context's env id decides the result: it is returned if it implements the protocol, and null
     * is returned otherwise.
     */
    NavigationBarProtocol getNavigationBarProtocol() {
        final Activity activity = getActivity();
        if (activity instanceof NavigationBarProtocol) {
            return (NavigationBarProtocol) activity;
        }
        if (activity instanceof FragmentActivity) {
            for (final Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                // The getUniContext null check comes before getExtraEnv is called; with no
                // context, no fragment can match and the method falls through to null.
                if (fragment instanceof IUniScrollManagerSpec
                        && getUniContext() != null
                        && ((IUniScrollManagerSpec) fragment).isScrollEnabled(getUniContext().getExtraEnv().getEnvId())) {
                    if (fragment instanceof NavigationBarProtocol) {
                        return (NavigationBarProtocol) fragment;
                    }
                    // the first fragment bound to this env decides the result
                    return null;
                }
            }
        }
        // This is also reached when getActivity returns null, because instanceof is false for
        // null.
        return null;
    }


    // async api
    @Override
    public void hideHomeButton(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        // post returns at once, so this method finishes before the work runs, and the callbacks
        // fire later from the main thread.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                final NavigationBarProtocol navigationBar = getNavigationBarProtocol();
                // This null-protocol early return, like the matching one in every async method,
                // reports nothing to either callback.
                if (navigationBar == null) {
                    return;
                }
                navigationBar.hideHomeButton(voidCallBack(success, fail));
            }
        });
    }

    @Override
    public void hideNavigationBarLoading(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                final NavigationBarProtocol navigationBar = getNavigationBarProtocol();
                if (navigationBar == null) {
                    return;
                }
                navigationBar.hideNavigationBarLoading(voidCallBack(success, fail));
            }
        });
    }

    @SuppressLint("LongLogTag")
    @Override
    public void setNavigationBarColor(final NavigationBarColorParams singlePageParams, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                final NavigationBarProtocol navigationBar = getNavigationBarProtocol();
                if (navigationBar == null) {
                    return;
                }
                // The params check comes after the protocol lookup, so with no protocol found a
                // null params gets no reply either.
                if (singlePageParams == null) {
                    voidCallBack(success, fail).fail();
                    return;
                }
                try {
                    AnimPropObject animPropObject = null;
                    if (singlePageParams != null && singlePageParams.animation != null) {
                        // Duration defaults to 100 when absent; for example, animation with
                        // timingFunc set and duration null yields
                        // AnimPropObject(TimingFunc.valueOf(timingFunc), 100.0).
                        double startDuration = singlePageParams.animation.duration == null ? 100 : singlePageParams.animation.duration;
                        // If valueOf rejects the timing name with IllegalArgumentException, the
                        // catch below reports it through fail.
                        animPropObject = new AnimPropObject(TimingFunc.valueOf(singlePageParams.animation.timingFunc), startDuration);
                    }
                    navigationBar.setNavigationBarColor(singlePageParams.frontColor, singlePageParams.backgroundColor, animPropObject, voidCallBack(success, fail));
                } catch (IllegalArgumentException ex) {
                    ex.printStackTrace();
                    voidCallBack(success, fail).fail();
                }
            }
        });
    }

    @Override
    public void setNavigationBarTitle(final NavigationBarLoadingParams singlePageParams, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                final NavigationBarProtocol navigationBar = getNavigationBarProtocol();
                if (navigationBar == null) {
                    return;
                }
                navigationBar.setNavigationBarTitle(singlePageParams.title, voidCallBack(success, fail));
            }
        });
    }

    @Override
    public void showNavigationBarLoading(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                final NavigationBarProtocol navigationBar = getNavigationBarProtocol();
                if (navigationBar == null) {
                    return;
                }
                navigationBar.showNavigationBarLoading(voidCallBack(success, fail));
            }
        });
    }


    /**
     * A new adapter is built for each call and captures that call's success and fail callbacks.
     */
    VoidCallBack voidCallBack(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        return new VoidCallBack() {
            @Override
            public void success() {
                // invoke receives a JSON string, so the empty result is serialized with fastjson
                // rather than passed as an object.
                success.invoke(JSON.toJSONString(new ThingPluginResult<>()));
            }

            @Override
            public void fail() {
                // The error always carries the fixed message "fail"; no detail from the protocol
                // is passed on.
                ThingPluginResult error = new ThingPluginResult<>();
                error.errorMsg = "fail";
                fail.invoke(JSON.toJSONString(error));
            }

            // complete is a no-op, so only success or fail reach the channel.
            @Override
            public void complete() {

            }
        };
    }
}
