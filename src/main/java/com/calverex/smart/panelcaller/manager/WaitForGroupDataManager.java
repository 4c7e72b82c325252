package com.calverex.smart.panelcaller.manager;

import android.app.Activity;
import android.os.Bundle;

import com.calverex.smart.businessinject.BusinessInjectManager;
import com.calverex.smart.panelcaller.api.AbsPanelCallerService;
import com.calverex.smart.sdk.bean.GroupBean;

/** Waits for a group to reach the group cache, then opens its panel. */
public class WaitForGroupDataManager extends AbsWaitForDataManager {
    private final long groupId;
    private final AbsPanelCallerService panelCallerService;
    private final boolean isSuper;

    public WaitForGroupDataManager(long groupId, AbsPanelCallerService panelCallerService, boolean isSuper) {
        this.groupId = groupId;
        this.panelCallerService = panelCallerService;
        this.isSuper = isSuper;
    }

    private GroupBean getGroupBean() {
        return BusinessInjectManager.getInstance().getDeviceCoreCache().getGroupBean(groupId);
    }

    @Override
    public boolean isDataExist() {
        return getGroupBean() != null;
    }

    @Override
    public void goPanel(Activity activity) {
        panelCallerService.goPanel(activity, getGroupBean(), isSuper);
    }

    @Override
    public void goPanel(Activity activity, Bundle bundle) {
        panelCallerService.goPanel(activity, getGroupBean(), isSuper, bundle);
    }
}
