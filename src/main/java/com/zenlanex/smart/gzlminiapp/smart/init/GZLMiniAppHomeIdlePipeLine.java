/*
 * Preloads mini-apps on an IO thread. It reads a JSON string from the config center, and if that
 * string is non-empty and a preload service is registered, it passes each id in the pre_miniapp_id
 * array to preInitMiniApp. For example, {"pre_miniapp_id":["a","b"]} gives two calls, with null
 * for both other arguments.
 */
package com.zenlanex.smart.gzlminiapp.smart.init;

import android.text.TextUtils;

import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppPreService;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.api.start.AbstractPipeLineRunnable;
import com.calverex.smart.asynclib.schedulers.Scheduler;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GZLMiniAppHomeIdlePipeLine extends AbstractPipeLineRunnable {
    @Override
    public void run() {
        String preInfos = GZLWrapper.INSTANCE.getConfigCenterJson("miniApp:preInfos", "preInfos");
        if (TextUtils.isEmpty(preInfos)) {
            return;
        }
        AbsMiniAppPreService preService = MicroServiceManager.getInstance().findServiceByInterface(AbsMiniAppPreService.class.getName());
        if (preService == null) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(preInfos);
            // A missing key or a non-array value throws here and is only logged. A failure partway
            // through the loop skips the remaining ids, and ids already handed to the service stay
            // handed.
            JSONArray miniAppIDList = jsonObject.getJSONArray("pre_miniapp_id");
            int len = miniAppIDList.length();
            for (int i = 0; i < len; ++i) {
                String miniAppId = miniAppIDList.getString(i);
                preService.preInitMiniApp(miniAppId, null, null);
            }
        } catch (JSONException e) {
            GZLLog.error("GZLMiniAppHomeIdlePipeLine", e.getMessage());
        }
    }

    @Override
    public Scheduler runOn() {
        return ThreadEnv.io();
    }
}
