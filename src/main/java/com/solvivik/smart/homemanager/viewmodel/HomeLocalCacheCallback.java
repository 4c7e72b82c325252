/*
 * Sorts one cached home into the pending list (status 1) or the joined list of a
 * HomeManagerViewModel. It counts each response against homeCount and publishes both lists once
 * the last one arrives. On error it calls queryHomeLocalCache again with the same home id and
 * lists.
 */
package com.solvivik.smart.homemanager.viewmodel;

import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback;

import java.util.List;

class HomeLocalCacheCallback implements IThingHomeResultCallback {

    HomeManagerViewModel viewModel;
    long homeId;
    List joinedList;
    List pendingList;

    @Override
    public void onSuccess(HomeBean bean) {
        viewModel.responseCount++;
        if (bean.getHomeStatus() == 1) {
            pendingList.add(bean);
        } else {
            joinedList.add(bean);
        }
        if (viewModel.responseCount == viewModel.homeCount) {
            viewModel.joinedHomes.setValue(joinedList);
            viewModel.pendingHomes.setValue(pendingList);
            viewModel.homeCount = 0;
        }
        viewModel.showLoadingSuccessAsync();
    }

    @Override
    public void onError(String errorCode, String errorMsg) {
        viewModel.queryHomeLocalCache(homeId,joinedList,pendingList);
    }
}
