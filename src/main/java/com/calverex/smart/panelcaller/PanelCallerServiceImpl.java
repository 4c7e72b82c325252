/*
 * Opens device, group and universal panels by running a chain of click-deal checks that
 * ClickDealFactory builds. Deals inserted from outside can be linked in front of and behind that
 * chain. The device, group and universal paths each store themselves as the static retry target
 * and record the context that started them. Device and group requests also drop repeat taps on the
 * same id within 1.5 seconds. Destroying the recorded activity, a cancel event or onDestroy
 * cancels the running chain. When a device or group is not cached yet, the cache is polled behind
 * a loading dialog until the data appears or a timeout shows a toast. Event-bus registration
 * happens lazily on the first request, and panel-open events are forwarded to registered
 * listeners.
 */
package com.calverex.smart.panelcaller;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.smart.android.base.ThingSmartSdk;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.businessinject.BusinessInjectManager;
import com.calverex.smart.commonbiz.relation.api.AbsRelationService;
import com.calverex.smart.panelcaller.api.AbsPanelCallerService;
import com.calverex.smart.panelcaller.api.IPanelCallerLoading;
import com.calverex.smart.panelcaller.api.OnPanelOpenListener;
import com.calverex.smart.panelcaller.bean.PanelBean;
import com.calverex.smart.panelcaller.bean.PanelUiBean;
import com.calverex.smart.panelcaller.check.BaseClickDeal;
import com.calverex.smart.panelcaller.check.ClickDealFactory;
import com.calverex.smart.panelcaller.event.EventSender;
import com.calverex.smart.panelcaller.event.PanelLoadCancelEvent;
import com.calverex.smart.panelcaller.event.PanelOpenEvent;
import com.calverex.smart.panelcaller.event.type.PaneOpenEventModel;
import com.calverex.smart.panelcaller.event.type.PanelLoadCancelEventModel;
import com.calverex.smart.panelcaller.loading.PanelCallerGlobalLoading;
import com.calverex.smart.panelcaller.manager.AbsWaitForDataManager;
import com.calverex.smart.panelcaller.manager.PanelLoadProgressViewManager;
import com.calverex.smart.panelcaller.manager.WaitForDevDataManager;
import com.calverex.smart.panelcaller.manager.WaitForGroupDataManager;
import com.calverex.smart.panelcaller.utils.DeviceCoreProxy;
import com.calverex.smart.panelcaller.utils.MyActivityLifecycleCallbacks;
import com.calverex.smart.panelcaller.utils.RNLog;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.smart.sdk.bean.UiInfo;
import com.calverex.smart.thingmodule_annotation.ThingService;
import com.calverex.smart.uispecs.component.ProgressUtils;
import com.calverex.smart.upgrade.ThingRCTUpdateUtil;
import com.calverex.smart.utils.ToastUtil;
import com.calverex.smart.widget.loading.api.IThingLoadingToastController;
import com.calverex.stencil.utils.PadUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Implements the two event interfaces so the event bus can deliver load-cancel and panel-open
 * events to the onEventMainThread overloads below.
 */
