/*
 * Pipeline task that clears the cached lists, update time and report history for the region last
 * stored by NaPipeLine, then resets the security manager's lists.
 */
package com.calverex.netaudit;

import com.calverex.netsec.NetworkSecurityMgr;
import com.calverex.smart.pipelinemanager.core.task.AbsPipelineTask;

public class LogoutPipeline extends AbsPipelineTask {
    @Override
    public void run() {
        String region = StorageHelper.getCurrentRegion();
        StorageHelper storageHelper = new StorageHelper(region);
        storageHelper.clearAll();
        NetworkSecurityMgr.resetBlackWhiteList();
    }
}
