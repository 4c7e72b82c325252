/*
 * Reports plugin activity to the statistics service. init first builds a lookup of kit details
 * from every file in the kit_dependence asset directory, then registers a listener that turns each
 * method, lifecycle or event report into an event map, and finally reports the raw text of
 * thing_pbt_group_config.json once. Method reports are enriched with the kit name, kit version and
 * plugin version found by the lowercased module name. Every event goes through eventObject, which
 * drops it when no StatService is registered.
 */
package com.calverex.android.universal.stat;

import android.content.res.AssetManager;

import com.alibaba.fastjson.JSONReader;
import com.calverex.android.universal.base.ITUNIChainListener;
import com.calverex.android.universal.base.TUNIReportUtils;
import com.calverex.android.universal.base.bean.TUNIEventReportBean;
import com.calverex.android.universal.base.bean.TUNILifecycleReportBean;
import com.calverex.android.universal.base.bean.TUNIMethodReportBean;
import com.calverex.android.universal.base.bean.TUNIReportBean;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.statapi.StatService;
import com.calverex.utilscore.core.ThingUtilsCore;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class TUNIversalStatUtils {

    /**
     * Asset directory; each file in it is parsed as one KITDepsBean.
     */
    private static final String TTT_KIT_DEPS_PARENT_NAME = "kit_dependence";
    private static final String TTT_KIT_JSON = "thing_pbt_group_config.json";

    //调用TTT插件
    private static final String  EVENT_TTT_FUNCTION_CALL = "thing_hyxii93zk8d5sn9xw02s021md4nw1z9v";
    //TTT插件回调
    private static final String EVENT_TTT_FUNCTION_CALLBACK = "thing_4k06vvvrbn8lmpqlwlgnze463lnjrqgs";
    //TTT容器生命周期改变
    private static final String EVENT_TTT_EVENT_LIFECYCLE = "thing_dtps6fulh89pcyuba8w0qmxedg5me803";
    //TTT容器消息推送
    private static final String EVENT_TTT_EVENT_PUSH = "thing_uynm5r88fjhpippjy68htmuhrquszhpp";
    //TTT容器信息，上报 thing_pbt_group_config.json
    private static final String EVENT_TTT_INFO = "thing_ajyp0yejlsf32f90r6u2o7e9cjlmnlpj";

    public static void init(){
        // Built once here and captured by the listener, so every later report uses this snapshot.
        final Map<String, PluginInfoBean> pluginInfoBeanMap = getKitDependencies();
        TUNIReportUtils.addPluginCallListener(new ITUNIChainListener() {
            @Override
            public void call(TUNIReportBean bean) {
                if (bean == null) {
                    return;
                }
                Map<String, Object> statMap = new HashMap<>();
                statMap.put("contextId", bean.getContextId());
                String eventType = null;
                if (bean instanceof TUNIMethodReportBean){
                    // Method reports with type TTT_FUNCTION_CALLBACK become callback events; every
                    // other method report becomes a call event.
                    if (bean.getReportType().equals("TTT_FUNCTION_CALLBACK")) {
                        eventType = EVENT_TTT_FUNCTION_CALLBACK;
                    } else {
                        eventType = EVENT_TTT_FUNCTION_CALL;
                    }
                    TUNIMethodReportBean methodReportBean = (TUNIMethodReportBean) bean;
                    String moduleName = methodReportBean.getModule();
                    statMap.put("module", moduleName);
                    statMap.put("methodName",methodReportBean.getMethodName());
                    statMap.put("errorCode",methodReportBean.getErrorCode());
                    statMap.put("errorMessage",methodReportBean.getErrorMsg());

                    //包含依赖库信息
                    PluginInfoBean pluginInfoBean = pluginInfoBeanMap.get(moduleName.toLowerCase(Locale.CHINA));
                    if (pluginInfoBean != null) {
                        statMap.put("kitName", pluginInfoBean.kitName);
                        statMap.put("kitVersion", pluginInfoBean.kitVersion);
                        statMap.put("pluginVersion", pluginInfoBean.pluginVersion);
                    }
                } else if (bean instanceof TUNILifecycleReportBean){
                    statMap.put("lifecycleName", ((TUNILifecycleReportBean)bean).getLifecycleName());
                    eventType = EVENT_TTT_EVENT_LIFECYCLE;
                } else if (bean instanceof TUNIEventReportBean) {
                    statMap.put("channelName", ((TUNIEventReportBean)bean).getEventName());
                    eventType = EVENT_TTT_EVENT_PUSH;
                }

                // Report beans of any other type set no event type and nothing is sent for them.
                if (eventType != null) {
                    eventObject(eventType, statMap);
                }

            }
        });

        statTTTInfo();
    }

    /**
     * Maps lowercased plugin name to its kit details. A null listing returns the empty map; an
     * IOException stops the scan and returns what was collected so far.
     */
    private static Map<String, PluginInfoBean> getKitDependencies() {
        AssetManager assetManager = ThingUtilsCore.getApplication().getAssets();
        Map<String, PluginInfoBean> pluginInfoBeans = new HashMap<>();

        JSONReader reader = null;
        try {
            String[] kit_dependenceFiles =  assetManager.list(TTT_KIT_DEPS_PARENT_NAME);
            if(null == kit_dependenceFiles) {
                return pluginInfoBeans;
            }
            for (String fileName : kit_dependenceFiles) {
                // Only one reader is open at a time: the previous file's reader is closed before
                // the next is opened, and the finally block closes the last one.
                if (reader != null) {
                    reader.close();
                    reader = null;
                }
                reader = new JSONReader(new InputStreamReader(assetManager.open(TTT_KIT_DEPS_PARENT_NAME  + File.separator + fileName)));
                KITDepsBean kitDepsBean = reader.readObject(KITDepsBean.class);

                // a kit without plugins is skipped
                if (kitDepsBean == null || kitDepsBean.getPlugins() == null || kitDepsBean.getPlugins().size() == 0) {
                    continue;
                }

                for (Map.Entry<String,KITDepsBean.PluginBean> data : kitDepsBean.getPlugins().entrySet()){
                    // Plugin keys may carry a prefix before a colon: "group:Camera" yields name
                    // "Camera", while a key with no colon is used whole. A later file listing the
                    // same name overwrites the earlier entry.
                    String[] split = data.getKey().split(":");
                    String name;
                    if (1 < split.length) {
                        name = split[1];
                    } else {
                        name = data.getKey();
                    }

                    PluginInfoBean pluginInfoBean = new PluginInfoBean();
                    pluginInfoBean.kitName = kitDepsBean.getKitName();
                    pluginInfoBean.kitVersion = kitDepsBean.getKitVersion();
                    pluginInfoBean.pluginVersion = data.getValue().getVersion();
                    pluginInfoBean.pluginName = name;
                    pluginInfoBeans.put(name.toLowerCase(Locale.CHINA), pluginInfoBean);
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                }
            }
        }

        return pluginInfoBeans;
    }

    /**
     * Sent once from init, after the listener is registered.
     */
    private static void statTTTInfo(){
        Map<String, Object> kitTBTMap = getTTTInfo();
        eventObject(EVENT_TTT_INFO, kitTBTMap);
    }

    //获取 thing_pbt_group_config.json
    private static Map<String, Object> getTTTInfo(){
        // Returns a map whose single kit_info entry holds the config text with line breaks
        // removed; if the asset is missing or unreadable the value is an empty string.
        AssetManager assetManager = ThingUtilsCore.getApplication().getAssets();

        // 首先读取本地 thing_pbt_group_config.json 文件
        StringBuilder stringBuffer = new StringBuilder();
        BufferedReader bufferedReader = null;
        try {
            InputStreamReader inputStreamReader = new InputStreamReader(assetManager.open(TTT_KIT_JSON));
            bufferedReader = new BufferedReader(inputStreamReader);
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                stringBuffer.append(line);
            }
        } catch (Exception e) {

        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException ioException) {
                    ioException.printStackTrace();
                }
            }
        }

        Map<String, Object> map = new HashMap<>();
        map.put("kit_info", stringBuffer.toString());

        return map;
    }

    private static void eventObject(String key, Map<String, Object> hashMap) {
        // Looks the service up on every call by interface name; with none registered the event is
        // dropped silently.
        StatService statService = (StatService) MicroContext.findServiceByInterface(StatService.class.getName());
        if (statService != null) {
            statService.eventObjectMap(
                    key,
                    hashMap
            );
        }
    }

    /**
     * Per-plugin kit details. They are keyed by lowercased pluginName in the map built from kit_dependence.
     */
    static class PluginInfoBean{
        String kitName;
        String kitVersion;
        String pluginVersion;
        /**
         * Keeps the name's original case; only the map key is lowercased.
         */
        String pluginName;
    }
}
