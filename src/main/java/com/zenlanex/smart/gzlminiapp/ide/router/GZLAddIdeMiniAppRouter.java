/*
 * Handles routes into an IDE-debugged mini app. An addIDEMiniApp route only resets the package
 * check of an active IdeaEntranceCheck. Any other route decodes the token and IDE host from
 * extras, points the MQTT client at that host or at a default, and initialises the constant env.
 * When the context is an Activity, it then installs an IdeaEntranceCheck with the token and opens
 * the mini app.
 */
package com.zenlanex.smart.gzlminiapp.ide.router;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.zenlanex.smart.gzlminiapp.core.api.atop.T_Y_Replace;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.check.BaseEntranceCheck;
import com.zenlanex.smart.gzlminiapp.core.check.GZLEntranceCheckInstant;
import com.zenlanex.smart.gzlminiapp.core.env.GZLConstantEnv;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLLoadingUtil;
import com.zenlanex.smart.gzlminiapp.ide.check.IdeaEntranceCheck;
import com.zenlanex.smart.gzlminiapp.ide.constants.IDEConstants;
import com.zenlanex.smart.gzlminiapp.ide.mqtt.MqttClientService;

import java.net.URLDecoder;

@Keep
@SuppressLint("all")
public class GZLAddIdeMiniAppRouter{
    public void route(final Context context, String url, final Bundle extras, int requestCode) {
        // extras must be non-null. A missing routeName falls through to the open path below.
        String routeName = extras.getString("routeName");
        if ("addIDEMiniApp".equals(routeName)) {
            BaseEntranceCheck baseEntranceCheck = GZLEntranceCheckInstant.INSTANCE.getCheck();
            // Only an IdeaEntranceCheck has its package check reset; any other check is left
            // alone.
            if (baseEntranceCheck instanceof IdeaEntranceCheck) {
                ((IdeaEntranceCheck) baseEntranceCheck).resetPackageCheck();
            }
            return;
        }

        String token = "";
        String ideHost = null;
        try {
            // A missing or undecodable token aborts the route, since URLDecoder.decode throws on
            // null input.
            token = URLDecoder.decode(extras.getString("token"), "utf-8");
        }catch (Exception e){
            GZLLog.error(IDEConstants.INSTANCE.getIdeTag(),"addIDEMiniApp.route parse token fail error="+e);
            return;
        }
        try {
            // A bad host is only logged. ideHost stays null, so the default URI is used below.
            ideHost = URLDecoder.decode(extras.getString("mqttIdeHost"), "utf-8");
        }catch (Exception e){
            GZLLog.error(IDEConstants.INSTANCE.getIdeTag(),"addIDEMiniApp.route parse mqttIdeHost fail error="+e);
        }
        if(TextUtils.isEmpty(ideHost)){
            // With no host, the server URI is built from the brand name that T_Y_Replace returns.
            MqttClientService.Companion.setServerUri("ssl://mqtt-im." + T_Y_Replace.getBrandName()+"cn.com");
        }else{
            MqttClientService.Companion.setServerUri("ssl://"+ideHost);
        }
        GZLLog.info("GZLAddIdeMiniAppRouter","mqttIdeHost="+ideHost);
        GZLConstantEnv.getInstance().init(context);
        // Without an Activity, no entrance check is installed and nothing is opened.
        if (context instanceof Activity) {
            GZLEntranceCheckInstant.INSTANCE.setCheck(new IdeaEntranceCheck(token));
            GZLLoadingUtil.getInstance().openMiniApp((Activity) context, extras);
        }
    }
}
