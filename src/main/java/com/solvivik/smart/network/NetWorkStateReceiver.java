/*
 * Broadcast receiver that decides whether a connectivity broadcast counts as a network change by
 * comparing it with what the previous broadcast saved in shared preferences. onReceive reads the
 * NetworkInfo extra and keeps its subtype and connected flag in fields. It then decides whether to
 * notify and stores both values for the next broadcast. Notification goes through notifyListener,
 * which sets the NETWORK_CHANGED preference and calls the listener registered with
 * setChangeListener.
 */
package com.solvivik.smart.network;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;

import com.alibaba.fastjson.JSON;
import com.solvivik.smart.common.Constant;
import com.solvivik.smart.utils.LgUtil;
import com.solvivik.smart.utils.SharedPreferenceUtil;

/**
 * 监听网络状态变化
 */
@SuppressLint("ObsoleteSdkInt")
public class NetWorkStateReceiver extends BroadcastReceiver {

    private ChangeListener listener;

    private int networkSubtype;
    private boolean connected;

    public void setChangeListener(ChangeListener changeListener) {
        listener = changeListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        LgUtil.logDebug("NetWorkStateReceiver    网络状态发生变化");
        // When the extra is missing, the fields keep the values from this receiver's previous
        // broadcast, which start as subtype 0 and not connected.
        NetworkInfo info = intent.getParcelableExtra("networkInfo");
        LgUtil.logDebug("NetWorkStateReceiver info=" + JSON.toJSONString(info));
        if (null != info) {
            networkSubtype = info.getSubtype();
            connected = info.getState() == NetworkInfo.State.CONNECTED;
        }
        int networkType = SharedPreferenceUtil.getInstance().get(Constant.NETWORK_TYPE, 0);
        int wifiType = networkSubtype;
        LgUtil.logDebug("NetWorkStateReceiver   networkType=" + networkType + "    wifiType=" + wifiType + "   isNotAvailable=" + SharedPreferenceUtil.getInstance().get(Constant.IS_NOT_AVAILABLE, true));
        // This notifies when the stored subtype is non-zero and differs, or whenever the flag
        // stored under IS_NOT_AVAILABLE is false. For example, a stored subtype of 0 with the flag
        // true gives no notification even if the subtype changes.
        if (networkSubtype != networkType) {
            if (networkType != 0) {
                notifyListener();
            } else {
                if (!SharedPreferenceUtil.getInstance().get(Constant.IS_NOT_AVAILABLE, true)) {
                    notifyListener();
                }
            }
        } else {
            if (!SharedPreferenceUtil.getInstance().get(Constant.IS_NOT_AVAILABLE, true)) {
                notifyListener();
            }
        }
        SharedPreferenceUtil.getInstance().put(Constant.NETWORK_TYPE, networkSubtype);
        // The connected flag is saved under IS_NOT_AVAILABLE, and the next broadcast reads it from
        // there.
        SharedPreferenceUtil.getInstance().put(Constant.IS_NOT_AVAILABLE, connected);
    }

    private void notifyListener() {
        SharedPreferenceUtil.getInstance().put(Constant.NETWORK_CHANGED, true);
        if (null != listener) {
            listener.onNetworkChanged();
        }
    }

    public interface ChangeListener {
        void onNetworkChanged();
    }

}
