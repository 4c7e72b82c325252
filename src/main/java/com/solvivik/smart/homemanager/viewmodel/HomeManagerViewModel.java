/*
 * Loads the user's homes, splits them into joined homes and pending invitations (status 1), and
 * publishes each group through its own LiveData list. loadHomeList runs whenever TuyaApiManager
 * reports a data change, because the constructor registers this object as its observer, and it
 * also runs after an invitation is answered. homeCount and responseCount are shared with
 * queryHomeLocalCache and HomeLocalCacheCallback. Each response bumps responseCount, and the lists
 * are published only when it reaches homeCount, which is then reset to 0.
 */
package com.solvivik.smart.homemanager.viewmodel;

import android.annotation.SuppressLint;
import android.app.Application;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.MutableLiveData;

import com.apkfuns.logutils.LogUtils;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.callback.IThingGetHomeListCallback;
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback;
import com.calverex.smart.sdk.api.IResultCallback;
import com.solvivik.module.homemanager.R;
import com.solvivik.smart.base.BaseViewModel;
import com.solvivik.smart.listener.DialogOnListener;
import com.solvivik.smart.listener.OnDataChangeObserver;
import com.solvivik.smart.tuya.manager.TuyaApiManager;
import com.solvivik.smart.utils.DialogUtil;

import java.util.ArrayList;
import java.util.List;

public class HomeManagerViewModel extends BaseViewModel implements OnDataChangeObserver {
    MutableLiveData<List<HomeBean>> joinedHomes = new MutableLiveData<>();
    MutableLiveData<List<HomeBean>> pendingHomes = new MutableLiveData<>();
    /**
     * Number of responses expected in the current batch. It is reset to 0 once the lists are
     * published or a load fails, so later increments of responseCount cannot match it.
     */
    int homeCount;
    int responseCount;

    public HomeManagerViewModel(@NonNull Application application) {
        super(application);
        TuyaApiManager.getInstance().setOnDataChangeObserver(this);
    }

    /**
     * Fetches one home's locally cached detail into the caller's lists. The lists are published
     * only when responseCount reaches homeCount, so a caller fetching N homes must set homeCount
     * to N first. A failure still counts as a response, so one missing cache does not stop the
     * others from being published.
     */
    final void queryHomeLocalCache(long homeId, List<HomeBean> joinedList, List<HomeBean> pendingList) {

        ThingHomeSdk.newHomeInstance(homeId).getHomeLocalCache(new IThingHomeResultCallback() {

            @Override
            public void onSuccess(HomeBean bean) {
                responseCount++;
                if (bean.getHomeStatus() == 1) {
                    pendingList.add(bean);
                } else {
                    joinedList.add(bean);
                }
                if (responseCount == homeCount) {
                    joinedHomes.setValue(joinedList);
                    pendingHomes.setValue(pendingList);
                    homeCount = 0;
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg) {

                LogUtils.i("设备管理详情缓存：" + errorMsg);
                responseCount++;
                if (responseCount == homeCount) {
                    joinedHomes.setValue(joinedList);
                    pendingHomes.setValue(pendingList);
                    homeCount = 0;
                }
            }
        });
    }

    /**
     * Both accepting and declining end in a full reload on success. Errors are only logged, so a
     * failed answer leaves the lists as they were.
     */
    private void processInvitation(long homeId, boolean isAccept) {
        ThingHomeSdk.getMemberInstance().processInvitation(homeId, isAccept, new IResultCallback() {
            @Override
            public void onError(String errorCode, String errorMsg) {
                LogUtils.i("onResponseException"+errorMsg);
            }

            @Override
            public void onSuccess() {
                loadHomeList();
            }
        });
    }

    @Override
    public void onDataChanged() {
        loadHomeList();
    }

    public void loadHomeList() {
        homeCount = 0;
        responseCount = 0;
        postShowLoading();
        ThingHomeSdk.getHomeManagerInstance().queryHomeList(new IThingGetHomeListCallback() {

            @Override
            public void onSuccess(List<HomeBean> homeList) {
                List<HomeBean> joinedList = new ArrayList<>();
                List<HomeBean> pendingList = new ArrayList<>();
                // With an empty list the loop never runs, so both lists are published empty here.
                homeCount = homeList.size();
                responseCount = 0;
                if (homeCount == 0) {
                    joinedHomes.setValue(joinedList);
                    pendingHomes.setValue(pendingList);
                }
                // The loading indicator is cleared before the lists are built. The loop publishes
                // both lists on its last pass: with 3 homes, responseCount reaches 3 on the third
                // item, the lists are set and homeCount drops to 0.
                showLoadingSuccessAsync();
                for (HomeBean homeBean : homeList) {
                    responseCount++;
                    if (homeBean.getHomeStatus() == 1) {
                        pendingList.add(homeBean);
                    } else {
                        joinedList.add(homeBean);
                    }
                    if (responseCount == homeCount) {
                        joinedHomes.setValue(joinedList);
                        pendingHomes.setValue(pendingList);
                        homeCount = 0;
                    }
                }
            }

            @Override
            public void onError(String errorCode, String error) {
                // On failure the previously published lists stay as they are; only the loading
                // indicator is cleared and homeCount is reset.
                showLoadingSuccessAsync();
                homeCount = 0;
            }
        });
    }

    public MutableLiveData<List<HomeBean>> getJoinedHomes() {
        return joinedHomes;
    }

    public MutableLiveData<List<HomeBean>> getPendingHomes() {
        return pendingHomes;
    }

    @SuppressLint("StringFormatInvalid")
    public void showInvitationDialog(AppCompatActivity activity, HomeBean home) {
        // Decline is the negative button and Accept the positive one. Confirming therefore accepts
        // the invitation for this home's id, and cancelling declines it.
        DialogUtil.showSafeConfirmDialog(activity,
                activity.getResources().getString(R.string.confirm_invitation),
                String.format(activity.getResources().getString(R.string.confirm_invitation_tip_content), home.getName()),
                activity.getResources().getString(R.string.decline),
                activity.getResources().getString(R.string.accept),
                new DialogOnListener() {
                    @Override
                    public void onConfirm() {
                        processInvitation(home.getHomeId(), true);
                    }

                    @Override
                    public void onCancel() {
                        processInvitation(home.getHomeId(), false);
                    }
                });

    }

    @Override
    protected void onCleared() {
        super.onCleared();
        TuyaApiManager.getInstance().removeListener(this);
    }
}
