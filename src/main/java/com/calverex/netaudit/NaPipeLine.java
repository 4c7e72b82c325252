/*
 * Brings up network auditing. It reads the on/off switch and refresh interval from config, starts
 * the security manager, and wires AuditReporter and the page listener. It then feeds the manager
 * block and allow lists, either from a per-region cache or from the server. The cache is keyed by
 * the signed-in user's region, which is also stored so LogoutPipeline can later clear the same
 * keys. A custom monitor list is fetched only when the app's managementWay integer resource equals
 * 3.
 */
package com.calverex.netaudit;

import com.calverex.netaudit.business.DomainListBusiness;
import com.calverex.netaudit.event.ActivityPageLifeCycleListener;
import com.calverex.netsec.NetworkSecurityMgr;
import com.calverex.smart.android.tangram.api.ConfigValueGetter;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.start.AbstractPipeLineRunnable;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.asynclib.schedulers.Scheduler;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.thingtangramapi.TangramApiService;

import java.util.Arrays;
import java.util.HashSet;

/**
 * Startup task, run on the IO scheduler and only in the main process, at start and again after each
 * sign-in. It turns on domain checking and loads the block and allow lists.
 */
public class NaPipeLine extends AbstractPipeLineRunnable {

    private void init() {
        // Refresh interval in hours; 24 applies when the config service is absent and is also the
        // fallback for a missing interval key.
        long cycle = 24;
        // 从配置中心判断是否启动站点检测功能
        TangramApiService apiService = (TangramApiService) MicroContext.findServiceByInterface(TangramApiService.class.getName());
        if (apiService != null) {
            ConfigValueGetter configValueGetter = apiService.path("network:monitor");
            boolean enable = (Boolean) configValueGetter.value("enable", Boolean.TRUE, NetworkSecurityMgr.checkFlagListener);

            // The flag reaches the manager before the early return, so a disabled switch is still
            // applied even though nothing else is set up.
            NetworkSecurityMgr.enableDomainCheck(enable);
            if (!enable) {
                return;
            }
            cycle = configValueGetter.valueLong("interval", 24);
        }

        // 1、开启站点检测功能
        NetworkSecurityMgr.init(LauncherApplicationAgent.getInstance().getApplication());

        // 2、接受分析结果
        NetworkSecurityMgr.registerDataReporter(new AuditReporter());
        // 3、注册页面监听
        LauncherApplicationAgent.getInstance().getApplication().unregisterActivityLifecycleCallbacks(ActivityPageLifeCycleListener.getInstance());
        // The unregister call just above keeps the singleton listener from being added twice when
        // init runs again, which would make each lifecycle callback count twice.
        LauncherApplicationAgent.getInstance().getApplication().registerActivityLifecycleCallbacks(ActivityPageLifeCycleListener.getInstance());

        // 4、获取黑白名单
        User user = ThingHomeSdk.getUserInstance().getUser();
        // With no signed-in user no region is known, so the lists are neither fetched nor loaded
        // from cache.
        if (user != null) {
            String region = user.getDomain().getRegionCode();
            StorageHelper.setCurrentRegion(region);
            StorageHelper storageHelper = new StorageHelper(region);
            long updateTime = storageHelper.getUpdateTime();
            // Age of the cached lists in seconds. With cycle 24 the limit is 86,400, so lists
            // stored 25 hours ago (90,000 s) are refetched and lists stored 2 hours ago are
            // reused.
            long intervalSeconds = (System.currentTimeMillis() - updateTime) / 1000;
            if (intervalSeconds > cycle * 3600)// 相隔刷新时间，从后台重新获取
            {
                // The callback runs later. Lists are applied and cached only when both arrays
                // arrive, and the update time is written last, so a failed request keeps the old
                // timestamp and the next run tries again.
                DomainListBusiness.getBlackWhiteList((blackList, whiteList) -> {
                    if (blackList != null && whiteList != null) {
                        NetworkSecurityMgr.setBlackWhiteList(blackList, whiteList);
                        storageHelper.putBlackList(new HashSet<>(Arrays.asList(blackList)));
                        storageHelper.putWhiteList(new HashSet<>(Arrays.asList(whiteList)));
                        storageHelper.putUpdateTime(System.currentTimeMillis());
                    }
                });
            } else // 复用缓存
            {
                HashSet<String> blackList = storageHelper.getBlackList();
                HashSet<String> whiteList = storageHelper.getWhiteList();
                NetworkSecurityMgr.setBlackWhiteList(blackList.toArray(new String[0]), whiteList.toArray(new String[0]));
            }
        }

        // getIdentifier returns 0 when the app defines no such integer resource, and the check
        // below treats that as not being in custom mode.
        int id = MicroContext.getApplication().getResources().getIdentifier("managementWay", "integer", MicroContext.getApplication().getPackageName());
        if (id != 0 && MicroContext.getApplication().getResources().getInteger(id) == 3)// managementWay 为 3 时拉取自定义监控名单
        {
            DomainListBusiness.getCustomList(data -> {
                if (data != null) {
                    NetworkSecurityMgr.setCustomList(data);
                }
            });

        }
    }

    @Override
    public void run() {
        if (LauncherApplicationAgent.getInstance().isMainProcess()) {
            init();
        }
    }

    @Override
    public Scheduler runOn() {
        return ThreadEnv.io();
    }
}