@ThingService("com.calverex.smart.panelcaller.api.AbsPanelCallerService")
public class PanelCallerServiceImpl extends AbsPanelCallerService implements
        PanelLoadCancelEvent, PanelOpenEvent {

    private static final String TAG = "PanelCallerServiceImpl";
    /**
     * The same 1500 ms value serves as the duplicate-tap window in isDuplicateReq and as the delay
     * in callRetry.
     */
    private static final long TIME_INTERVAL = 1500;
    private IThingLoadingToastController loadingToastController;
    /**
     * Created and registered on the application in the constructor, and unregistered in onDestroy.
     */
    private MyActivityLifecycleCallbacks lifecycleCallbacks;
    // 记录当前栈顶显示的页面，可允许跳转其他页面的依据, 退出则置空
    private Context currentActivity;
    /**
     * Subscription of the cache-polling loop in runWaitingForDataAndGoPanel. cancelDisposable runs
     * before a new loop starts, so at most one loop is live at a time.
     */
    private Disposable mDisposable;

    /**
     * Guards event-bus registration so it happens once. onDestroy resets it, so the next request
     * registers again.
     */
    private boolean mHasInit = false;
    /**
     * Plain list without de-duplication: a listener added twice is notified twice per open event.
     */
    private List<OnPanelOpenListener> mPanelOpenListerList = new ArrayList<>();

    /**
     * 最近一次跳转请求，供 callRetry 重试
     */
    private static IRetryCallback retryCallback = null;

    /**
     * Installs the global loading delegate and the activity-destroy hook. Both capture this
     * instance, so they read its current last ids and recorded context.
     */
    public PanelCallerServiceImpl(){
        PanelCallerGlobalLoading.setDelegate(new IPanelCallerLoading() {

            @Override
            public void show(Context context) {
                RNLog.i("PanelCallerServiceImpl", "show pre activity");
                // The flag is raised before the loading activity starts.
                PanelCallerLoadingActivity.has_pre_loading_showed = true;
                Long groupId = null;
                // mLastGroupId is null until a group request gets past its checks.
                // Long.valueOf(null) throws NumberFormatException, so groupId stays null in that
                // case. Both last ids are passed, and either may come from an earlier request.
                try {
                    groupId = Long.valueOf(mLastGroupId);
                }catch (Exception exception){
                    RNLog.e("PanelCallerServiceImpl","groupId parse error");
                }
                // The context is cast to Activity in both branches, so this delegate must be
                // called with an Activity or the cast fails.
                if(PadUtil.isPad()){
                    PanelCallerLoadingHDActivity.startActivity((Activity) context, groupId, mLastDeviceId);
                    ((Activity) context).overridePendingTransition(R.anim.slide_bottom_to_top,
                            R.anim.slide_none_medium_time);
                } else {
                    PanelCallerLoadingActivity.startActivity((Activity) context, groupId, mLastDeviceId);
                }

            }

            // Only the code and UI message reach the event. logMessage is not forwarded.
            @Override
            public void showError(String code, String uiMsg, String logMessage) {
                // 延迟300ms后发送错误事件
                ThreadEnv.ui().executeDelay(()-> EventSender.sendRreLoadErrorEvent(code, uiMsg), 300);
            }

            // Hiding is a no-op for this delegate.
            @Override
            public void hide() {
            }
        });

        // Only the activity that started the current request triggers cleanup. The match is by
        // reference, so any other activity being destroyed is ignored.
        lifecycleCallbacks = new MyActivityLifecycleCallbacks(){
            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                super.onActivityDestroyed(activity);
                // 退出当前Activity时释放资源
                if (currentActivity == activity) {
                    // Clears currentActivity and cancels and drops the live deal chain.
                    cancel();
                }
            }
        };
        MicroContext.getApplication().registerActivityLifecycleCallbacks(lifecycleCallbacks);


    }

    /**
     * Replays a device request with the original arguments. callRetry waits TIME_INTERVAL first,
     * and mLastDeviceStart was stamped before that wait, so the replay of the same id falls
     * outside the duplicate window.
     */
    private void retryDevicePanel(Activity activity, DeviceBean deviceBean, PanelUiBean panelUiBean,
                                  Bundle launchExtraData, Bundle contextExtraData,
                                  String pid, boolean ignoreDuplicate, boolean onlyCustomClickDeal) {
        RNLog.w(RNLog.TAG_PRE, "one-loading retry goDevicePanel");
        goDevicePanel(activity, deviceBean, panelUiBean, launchExtraData, contextExtraData, pid, ignoreDuplicate, onlyCustomClickDeal);
    }

    /**
     * Group counterpart of retryDevicePanel, reaching goGroupPanel with the captured arguments.
     */
    private void retryGroupPanel(Activity activity, GroupBean groupBean, boolean isSuper, Bundle launchExtraData,
                                 Bundle contextExtraData,
                                 String pid, boolean ignoreDuplicate, boolean onlyCustomClickDeal) {
        RNLog.w(RNLog.TAG_PRE, "one-loading retry goGroupPanel");
        goGroupPanel(activity, groupBean, isSuper, launchExtraData, contextExtraData, pid, ignoreDuplicate, onlyCustomClickDeal);
    }

    /**
     * Universal counterpart. goUniversalPanelByContext has no duplicate check, so the replay
     * always runs the chain again.
     */
    private void retryUniversalPanel(Context context, UiInfo devUiInfo, String from, long lastI18NUpdateTime,
                                     @Nullable Bundle launchExtraData,
                                     @Nullable Bundle contextExtraData) {
        RNLog.w(RNLog.TAG_PRE, "one-loading retry goUniversalPanel");
        goUniversalPanelByContext(context, devUiInfo, from, lastI18NUpdateTime, launchExtraData, contextExtraData);
    }

    /**
     * Splices the inserted deals around the factory chain by rewriting their next links. The top
     * chain is walked to its tail, the factory chain is hung after it, and the top deal becomes
     * the new head. The last deal is then attached at the tail of the whole chain. Example:
     * factory A→B, top T1→T2 and last L give T1→T2→A→B→L.
     */
    private void addCustomClickDeal(BaseClickDeal topDeal, BaseClickDeal lastDeal) {

        BaseClickDeal baseClick;
        BaseClickDeal head;
        if (topDeal != null) {
            head = topDeal;
            while (head.getNextDeal() != null) {
                head = head.getNextDeal();
            }
            head.setNextDeal(mBaseClickDeal);
            mBaseClickDeal = topDeal;
        }

        if (lastDeal != null) {
            baseClick = mBaseClickDeal;
            // 加在链路最后一个 Deal 后面
            while (baseClick.getNextDeal() != null) {
                baseClick = baseClick.getNextDeal();
            }
            baseClick.setNextDeal(lastDeal);
        }
    }

    /**
     * The lambda reads retryCallback when it runs, not when it is scheduled. A request made during
     * the 1500 ms delay is therefore the one replayed. Nothing happens if no request has been
     * recorded.
     */
    public static void callRetry(){
        if(retryCallback != null){
            ThreadEnv.ui().executeDelay(() -> retryCallback.retry(), TIME_INTERVAL);
        }

    }


    /**
     * Holds one captured request so callRetry can replay it without knowing its kind.
     */
    interface IRetryCallback{
        void retry();
    }

    /**
     * Id and start time of the last device request that passed the duplicate and panel-UI checks.
     * They feed isDuplicateReq and the loading delegate.
     */
    private String mLastDeviceId;
    private long mLastDeviceStart;

    /**
     * The group id is kept as a String, built from the long id by concatenation and parsed back in
     * the loading delegate.
     */
    private String mLastGroupId;
    private long mLastGroupStart;

    /**
     * Externally inserted deals placed in front of the factory chain, one slot per kind. Their
     * next links get rewritten by addCustomClickDeal and resetNextDeal.
     */
    private BaseClickDeal mFirstClickDealForDevice;
    private BaseClickDeal mFirstClickDealForGroup;

    /**
     * Externally inserted deals appended after the factory chain, one slot per kind.
     */
    private BaseClickDeal mLastClickDealForDevice;
    private BaseClickDeal mLastClickDealForGroup;

    /**
     * Head of the chain currently running. It is null when idle or after a chain reported 1, and
     * cancel() works on it.
     */
    private BaseClickDeal mBaseClickDeal;

    /**
     * Replaces any earlier deal of that kind, and null removes it. The change applies from the
     * next device or group request.
     */
    @Override
    public void insertFirstClickDeal(boolean isDevice, BaseClickDeal baseClickDeal) {
        if (isDevice) {
            mFirstClickDealForDevice = baseClickDeal;
        } else {
            mFirstClickDealForGroup = baseClickDeal;
        }
    }

    @Override
    public void insertLastClickDeal(boolean isDevice, BaseClickDeal baseClickDeal) {
        if (isDevice) {
            mLastClickDealForDevice = baseClickDeal;
        } else {
            mLastClickDealForGroup = baseClickDeal;
        }
    }

    /**
     * Walks from the first device deal through consecutive custom deals and cuts the link after
     * the last one. This detaches the previous factory chain. Example: T1→T2→A→B→L with T1 and T2
     * custom stops at T2 and sets T2.next to null. It runs before each new chain is built. Without
     * it, addCustomClickDeal would walk past T2 into the old chain and attach the new one at its
     * end.
     */
    private void resetNextDeal() {
        if (mFirstClickDealForDevice != null) {
            BaseClickDeal dealHead = mFirstClickDealForDevice;
            while (dealHead != null && dealHead.getNextDeal() != null) {
                if (dealHead.getNextDeal().isCustomDeal()) {
                    dealHead = dealHead.getNextDeal();
                } else {
                    break;
                }
            }
            dealHead.setNextDeal(null);
        }
    }

    /**
     * Same cut as resetNextDeal, applied to the group's first-deal chain.
     */
    private void resetGroupNextDeal() {
        if (mFirstClickDealForGroup != null) {
            BaseClickDeal dealHead = mFirstClickDealForGroup;
            while (dealHead != null && dealHead.getNextDeal() != null) {
                if (dealHead.getNextDeal().isCustomDeal()) {
                    dealHead = dealHead.getNextDeal();
                } else {
                    break;
                }
            }
            dealHead.setNextDeal(null);
        }
    }

    /**
     * Reached from the activity-destroy hook, the cancel event and onDestroy. The polling
     * subscription is left alone; only cancelDisposable stops it.
     */
    @Override
    public void cancel() {
        RNLog.w(TAG, "cancel()");
        currentActivity = null;
        if (mBaseClickDeal != null) {
            mBaseClickDeal.cancel();
            mBaseClickDeal = null;
        }
    }


    /**
     * 注册EventBus，确保只注册一次
     */
    private void init() {
        // Registration is per instance, so a second instance registers itself separately.
        if (!mHasInit) {
            ThingSmartSdk.getEventBus().register(this);
            mHasInit = true;
        }
    }

    /**
     * Cancels the live chain, releases the progress manager and unregisters from the bus. It then
     * drops listeners and stops polling. mHasInit is reset so a later request can register again.
     */
    @Override
    public void onDestroy() {
        RNLog.i("PanelCallerServiceImpl", "onDestroy()");
        cancel();
        PanelLoadProgressViewManager.onDestroy();
        ThingSmartSdk.getEventBus().unregister(this);
        mPanelOpenListerList.clear();
        mHasInit = false;
        cancelDisposable();
        MicroContext.getApplication().unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    /**
     * Does not null the field. Repeat calls only dispose while the subscription is still live.
     */
    private void cancelDisposable() {
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

    /**
     * A load-cancel event from the loading UI aborts the live chain in the same way as destroying
     * the starting activity.
     */
    @Override
    public void onEventMainThread(PanelLoadCancelEventModel event) {
        cancel();
    }

    /**
     * Each public overload fills the missing bundles with null and ignoreDuplicate with false,
     * ending in goDevicePanel.
     */
    @Override
    public void goPanel(Activity activity, DeviceBean deviceBean) {
        goPanel(activity, deviceBean, null);
    }

    @Override
    public void goPanel(Activity activity, DeviceBean deviceBean, Bundle bundle) {
        goPanel(activity, deviceBean, bundle, null);
    }

    @Override
    public void goPanel(Activity activity, DeviceBean deviceBean, Bundle launchExtraData,
                        Bundle contextExtraData) {
        goPanel(activity, deviceBean, launchExtraData, contextExtraData, false);
    }

    @Override
    public void goPanel(Activity activity, DeviceBean deviceBean, Bundle launchExtraData,
                        Bundle contextExtraData, boolean ignoreDuplicate) {
        goDevicePanel(activity, deviceBean, null, launchExtraData, contextExtraData, null, ignoreDuplicate);
    }

    /**
     * The bean comes straight from the device cache with no waiting. An unknown id yields null,
     * which goDevicePanel logs and drops.
     */
    @Override
    public void goPanel(Activity activity, String devId, PanelUiBean panelUiBean, Bundle launchExtraData,
                        Bundle contextExtraData, boolean ignoreDuplicate) {
        goDevicePanel(activity, BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(devId),
                panelUiBean, launchExtraData, contextExtraData, null, ignoreDuplicate);
    }

    /**
     * Adds the not-exist toast used when neither the home check nor the cache polling finds the
     * device.
     */
    @Override
    public void goPanelWithCheckAndTip(Activity activity, String devId) {
        goPanel(activity, devId, R.string.device_not_exist);
    }

    @Override
    public void goPanelWithCheckAndTip(Activity activity, String devId, int toastStrId) {
        goPanel(activity, devId, toastStrId);
    }

    /**
     * Passes true for onlyCustomClickDeal, which skips linking the inserted first and last deals.
     * The chain is only what the factory builds with this pid.
     */
    @Override
    public void goMiniAppPanel(Activity activity, DeviceBean deviceBean, Bundle bundle, String pid) {
        goDevicePanel(activity, deviceBean, null, bundle, null, pid, false, true);
    }

    private void goDevicePanel(Activity activity, DeviceBean deviceBean, PanelUiBean panelUiBean,
                               Bundle launchExtraData, Bundle contextExtraData,
                               String pid, boolean ignoreDuplicate) {
        goDevicePanel(activity, deviceBean, panelUiBean, launchExtraData, contextExtraData, pid, ignoreDuplicate, false);
    }

    /**
     * The retry target is stored before any check. A request rejected as null or duplicate still
     * becomes what callRetry replays.
     */
    private void goDevicePanel(Activity activity, DeviceBean deviceBean, PanelUiBean panelUiBean, Bundle launchExtraData, Bundle contextExtraData, String pid,
                               boolean ignoreDuplicate, boolean onlyCustomClickDeal) {
        PanelCallerServiceImpl.retryCallback = new IRetryCallback() {
            @Override
            public void retry() {
                retryDevicePanel(activity, deviceBean, panelUiBean, launchExtraData, contextExtraData, pid, ignoreDuplicate, onlyCustomClickDeal);
            }
        };
        if (deviceBean == null) {
            RNLog.e("error", "goDevicePanel, deviceBean == null");
            return;
        }

        // With ignoreDuplicate false, the same devId within 1500 ms of the last accepted device
        // request returns here. Nothing is stamped or cancelled.
        boolean isDuplicate = !ignoreDuplicate && isDuplicateReq(deviceBean.getDevId(), mLastDeviceId, mLastDeviceStart);

        if (isDuplicate) {
            RNLog.w("error", "goDevicePanel, isDuplicate click，return");
            return;
        }

        //拼接并处理panelUiBean上的参数
        PanelBean bean = new PanelBean(deviceBean, panelUiBean);
        // When deformPanelUiParams returns true, only the update check runs and no panel chain is
        // started.
        if (bean.deformPanelUiParams()) {
            ThingRCTUpdateUtil.getInstance(activity).check();
            return;
        }

        // Recorded before the chain runs, so destroying this activity mid-chain triggers cancel().
        this.currentActivity = activity;

        resetNextDeal();
        // The stamp is taken after the duplicate and panel-UI checks, so rejected requests do not
        // move the duplicate window.
        mLastDeviceId = deviceBean.getDevId();
        mLastDeviceStart = System.currentTimeMillis();

        // Registration must precede the chain so cancel and open events raised while it runs are
        // delivered.
        init();
        mBaseClickDeal = ClickDealFactory.generateDeviceDeal(activity, bean, launchExtraData, contextExtraData, pid);

        if (!onlyCustomClickDeal) {
            addCustomClickDeal(mFirstClickDealForDevice, mLastClickDealForDevice);
        }

        // The result stays 0 if the chain is null or throws. The chain then stays in
        // mBaseClickDeal, where a later cancel() can still reach it.
        int result = 0;
        if (mBaseClickDeal != null) {
            try {
                RNLog.i("start checks:", "{ devId = " +  deviceBean.devId + " }\n-- checks:" + mBaseClickDeal);
                result = mBaseClickDeal.deal(deviceBean);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            RNLog.e("error", "mBaseClickDeal is null");
        }
        // Only a result of 1 tears the chain down at once; any other value leaves it live.
        // resetNextDeal after cancel unlinks the inserted deals again for the next request.
        if (result == 1) {
            RNLog.i("goDevicePanel", "success and cancel");
            if (mBaseClickDeal != null) {
                mBaseClickDeal.cancel();
            }
            resetNextDeal();
            mBaseClickDeal = null;
        }
    }

    /**
     * Like the two-argument variant, but the bundle drives the isPanelOS home check and reaches
     * the panel.
     */
    @Override
    public void goPanelWithCheckAndTip(Activity activity, String devId, Bundle bundle) {
        goPanel(activity, devId, R.string.device_not_exist, bundle);
    }


    /**
     * Group overloads fill the bundles with null and ignoreDuplicate with false, ending in
     * goGroupPanel.
     */
    @Override
    public void goPanel(Activity activity, GroupBean groupBean, boolean isSuper) {
        goPanel(activity, groupBean, isSuper, null);
    }

    @Override
    public void goPanel(Activity activity, GroupBean groupBean, boolean isSuper, Bundle bundle) {
        goPanel(activity, groupBean, isSuper, bundle, null);
    }

    @Override
    public void goPanel(Activity activity, GroupBean groupBean, boolean isSuper, Bundle launchExtraData,
                        Bundle contextExtraData) {
        goPanel(activity, groupBean, isSuper, launchExtraData, contextExtraData, false);
    }
    @Override
    public void goPanel(Activity activity, GroupBean groupBean, boolean isSuper, Bundle launchExtraData,
                        Bundle contextExtraData, boolean ignoreDuplicate) {
        goGroupPanel(activity, groupBean, isSuper, launchExtraData, contextExtraData, null, ignoreDuplicate);
    }

    /**
     * Uses the cached group at once. Otherwise it polls with WaitForGroupDataManager and toasts
     * device_not_exist on timeout.
     */
    @Override
    public void goPanelWithCheckAndTip(final Activity activity, final long groupId, final boolean isSuper) {
        init();
        GroupBean groupBean = BusinessInjectManager.getInstance().getDeviceCoreCache().getGroupBean(groupId);
        if (groupBean != null) {
            goPanel(activity, groupBean, isSuper);
        } else {
            runWaitingForDataAndGoPanel(activity, new WaitForGroupDataManager(groupId, this, isSuper), R.string.device_not_exist);
        }
    }


    /**
     * Group counterpart of the device mini-app call: the inserted deals are skipped and pid
     * reaches the factory.
     */
    @Override
    public void goMiniAppPanel(Activity activity, GroupBean groupBean, boolean isSuper, Bundle bundle, String pid) {
        goGroupPanel(activity, groupBean, isSuper, bundle, null, pid, false, true);
    }

    @Override
    public void goUniversalPanel(Activity activity, UiInfo devUiInfo, String from, long lastI18NUpdateTime,
                                 @Nullable Bundle launchExtraData,
                                 @Nullable Bundle contextExtraData) {
        goUniversalPanelByContext(activity, devUiInfo, from, lastI18NUpdateTime, launchExtraData, contextExtraData);
    }

    /**
     * Unlike the device and group paths, there is no null, duplicate or panel-UI check, and no
     * inserted deals are linked. The context is recorded before anything else, so a destroyed
     * starting activity cancels this chain too.
     */
    @Override
    public void goUniversalPanelByContext(Context context, UiInfo devUiInfo, String from, long lastI18NUpdateTime,
                                 @Nullable Bundle launchExtraData, @Nullable Bundle contextExtraData) {
        this.currentActivity = context;

        PanelCallerServiceImpl.retryCallback = new IRetryCallback() {
            @Override
            public void retry() {
                retryUniversalPanel(context, devUiInfo, from, lastI18NUpdateTime, launchExtraData, contextExtraData);
            }
        };

        BaseClickDeal deal = ClickDealFactory.generateUniversalPanelClickDeal(context, from,
                lastI18NUpdateTime, launchExtraData, contextExtraData);

        // 激活链式调用
        int result;
        mBaseClickDeal = deal;
        // A result of 1 ends the chain at once. Any other value keeps it as the live chain for
        // cancel().
        result = mBaseClickDeal.deal(devUiInfo);

        if (result == 1) {
            RNLog.i("goUniversalPanel", "success and cancel");
            mBaseClickDeal.cancel();
            mBaseClickDeal = null;
        }
    }

    /**
     * Overload with no bundle, so the manager's single-argument goPanel is used on success.
     */
    private void runWaitingForDataAndGoPanel(final Activity activity, final AbsWaitForDataManager manager, final int tipResId) {
        runWaitingForDataAndGoPanel(activity, manager, tipResId, null);
    }

    /**
     * Returns silently, without dialog or toast, when the activity is missing, finishing or
     * destroyed.
     */
    private void runWaitingForDataAndGoPanel(final Activity activity, final AbsWaitForDataManager manager, final int tipResId, final Bundle bundle) {
        if (activity == null || activity.isFinishing()) {
            return;
        }

        if (activity.isDestroyed()) {
            return;
        }

        // Cancelling the dialog only stops the polling; no panel or toast follows.
        Dialog loadingDialog = ProgressUtils.showLoadingViewFullPageWithDialog(activity);
        if (loadingDialog != null) {
            loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    cancelDisposable();
                }
            });
        }
        // Stops any earlier polling loop so two loops never race to open panels.
        cancelDisposable();
        // Emits 500 values, the first at once and then one every 100 ms. The last one arrives
        // about 49.9 seconds after the start.
        mDisposable = Observable.intervalRange(0, 500, 0, 100, TimeUnit.MILLISECONDS)
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long aLong) throws Exception {
                        // Shifts the count to 1..500 so the timeout test below matches only the
                        // final tick.
                        return aLong + 1;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        // Runs on the main thread because of observeOn, where the dialog, toast
                        // and panel launch belong. The first tick checks the cache immediately.
                        if (manager.isDataExist()) {
                            cancelDisposable();
                            ProgressUtils.hideLoadingViewFullPage();
                            if (bundle != null) {
                                manager.goPanel(activity, bundle);
                            } else {
                                manager.goPanel(activity);
                            }
                        } else if (aLong >= 500) {
                            cancelDisposable();
                            ProgressUtils.hideLoadingViewFullPage();
                            ToastUtil.shortToast(activity, tipResId);
                        }
                    }
                });
    }

    private void goPanel(final Activity activity, final String devId, final int toastStrId) {
        goPanel(activity, devId, toastStrId, null);
    }

    /**
     * When the bundle sets isPanelOS, the devId must be among the devices of the current home's
     * gid, or a toast is shown and nothing opens. The check is skipped if the relation service is
     * missing or devId is null.
     */
    private void goPanel(final Activity activity, final String devId, final int toastStrId, Bundle bundle) {
        init();
        DeviceBean deviceBean = BusinessInjectManager.getInstance()
                .getDeviceCoreCache().getDeviceBean(devId);
        if (bundle != null && bundle.getBoolean("isPanelOS", false)) {
            AbsRelationService relationService = MicroServiceManager.getInstance()
                    .findServiceByInterface(AbsRelationService.class.getName());
            if (relationService != null) {
                List<DeviceBean> deviceBeans = DeviceCoreProxy.getInjectorEntrance()
                        .getRelationCacheByGid().getDeviceListByGid(relationService.getCurrentGid());
                if (devId != null) {
                    boolean hasDeviceInHome = false;
                    for (DeviceBean deviceBeanItem : deviceBeans) {
                        if (devId.equals(deviceBeanItem.getDevId())) {
                            hasDeviceInHome = true;
                            break;
                        }
                    }
                    if (!hasDeviceInHome) {
                        ToastUtil.shortToast(activity, toastStrId);
                        return;
                    }
                }

            }
        }
        // A cached device opens directly through the bundle overload. An uncached one starts
        // polling with WaitForDevDataManager, passing the bundle through.
        if (deviceBean != null) {
            goPanel(activity, deviceBean, bundle);
        } else {
            runWaitingForDataAndGoPanel(activity, new WaitForDevDataManager(devId, this), toastStrId, bundle);
        }
    }

    /**
     * Passes both ids as received in the open event, to each listener in registration order.
     */
    private void notifyOpenPanel(String devId, long groupId) {
        for (OnPanelOpenListener listener : mPanelOpenListerList) {
            listener.onOpenPanel(devId, groupId);
        }
    }

    /**
     * Equal ids within 1500 ms count as a duplicate, in either direction of the clock. Example:
     * last start at 10000, now 11200 gives 1200, a duplicate; now 11600 gives 1600, not one. A
     * null current id never matches.
     */
    private boolean isDuplicateReq(String currentIdStr, String lastIdStr, long lastStartTime) {
        boolean isDuplicate = false;
        if (currentIdStr != null && currentIdStr.equals(lastIdStr)) {
            isDuplicate = Math.abs(System.currentTimeMillis() - lastStartTime) < TIME_INTERVAL;
        }
        return isDuplicate;
    }

    private void goGroupPanel(Activity activity, GroupBean groupBean, boolean isSuper, Bundle launchExtraData, Bundle contextExtraData,
                              String pid, boolean ignoreDuplicate) {
        goGroupPanel(activity, groupBean, isSuper, launchExtraData, contextExtraData, pid, ignoreDuplicate, false);
    }

    /**
     * Mirrors goDevicePanel, but there is no panel-UI check and no exception guard around deal.
     * The group id is compared and stored as a String.
     */
    private void goGroupPanel(Activity activity, GroupBean groupBean, boolean isSuper, Bundle launchExtraData,
                              Bundle contextExtraData, String pid, boolean ignoreDuplicate, boolean onlyCustomClickDeal) {
        PanelCallerServiceImpl.retryCallback = new IRetryCallback() {
            @Override
            public void retry() {
                retryGroupPanel(activity, groupBean, isSuper, launchExtraData, contextExtraData, pid, ignoreDuplicate, onlyCustomClickDeal);
            }
        };

        if (groupBean == null) {
            RNLog.e("error", "goGroupPanel, deviceBean == null");
            return;
        }

        boolean isDuplicate = !ignoreDuplicate &&
                isDuplicateReq(groupBean.getId() + "", mLastGroupId, mLastGroupStart);
        if (isDuplicate) {
            RNLog.w("error", "goGroupPanel, isDuplicate click，return");
            return;
        }

        currentActivity = activity;

        // Detaches the previous group factory chain from the inserted deals before a new chain is
        // built and spliced.
        resetGroupNextDeal();

        mLastGroupId = groupBean.getId() + "";
        mLastGroupStart = System.currentTimeMillis();

        init();

        mBaseClickDeal = ClickDealFactory.generateGroupClickDeal(activity, groupBean, isSuper, launchExtraData, contextExtraData, pid);
        if (!onlyCustomClickDeal) {
            addCustomClickDeal(mFirstClickDealForGroup, mLastClickDealForGroup);
        }

        RNLog.i("start checks:", mBaseClickDeal.toString());
        int result = mBaseClickDeal.deal(groupBean);
        // Only a result of 1 tears down at once. resetGroupNextDeal unlinks the inserted deals
        // again after success.
        if (result == 1) {
            resetGroupNextDeal();
            RNLog.i("goGroupPanel", "success and cancel");
            mBaseClickDeal.cancel();
            mBaseClickDeal = null;
        }
    }

    /**
     * Delivered by the event bus after init() registered this instance, and relayed to all
     * listeners.
     */
    @Override
    public void onEventMainThread(PaneOpenEventModel paneOpenEventModel) {
        notifyOpenPanel(paneOpenEventModel.getDevId(), paneOpenEventModel.getGroupId());
    }

    @Override
    public void registerPanelOpenListener(OnPanelOpenListener li) {
        mPanelOpenListerList.add(li);
    }

    @Override
    public void unregisterPanelOpenListener(OnPanelOpenListener li) {
        // Removes one occurrence, so a listener added twice keeps getting one notification per
        // event.
        mPanelOpenListerList.remove(li);
    }
}
