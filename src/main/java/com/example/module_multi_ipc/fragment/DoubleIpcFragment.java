/*
 * Hosts a React Native device panel in a fragment whose React instance is preloaded by
 * MultiJsLoaderManager under the "panel_required_id" argument. newInstance fills in screen and
 * window sizes and stamps a shared start time. onCreate checks the arguments and bundle paths,
 * registers for event-bus events, reports page start and notifies panel lifecycle listeners.
 * onViewCreated then either builds the React view or routes to home, and createReactDelegate
 * assembles launch options from a launch-option service or from a presenter picked by panel type.
 * Load, crash and back events go to an optional OnFragmentEventListener, and a crash is reported
 * at most once per fragment.
 */
package com.example.module_multi_ipc.fragment;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.example.module_multi_ipc.R;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.modules.core.PermissionListener;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.api.tab.BackPressObserver;
import com.calverex.smart.businessinject.BusinessInjectManager;
import com.calverex.smart.commonbiz.relation.api.AbsRelationService;
import com.calverex.smart.commonbiz.relation.api.IRelationService;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.marketing.booth.api.AbsMarketingBoothService;
import com.calverex.smart.panel.action.BlueMeshServiceManager;
import com.calverex.smart.panel.base.event.RNCrashEventModel;
import com.calverex.smart.panel.base.event.RNPanelLoadSuccessEvent;
import com.calverex.smart.panel.base.event.RNStackEventModel;
import com.calverex.smart.panel.base.presenter.ThingRCTPanelPresenter;
import com.calverex.smart.panel.base.presenter.ThingRCTSmartGroupPanelPresenter;
import com.calverex.smart.panel.base.presenter.ThingRCTSmartPanelPresenter;
import com.calverex.smart.panel.base.presenter.ThingRCTSmartUniversalPanelPresenter;
import com.calverex.smart.panel.base.utils.PanelActivityParameterUtil;
import com.calverex.smart.panel.common.DeviceInfoWrapUtils;
import com.calverex.smart.panel.react_native.StatePanelReport;
import com.calverex.smart.panel.react_native.delegate.ThingReactNativeDelegate;
import com.calverex.smart.panel.react_native.utils.ConstructLocalInfoHelper;
import com.calverex.smart.panel.react_native.utils.NativeCrashManager;
import com.calverex.smart.panel.react_native.utils.PanelProfileUtil;
import com.calverex.smart.panel.reactnative.config.PanelConfig;
import com.calverex.smart.panelapi.AbsPanelLaunchOptionService;
import com.calverex.smart.panelapi.AbsPanelLifecycleService;
import com.calverex.smart.panelapi.PanelLifecycleListener;
import com.calverex.smart.reactnative.bean.ThingBundleInfo;
import com.calverex.smart.reactnative.delegate.BaseThingReactDelegate;
import com.calverex.smart.reactnative.event.NativeException;
import com.calverex.smart.reactnative.fragment.BaseThingReactNativeFragment;
import com.calverex.smart.reactnative.preload.MultiJsLoaderManager;
import com.calverex.smart.reactnative.util.IThingReactNativeReport;
import com.calverex.smart.reactnative.util.RNContainerUtils;
import com.calverex.smart.reactnative.view.ThingReactRootView;
import com.calverex.smart.sdk.ThingBaseSdk;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.smart.utils.ToastUtil;
import com.calverex.stencil.app.GlobalConfig;
import com.calverex.stencil.utils.PadUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DoubleIpcFragment extends BaseThingReactNativeFragment implements BackPressObserver {
    private Bundle mArgs;
    private ThingRCTPanelPresenter mPresenter;
    private String mFragmentHashCode;
    private IThingReactNativeReport mTyReactNativeReport;
    protected boolean mLoadInfoFromMemory;
    private boolean isDataIsNull;
    private boolean isRNTabHome;
    private boolean isCrash;
    /**
     * Set in onCreate when a bundle path fails the check; onViewCreated then skips building the
     * React view.
     */
    private boolean mBundlePathRejected;

    /**
     * Static, so it is shared by every instance and overwritten by each newInstance call; report
     * and both load callbacks measure durations from it.
     */
    public static long start;

    /**
     * Fills in display sizes only when the caller left them out, using -1 as the "absent" marker,
     * then stores the fragment's hash code in the arguments. The caller's Bundle is changed in
     * place and becomes the fragment's arguments.
     */
    public static DoubleIpcFragment newInstance(Bundle arguments) {
        start = System.currentTimeMillis();
        DoubleIpcFragment fragment = new DoubleIpcFragment();
        int screenWidth = arguments.getInt("screen_width", -1);
        if (screenWidth == -1) {
            // Screen size comes from the real display metrics and window size from the view
            // metrics, so the two pairs can differ, for example when a navigation bar is present.
            DisplayMetrics metrics = PanelProfileUtil.getRealDisplayMetrics(MicroContext.getApplication());
            if (metrics != null) {
                arguments.putInt("screen_width", metrics.widthPixels);
                arguments.putInt("screen_height", metrics.heightPixels);
            }
        }
        int winWidth = arguments.getInt("window_width", -1);
        if (winWidth == -1) {
            DisplayMetrics metrics = PanelProfileUtil.getViewDisplayMetrics(MicroContext.getApplication());
            if (metrics != null) {
                arguments.putInt("window_width", metrics.widthPixels);
                arguments.putInt("window_height", metrics.heightPixels);
            }
        }
        // Written before the arguments are attached so the hash travels with the arguments;
        // onCreate keeps its own string copy in mFragmentHashCode.
        arguments.putInt("fragmentHashCode", fragment.hashCode());
        fragment.setArguments(arguments);
        return fragment;

    }

    /**
     * Filled in onCreate from the panel lifecycle service; set back to null in onDestroy after the
     * last callback.
     */
    private List<PanelLifecycleListener> mLifecycleListeners;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mArgs = getArguments();
        // isValidated returns true when something is missing, so this leaves onCreate early
        // without registering for events or notifying listeners.
        if (isValidated()) {
            return;
        }
        mTyReactNativeReport = StatePanelReport.getInstance();
        mFragmentHashCode = String.valueOf(hashCode());
        Activity activity = getActivity();

        // With no arguments the hosting activity is closed, because every later step reads mArgs.
        if (mArgs == null) {
            if (activity != null) {
                finishActivity();
            }
            return;
        }

        // 如果 bundle 路径为空或存在 '..' 等片段，则认为路径可能不安全，结束 Activity
        List<ThingBundleInfo> thingBundleInfos = MultiJsLoaderManager.getThingBundleInfos(mArgs);
        // A single rejected path is enough: the activity is finished and the loop stops, even if
        // other bundles would pass.
        for (ThingBundleInfo thingBundleInfo : thingBundleInfos) {
            String jsPath = thingBundleInfo.getJsBundleFilePath();
            if (TextUtils.isEmpty(jsPath) || jsPath.contains("..") || jsPath.contains(".\\.") || jsPath.contains("\\.\\.") || jsPath.contains(".\".\"")) {
                if (activity != null) {
                    activity.finish();
                }
                mBundlePathRejected = true;
                return;
            }
        }


        // From API 30 the Activity can report its Display. In natural rotation the stored window
        // size is forced to portrait order, so 2400x1080 is swapped to 1080x2400; if width is
        // already at most height, nothing changes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && activity != null) {
            int windowWidth = mArgs.getInt("window_width");
            int windowHeight = mArgs.getInt("window_height");
            Display display = activity.getDisplay();
            if (display.getRotation() == Surface.ROTATION_0 && windowWidth > windowHeight) {
                mArgs.putInt("window_width", windowHeight);
                mArgs.putInt("window_height", windowWidth);
            }
        }

        // Registration lets the onEvent methods below receive stack, crash and exception events;
        // onDestroy unregisters.
        ThingSdk.getEventBus().register(this);
        mDevId = PanelActivityParameterUtil.getPanelDeviceID(mArgs);
        mGroupId = PanelActivityParameterUtil.getGroupId(mArgs);
        // Must follow the assignment of mFragmentHashCode, which it puts in the report. It also
        // sets isDataIsNull, which onViewCreated reads.
        pageStartEvent();
        AbsPanelLifecycleService panelLifecycleService = (AbsPanelLifecycleService) MicroContext.getServiceManager().
                findServiceByInterface(AbsPanelLifecycleService.class.getName());
        if (panelLifecycleService != null) {
            mLifecycleListeners = panelLifecycleService.getPanelLifecycleListeners();
            if (mLifecycleListeners != null) {
                for (PanelLifecycleListener listener : mLifecycleListeners) {
                    listener.onCreate(mDevId, mGroupId);
                }
            }
        }
    }

    /**
     * Missing key reads as false, so a fragment opened without "isTab" always takes the normal
     * back path.
     */
    private boolean isTab() {
        return mArgs.getBoolean("isTab");
    }

    // true when the arguments or the preloaded React instance are missing
    private boolean isValidated() {
        return mArgs == null
                || MultiJsLoaderManager.getInstance().getManagers() == null
                || MultiJsLoaderManager.getInstance().getJsLoaderManager(mArgs.getString("panel_required_id")) == null
                || MultiJsLoaderManager.getInstance().getJsLoaderManager(mArgs.getString("panel_required_id")).getReactIM(MicroContext.getApplication()) == null;
    }

    /**
     * Skips all work when the React instance is missing or a bundle path was rejected in onCreate,
     * leaving the base view uncreated.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        if (isValidated() || mBundlePathRejected) return;
        // Loads from memory when there is no saved state, when cached memory is validated, or when
        // the saved state lacks the "restore" flag. A restored fragment whose memory is not
        // validated goes to home instead.
        mLoadInfoFromMemory = savedInstanceState == null
                || ConstructLocalInfoHelper.getInstance().isMemoryValidated()
                || !savedInstanceState.getBoolean("restore", false);
        // isDataIsNull is true when pageStartEvent recorded an "error", meaning the device or
        // group bean was not found; such a page is replaced by the home route.
        if (mLoadInfoFromMemory && !isDataIsNull) {
            super.onViewCreated(view, savedInstanceState);
            if (getDelegate() == null) {
                return;
            }
            // Registered after the base view exists so that onReactInstanceLoaded can report the
            // instance load time measured from start.
            getDelegate().getReactInstanceManager().addReactInstanceEventListener(this::onReactInstanceLoaded);
        } else {
            UrlRouter.execute(new UrlBuilder(getActivity(), "home"));
        }
    }

    /**
     * The returned listener runs onReactViewLoaded once the root view finishes loading, which
     * triggers the complete callback and the marketing booth.
     */
    @Override
    protected ThingReactRootView.ReactRootViewLoadedListener getReactRootViewLoadedListener() {
        return this::onReactViewLoaded;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // The "restore" flag and setupMemory together decide, on recreation, whether onViewCreated
        // can rebuild from memory.
        outState.putBoolean("restore", true);
        ConstructLocalInfoHelper.getInstance().setupMemory();
        super.onSaveInstanceState(outState);
    }


    @Override
    protected View getReactRootView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        // Tablets use a dedicated layout; other devices use the base class root view.
        if (PadUtil.isPad()) {
            return inflater.inflate(R.layout.fragment_panel_pad, container, false);
        }
        return super.getReactRootView(inflater, container);
    }

    /**
     * Called when React Native does not handle back; the host decides through its listener, and
     * nothing happens if no listener is set.
     */
    @Override
    public void invokeDefaultOnBackPressed() {
        if (mOnFragmentEventListener != null) {
            mOnFragmentEventListener.back();
        }
    }

    /**
     * Returning false hands back to the host. A tab at the React stack's first position, or a
     * crashed tab, is not consumed; otherwise the delegate decides, and a missing delegate also
     * yields false.
     */
    @Override
    public boolean onBackPressed() {
        if ((isRNTabHome && isTab())) {
            return false;
        }
        if (isCrash && isTab()) {
            return false;
        }

        return getDelegate() != null && getDelegate().onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mLifecycleListeners != null) {
            for (PanelLifecycleListener listener : mLifecycleListeners) {
                listener.onResume(mDevId, mGroupId);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mLifecycleListeners != null) {
            for (PanelLifecycleListener listener : mLifecycleListeners) {
                listener.onPause(mDevId, mGroupId);
            }
        }
    }

    /**
     * Listeners are notified before being cleared, the presenter is destroyed and released, and
     * the preloaded React loader for this required id is torn down last.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mLifecycleListeners != null) {
            for (PanelLifecycleListener listener : mLifecycleListeners) {
                listener.onDestroy(mDevId, mGroupId);
            }
            mLifecycleListeners = null;
        }
        if (mPresenter != null) {
            mPresenter.onDestroy();

            mPresenter = null;
        }
        ThingSdk.getEventBus().unregister(this);

        MultiJsLoaderManager.getInstance().onDestroy(PanelActivityParameterUtil.getRequiredId(mArgs));

    }

    /**
     * Builds the launch option Bundle in one of two ways and wraps it in a
     * ThingReactNativeDelegate. Returning null means no delegate, which onViewCreated treats as a
     * reason to stop.
     */
    @Override
    protected BaseThingReactDelegate createReactDelegate() {
        Bundle bundle;
        // The service path gets device info from AbsPanelLaunchOptionService; the else path uses
        // the presenter-based getOriginBundle.
        if (DeviceInfoWrapUtils.isUseNewWrapUtils("demotionDeviceInfo")) {

            AbsPanelLaunchOptionService service =
                    (AbsPanelLaunchOptionService) MicroContext.
                            getServiceManager().
                            findServiceByInterface(AbsPanelLaunchOptionService.class.getName());
            bundle = new Bundle();
            Bundle genArgs = null;
            if (service != null) {
                genArgs = service.generateLaunchOption(mArgs);
                bundle.putBundle("devInfo", genArgs);
            }
            // The new bundle is the UI source here and mArgs holds the "devInfo" that gets
            // written, so the UI keys end up in the arguments' devInfo rather than in the launch
            // bundle.
            bundleUIKeyHook(bundle, mArgs);
            Bundle extraInfo = mArgs.getBundle("extraInfo");
            if (extraInfo != null) {
                bundle.putBundle("extraInfo", extraInfo);
            }
            // A copy is made so the timing, hash and device keys added for reporting never reach
            // the React launch options.
            Bundle logBundle = new Bundle(bundle);
            logBundle.putString("RnLaunchTime", String.valueOf(System.currentTimeMillis()));
            logBundle.putString("fragmentHash", mFragmentHashCode);
            logBundle.putString("launchDevId", PanelActivityParameterUtil.getPanelDeviceID(mArgs));
            StatePanelReport.getInstance().eventLaunchOption(logBundle);
            NativeCrashManager.getInstance().reportDevInfo(getActivity(), logBundle);
            Activity activity = getActivity();
            // The activity is finished when the service returned nothing or flagged
            // "panel_device_is_null". If the activity is already gone, execution goes on and
            // builds a delegate from the partial bundle.
            if (genArgs != null) {
                if (genArgs.getBoolean("panel_device_is_null") && activity != null) {
                    activity.finish();
                    return null;
                }
            } else if (activity != null) {
                activity.finish();
                return null;
            }
        } else {
            bundle = getOriginBundle();
            if (bundle == null) {
                return null;
            }
        }
        // basePage defaults to 0 when the caller did not pass one.
        bundle.putInt("basePage", mArgs.getInt("basePage", 0));
        return new ThingReactNativeDelegate(getActivity(),
                mThingReactRootView, bundle, mArgs, mTyReactNativeReport);
    }

    // Writes the UI id of uiBundle into the "devInfo" bundle held by devInfoHolder
    private void bundleUIKeyHook(Bundle uiBundle, Bundle devInfoHolder) {
        if (devInfoHolder != null && devInfoHolder.getBundle("devInfo") != null) {
            Bundle devBundleInfo = devInfoHolder.getBundle("devInfo");
            if (uiBundle != null) {
                String uiId = PanelActivityParameterUtil.getUIID(uiBundle);
                String uiV = uiBundle.getString("uiVERSION");
                devBundleInfo.putString("uiId", uiId);
                devBundleInfo.putString("ui", uiId + "_" + uiV);
            }
        }
    }


    @Deprecated
    @Nullable
    private Bundle getOriginBundle() {
        PanelConfig.Builder config = new PanelConfig.Builder()
                .setDeviceID(PanelActivityParameterUtil.getPanelDeviceID(mArgs))
                .setGroupID(PanelActivityParameterUtil.getGroupId(mArgs))
                .setIsVDevice(PanelActivityParameterUtil.isVDevice(mArgs));
        mPresenter = genPresenter(config.build(), mArgs);

        if (mPresenter == null) {
            ToastUtil.showToast(MicroContext.getApplication(),
                    MicroContext.getApplication().getString(R.string.thing_device_crash_tips));
            if (getActivity() != null) {
                getActivity().finish();
            }
            return null;
        }
        Bundle bundle = mPresenter.getLaunchOptions();
        bundleUIKeyHook(bundle, mArgs);
        Bundle extraInfo = mArgs.getBundle("extraInfo");
        if (extraInfo != null) {
            bundle.putBundle("extraInfo", extraInfo);
        }
        Bundle logBundle = new Bundle(bundle);
        logBundle.putString("presenter", mPresenter.toString());
        logBundle.putString("RnLaunchTime", String.valueOf(System.currentTimeMillis()));
        logBundle.putString("fragmentHash", mFragmentHashCode);
        logBundle.putString("launchDevId", PanelActivityParameterUtil.getPanelDeviceID(mArgs));
        StatePanelReport.getInstance().eventLaunchOption(logBundle);
        // Universal panel presenters are logged to the panel report only; the native crash manager
        // does not get their device info.
        if (!(mPresenter instanceof ThingRCTSmartUniversalPanelPresenter)) {
            NativeCrashManager.getInstance().reportDevInfo(getActivity(), logBundle);
        }
        return bundle;
    }

    /**
     * Maps the config's panel type to a presenter: 1 and 2 share the mesh presenter, 3 the group
     * presenter, 4 the smart presenter and 5 the universal presenter, which takes the whole
     * argument Bundle. Any other type returns null.
     */
    private ThingRCTPanelPresenter genPresenter(PanelConfig config, Bundle bundle) {
        ThingRCTPanelPresenter presenter;
        Activity activity = getActivity();
        switch (config.getPanelType()) {
            case 1:
            case 2:
                presenter = BlueMeshServiceManager.getThingRCTMeshPanelPresenter(activity,
                        config.getDeviceID());
                break;
            case 3:

                presenter = new ThingRCTSmartGroupPanelPresenter(activity, config.isVDevice(),
                        config.getDeviceID(), config.getGroupID());
                break;
            case 4:
                presenter = new ThingRCTSmartPanelPresenter(activity, config.isVDevice(),
                        config.getDeviceID(), config.getGroupID());
                break;
            case 5:
                presenter = new ThingRCTSmartUniversalPanelPresenter(activity, bundle);
                break;
            default:
                presenter = null;
        }
        return presenter;
    }

    /**
     * Reports page start with UI and device details and caches mUiId and mPid for
     * loadMarketingBooth. Only an "error" entry makes isDataIsNull true; an empty device id
     * records "devMsg" and so still lets the view load.
     */
    private void pageStartEvent() {
        Map<String, String> map = new HashMap<>();
        Bundle bundle = mArgs;
        String devId = PanelActivityParameterUtil.getPanelDeviceID(bundle);
        String uiId = PanelActivityParameterUtil.getUIID(bundle);
        mUiId = uiId;
        map.put("uiId", uiId);
        String uiVersion = PanelActivityParameterUtil.getUIVersion(bundle);
        map.put("uiVersion", uiVersion);
        map.put("mode", "0");
        map.put("fragmentHash", mFragmentHashCode);
        map.put("RnPageStartTime", String.valueOf(System.currentTimeMillis()));
        long groupId = PanelActivityParameterUtil.getGroupId(bundle);
        if (!TextUtils.isEmpty(devId)) {
            DeviceBean deviceBean = null;
            // A group id of -1 means a single device, read from the home data cache; otherwise the
            // first device of the cached group stands in for the group's details.
            if (groupId == -1) {
                deviceBean = ThingHomeSdk.getDataInstance().getDeviceBean(devId);
                if (deviceBean == null) {
                    map.put("error", "deviceBean is null, devId=" + devId);
                }
            } else {
                GroupBean groupBean = BusinessInjectManager.getInstance().getDeviceCoreCache().getGroupBean(groupId);
                if (groupBean != null && groupBean.getDeviceBeans() != null && groupBean.getDeviceBeans().size() > 0) {
                    deviceBean = groupBean.getDeviceBeans().get(0);
                }
                map.put("groupId", String.valueOf(groupId));

                // A group that exists but has no devices gets no error entry, so the page still
                // loads but without uiPhase or pId.
                if (groupBean == null) {
                    map.put("error", "groupBean is null, groupId=" + groupId);
                }
            }
            if (deviceBean != null) {
                map.put("uiPhase", deviceBean.getUiPhase());
                mPid = deviceBean.getProductId();
                map.put("pId", mPid);
            }
        } else {
            map.put("devMsg", "deviceId is empty");
        }
        Activity activity = getActivity();
        if (activity != null) {
            map.put("rnActivityHash", String.valueOf(activity.hashCode()));
        }
        StatePanelReport.getInstance().eventReportRNPageStart(getArguments(), map);
        isDataIsNull = map.containsKey("error");

    }

    /**
     * Event-bus subscriber: the React stack reports its position, and position 0 marks the tab
     * home used by onBackPressed.
     */
    public void onEvent(RNStackEventModel model) {
        if (model != null) {
            isRNTabHome = model.getPosition() == 0;
        }
    }

    private OnFragmentEventListener mOnFragmentEventListener;

    public void setOnFragmentBackListener(OnFragmentEventListener listener) {
        mOnFragmentEventListener = listener;
    }

    /**
     * Only crashes for this fragment's required id count. The matching event sets isCrash, so a
     * tab no longer consumes back presses, and the listener's error callback is called.
     */
    public void onEvent(RNCrashEventModel model) {

        if (model != null && model.requiredId.equals(mArgs.getString("panel_required_id"))) {
            isCrash = true;
            if (mOnFragmentEventListener != null) {
                NativeException e = new NativeException(model.errorMsg);
                mOnFragmentEventListener.error(e);
            }

        }
    }

    private void loadComplete() {
        if (mOnFragmentEventListener != null) {
            mOnFragmentEventListener.complete();
        }
    }

    /**
     * Event-bus subscriber for native exceptions. Unlike the crash event it has no id filter, so
     * any posted NativeException marks this fragment as crashed and is reported.
     */
    public void onEvent(NativeException e) {
        if (e != null) {
            isCrash = true;
            report(e.getException());
            if (mOnFragmentEventListener != null) {
                mOnFragmentEventListener.error(e);
            }
        }
    }

    /**
     * Callbacks the host supplies through setOnFragmentBackListener: back from
     * invokeDefaultOnBackPressed, complete after the React view loads, error on a crash or native
     * exception.
     */
    public interface OnFragmentEventListener {
        void back();

        void complete();

        void error(NativeException e);
    }

    private String mDevId;
    private long mGroupId;
    private String mPid;
    private String mUiId;


    /**
     * Builds a crash report with UI, device and timing details, logs the stack, and in debug
     * builds also writes it to a crash file. Nothing happens when the exception is null or the
     * fragment is detached.
     */
    private void report(Exception e) {
        if (e != null) {
            Activity activity = getActivity();
            if (activity == null) {
                return;
            }
            Map<String, String> map = new HashMap<>();
            final Bundle args = mArgs;

            String deviceId = PanelActivityParameterUtil.getPanelDeviceID(args);
            String uiId = PanelActivityParameterUtil.getUIID(args);
            if (uiId != null) {
                map.put("uiId", uiId);
            }
            String uiVersion = PanelActivityParameterUtil.getUIVersion(args);
            if (uiVersion != null) {
                map.put("uiVersion", uiVersion);
            }
            map.put("mode", "0");
            long groupId = PanelActivityParameterUtil.getGroupId(args);
            if (deviceId != null && !TextUtils.isEmpty(deviceId)) {
                map.put("devId", deviceId);
                DeviceBean deviceBean = null;
                if (groupId == -1) {
                    deviceBean = ThingHomeSdk.getDataInstance().getDeviceBean(deviceId);
                } else {
                    GroupBean groupBean = BusinessInjectManager.getInstance().getDeviceCoreCache().getGroupBean(groupId);
                    if (groupBean != null && groupBean.getDeviceBeans() != null && groupBean.getDeviceBeans().size() > 0) {
                        deviceBean = groupBean.getDeviceBeans().get(0);
                    }
                }
                if (deviceBean != null) {
                    map.put("rnVersion", deviceBean.getAppRnVersion());
                    map.put("pId", deviceBean.getProductId());
                } else {
                    map.put("error", "deviceBean is null");
                }
            } else {
                map.put("error", "deviceId is empty");
            }
            map.put("errorThread", Thread.currentThread().getName());
            // Alive time is whole seconds since the shared start, truncated by integer division:
            // 12,345 ms gives "12".
            long aliveMillis = System.currentTimeMillis() - start;
            map.put("rnPageAliveTime", aliveMillis / 1000 + "");
            map.put("fragmentHash", mFragmentHashCode);
            String stack = RNContainerUtils.getExceptionStack(e);
            L.e("RN Modules Crash", stack);
            if (GlobalConfig.DEBUG) {
                NativeCrashManager.getInstance().writeCrashFile(activity, stack);
            }
            // Clearing mFragmentHashCode after the first report limits the event report to once
            // per fragment; later exceptions are still logged but not reported.
            if (!TextUtils.isEmpty(mFragmentHashCode)) {
                StatePanelReport.getInstance().eventReportJavaException(activity, map, stack);
                mFragmentHashCode = "";
            }

        }
    }

    /**
     * Forwards to the React delegate; without a delegate the request is dropped and the listener
     * is never called.
     */
    public void requestPermissions(String[] permissions, int requestCode, PermissionListener listener) {
        if (getDelegate() != null) {
            getDelegate().requestPermissions(permissions, requestCode, listener);
        }
    }

    /**
     * Runs when the root view finishes loading. It reports the duration since start, for example
     * 850 ms as "850", tells the host load is complete, shows the marketing booth, and posts a
     * load-success event for this device.
     */
    private void onReactViewLoaded() {
        long end = System.currentTimeMillis();
        L.e("DoubleIpcFragment", String.valueOf(end - start));
        Map<String, String> map = new HashMap<>();
        map.put("duration", String.valueOf(end - start));
        StatePanelReport.getInstance().eventReportReactViewLoaded(mArgs, map);
        loadComplete();
        loadMarketingBooth();
        ThingBaseSdk.getEventBus().post(new RNPanelLoadSuccessEvent(mDevId));
    }

    /**
     * Listener added in onViewCreated; reports how long the React instance took to load, measured
     * from the same start.
     */
    private void onReactInstanceLoaded(ReactContext reactContext) {
        long end = System.currentTimeMillis();
        L.e("TYReactNativeDelegate", String.valueOf(end - start));
        Map<String, String> map = new HashMap<>();
        map.put("duration", String.valueOf(end - start));
        StatePanelReport.getInstance().eventReportReactInstanceLoaded(mArgs, map);
    }

    /**
     * Uses the current relation gid, or 0 when the relation service is absent, plus the device,
     * group, product and UI ids cached earlier; skipped if the booth service is missing.
     */
    private void loadMarketingBooth() {
        IRelationService relationService = (AbsRelationService) MicroServiceManager.getInstance().findServiceByInterface(AbsRelationService.class.getName());
        long currentGid = 0;
        if (relationService != null) {
            currentGid = relationService.getCurrentGid();
        }
        AbsMarketingBoothService marketingBoothService = (AbsMarketingBoothService) MicroServiceManager.getInstance().findServiceByInterface(AbsMarketingBoothService.class.getName());
        if (marketingBoothService != null) {
            marketingBoothService.showMarketingBoothPop(getActivity(), mThingReactRootView, currentGid, mDevId, mGroupId, mPid, mUiId);
        }
    }
}
