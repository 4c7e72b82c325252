/*
 * Shows a popup of devices found by the shared discovery manager and decides where the user goes
 * next. A registered scan observer refreshes a horizontal list, or swaps the list for a single
 * third-party Matter device view. The connect button stops scanning and counts how many found
 * devices list Zigbee sub-device pairing: that count leads to gateway choice or gateway-setup
 * dialogs, or straight to the search screen. A short lightning scan behind a loading dialog may
 * run first. Each hand-off builds a MesosphereBean, passes it to the discover service manager's
 * quit and finishes the activity; searchDispose and dialog tie the timed scan to that hand-off.
 */
package com.calverex.smart.activator.device.discover.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.activator.core.kit.ThingActivatorCoreKit;
import com.calverex.smart.activator.core.kit.bean.CategoryLevelOneBean;
import com.calverex.smart.activator.core.kit.bean.CategoryLevelThirdBean;
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean;
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum;
import com.calverex.smart.activator.core.kit.inter.IThingActivatirCommonBiz;
import com.calverex.smart.activator.core.kit.listener.IResultResponse;
import com.calverex.smart.activator.core.kit.utils.ThingActivatorLogKt;
import com.calverex.smart.activator.device.discover.ActivatorDeviceDiscoverServiceManager;
import com.calverex.smart.activator.device.discover.R;
import com.calverex.smart.activator.device.discover.adapter.DiscoverDeviceAdapter;
import com.calverex.smart.activator.device.discover.presenter.ThingDeviceDiscoverManager;
import com.calverex.smart.activator.plug.mesosphere.ActivatorPlugRouterName;
import com.calverex.smart.activator.plug.mesosphere.bean.MesosphereBean;
import com.calverex.smart.activator.ui.kit.analysis.ThingActivatorEventPointsUploadKit;
import com.calverex.smart.activator.ui.kit.bean.DeviceGatewayBean;
import com.calverex.smart.activator.ui.kit.dialog.BottomChooseGatewayDialog;
import com.calverex.smart.activator.ui.kit.utils.GatewayDataUtils;
import com.calverex.smart.activator.ui.kit.utils.SDKOperateManager;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.uispecs.component.ProgressUtils;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.smart.widget.ThingSimpleDraweeView;
import com.calverex.stencil.base.fragment.BaseFragment;
import com.calverex.stencil.utils.PadUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;

/**
 * @Description 发现设备的页面显示样式
 */
public class ThingDiscoverDeviceFragment extends BaseFragment {
    /**
     * Serves as the log tag and as the page name returned by getPageName.
     */
    private static final String TAG = "ThingDiscoverDeviceFragment";
    private RecyclerView rvList;
    private DiscoverDeviceAdapter adapter;
    /**
     * Handle to the five-second lightning-scan timer, set in onSubscribe and disposed by
     * stopDispose on hand-off or when the view is destroyed.
     */
    private Disposable searchDispose;
    /**
     * Hidden once the list or the adapter holds three or more items; this class never makes it
     * visible again.
     */
    private View viewEnd;
    /**
     * Loading dialog shown while the lightning scan runs; realJumpToSearchView dismisses it if it
     * is still showing.
     */
    private Dialog dialog;
    private TextView tvTitle;
    /**
     * Made visible only when a third-party Matter device is reported.
     */
    private ThingSimpleDraweeView imgIcon;

    /**
     * Registered with the discovery manager in onViewCreated. listUpdate carries no data, so the
     * manager's whole current list is read again and resubmitted on each call.
     */
    private ThingDeviceDiscoverManager.ScanDeviceObserver scanObserver = new ThingDeviceDiscoverManager.ScanDeviceObserver() {
        @Override
        public void foundThirdMatter(ThingActivatorScanDeviceBean thirdMatterBean) {
            ThingActivatorLogKt.logi("foundThirdMatter --- : " + thirdMatterBean.getName(), TAG);
            showThirdView(thirdMatterBean);
        }

        @Override
        public void listUpdate() {
            ThingActivatorLogKt.logi("listUpdate ---  ", TAG);
            addItemList(ThingDeviceDiscoverManager.getInstance().getCurrentData());
        }
    };

    private void onConfigButtonClick(View view) {
        onJumpToConfigPage();
    }

    private void onCloseButtonClick(View view) {
        // Tells the manager the user declined to add the devices before the activity is closed.
        ThingDeviceDiscoverManager.getInstance().operateNotAdd();
        finishActivity();
    }

    @SuppressLint("StringFormatInvalid")
    private void addItemList(List<ThingActivatorScanDeviceBean> list) {
        if (list == null) {
            return;
        }

        //设备达到3个及以上时隐藏 viewEnd
        if (viewEnd.getVisibility() != View.GONE && (list.size() >= 3 || adapter.getItemCount() >= 3)) {
            viewEnd.setVisibility(View.GONE);
        }

        // An empty list still reaches this point and is submitted, clearing the adapter and
        // showing a count of zero.
        ThingActivatorLogKt.logi("items = " + list.size(), TAG);
        adapter.submitList(list);
        adapter.notifyDataSetChanged();
        // The count goes into the format string, so three found devices put 3 into the title.
        tvTitle.setText(String.format(getString(R.string.thing_activator_dialog_add_dev), list.size()));
    }

    /**
     * A lightning scan comes before the jump when some BLE+Wi-Fi device lacks lightning support
     * and the current home has lightning routers or devices. Example: one device with BLE_WIFI
     * only, in a home with a lightning router, starts the five-second scan. Because
     * isAllSupportLightning returns false for an empty list, an empty list in such a home also
     * starts it.
     */
    private void gotoSearchView(String gwId) {
        if (!isAllSupportLightning(ThingDeviceDiscoverManager.getInstance().getCurrentData()) && hasLightningDeviceInCurrentHome()) {
            startLightningSearchForAllBleWifiDevice(gwId);
        } else {
            realJumpToSearchView(gwId);
        }
    }

    /**
     * Router ids are checked first, and device ids are queried only when there are no routers.
     * Only the sizes of the raw lists are used.
     */
    private boolean hasLightningDeviceInCurrentHome() {
        long homeId = SDKOperateManager.INSTANCE.getSpaceId();
        List routerIds = SDKOperateManager.INSTANCE.getLigtningRouterDeviceIds(homeId);
        ThingActivatorLogKt.logw("hasLightningDeviceInCurrentHome = " + routerIds.size(), TAG);
        if (!routerIds.isEmpty()) return true;
        List deviceIds = SDKOperateManager.INSTANCE.getLightningDeviceIds(homeId);
        ThingActivatorLogKt.logw("hasLightningDeviceInCurrentHome = " + deviceIds.size(), TAG);
        return !deviceIds.isEmpty();
    }

    private void initView(View view) {
        rvList = (RecyclerView) view.findViewById(R.id.rv_blue_list);
        viewEnd = view.findViewById(R.id.view_end);
        ConstraintLayout rootView = (ConstraintLayout) view.findViewById(R.id.cl_root);
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        imgIcon = view.findViewById(R.id.imgIcon);
        // Tablets get the landscape popup background; other devices get the regular one.
        if (PadUtil.isPad()) {
            rootView.setBackgroundResource(R.drawable.popup_land_switch_activator_way_bg);
        } else {
            rootView.setBackgroundResource(R.drawable.popup_switch_activator_way_bg);
        }

        adapter = new DiscoverDeviceAdapter(getContext());
        rvList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        rvList.setAdapter(adapter);
        // The connect button leads to onJumpToConfigPage, and the close button reports a decline
        // and finishes.
        view.findViewById(R.id.btn_get_connect).setOnClickListener(v -> onConfigButtonClick(v));
        view.findViewById(R.id.img_close).setOnClickListener(v -> onCloseButtonClick(v));
    }


    /**
     * Devices without BLE_WIFI are skipped. Example: [BLE_WIFI+LIGHTNING, ZIGBEE_SUB] gives true,
     * [BLE_WIFI] gives false, and a null or empty list gives false.
     */
    private boolean isAllSupportLightning(List<ThingActivatorScanDeviceBean> list) {
        if (list == null || list.isEmpty()) {
            return false;
        }
        for (ThingActivatorScanDeviceBean device : list) {
            if (device.getSupprotActivatorTypeList().contains(ThingDeviceActiveModeEnum.BLE_WIFI)) {
                if (!device.getSupprotActivatorTypeList().contains(ThingDeviceActiveModeEnum.LIGHTNING)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * With both gateway categories, the user chooses between them. With exactly one, a confirm
     * dialog offers that one. With neither, nothing is shown and the popup stays open.
     */
    private void jumpZigbeeGatewayLogic(CategoryLevelThirdBean wiredGatewayBean, CategoryLevelThirdBean wirelessGatewayBean) {
        if (wiredGatewayBean == null || wirelessGatewayBean == null) {
            if (wiredGatewayBean != null || wirelessGatewayBean != null) {
                remindToConfigGateway(requireActivity(), wiredGatewayBean == null ? wirelessGatewayBean : wiredGatewayBean);
            }
        } else {
            realShowAddGateWayDialog(wiredGatewayBean, wirelessGatewayBean);
        }
    }

    public static ThingDiscoverDeviceFragment newInstance() {
        return new ThingDiscoverDeviceFragment();
    }

    /**
     * Reached directly or when the lightning timer completes or fails. Disposing the timer first
     * means a timer still running cannot start a second hand-off.
     */
    private void realJumpToSearchView(String gwId) {
        stopDispose();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        MesosphereBean mesosphereBean = new MesosphereBean(ActivatorPlugRouterName.DEVICE_DISCOVER);
        mesosphereBean.setGwId(gwId);

        // Without a gateway id, devices that list ZIGBEE_SUB are left out; for example
        // [ZIGBEE_SUB, BLE_WIFI] becomes [BLE_WIFI]. With a gateway id, the full current list is
        // passed on.
        if (TextUtils.isEmpty(gwId)) {
            List<ThingActivatorScanDeviceBean> canAddDevices = new ArrayList<>();
            for (ThingActivatorScanDeviceBean scanDeviceBean : ThingDeviceDiscoverManager.getInstance().getCurrentData()) {
                if (scanDeviceBean.getSupprotActivatorTypeList().contains(ThingDeviceActiveModeEnum.ZIGBEE_SUB)) {
                    continue;
                }
                canAddDevices.add(scanDeviceBean);
            }
            mesosphereBean.setScanDeviceBeans(canAddDevices);
        } else {
            mesosphereBean.setScanDeviceBeans(ThingDeviceDiscoverManager.getInstance().getCurrentData());
        }
        // Ends the lightning scan that startLightningSearchForAllBleWifiDevice may have started.
        ThingDeviceDiscoverManager.getInstance().stopLightningScan();
        // The hand-off and the entry-type event run only while the fragment is attached.
        // finishActivity runs either way.
        if (getActivity() != null) {
            ActivatorDeviceDiscoverServiceManager.INSTANCE.quit(getActivity(), mesosphereBean);
            ThingActivatorEventPointsUploadKit.getInstance().eventEntryTypeUpload("popwindow");
        }
        finishActivity();
    }

    /**
     * Position 0 matches the cable-gateway label and position 1 the Wi-Fi-gateway label, following
     * the array order. Any choice finishes the activity after the hand-off.
     */
    private void realShowAddGateWayDialog(CategoryLevelThirdBean wiredGatewayBean, CategoryLevelThirdBean wirelessGatewayBean) {
        FamilyDialogUtils.showChooseDialog(getActivity(), getActivity().getString(R.string.no_activated_gateway),
                getActivity().getString(R.string.no_activated_gateway_content),
                new String[]{getActivity().getString(R.string.thing_activator_config_cable_gateway), getActivity().getString(R.string.thing_activator_config_wifi_gateway)}, false, new FamilyDialogUtils.SingleChooseListener() {
                    @Override
                    public void onCancelClick() {
                        finishActivity();
                    }

                    @Override
                    public void onChoose(int position) {
                        if (position == 0) {
                            MesosphereBean mesosphereBean = new MesosphereBean(ActivatorPlugRouterName.DEVICE_DISCOVER);
                            mesosphereBean.setLevelThirdBean(wiredGatewayBean);
                            ActivatorDeviceDiscoverServiceManager.INSTANCE.quit(requireActivity(), mesosphereBean);
                        } else if (position == 1) {
                            MesosphereBean mesosphereBean = new MesosphereBean(ActivatorPlugRouterName.DEVICE_DISCOVER);
                            mesosphereBean.setLevelThirdBean(wirelessGatewayBean);
                            ActivatorDeviceDiscoverServiceManager.INSTANCE.quit(requireActivity(), mesosphereBean);
                        }
                        finishActivity();
                    }
                });
    }

    /**
     * Static, so it works only on the activity it is given. With a null wrapper, as on the
     * category request error path, confirm does nothing further; cancel finishes the activity.
     */
    public static void remindToConfigGateway(final Activity context, CategoryLevelThirdBean wrapper) {
        FamilyDialogUtils.showConfirmAndCancelDialog(context, context.getString(R.string.no_activated_gateway),
                context.getString(R.string.no_activated_gateway_content),
                context.getString(R.string.thing_config),
                context.getString(R.string.thing_cancel),
                new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        if (wrapper == null) return;

                        MesosphereBean mesosphereBean = new MesosphereBean(ActivatorPlugRouterName.DEVICE_DISCOVER);
                        mesosphereBean.setLevelThirdBean(wrapper);
                        ActivatorDeviceDiscoverServiceManager.INSTANCE.quit(context, mesosphereBean);
                    }

                    @Override
                    public void onCancelClick() {
                        context.finish();
                    }
                });
    }

    /**
     * With no gateways, the all-Zigbee case goes to gateway setup, and the mixed case asks whether
     * to continue, where confirm jumps with a null gateway id. Otherwise a single online gateway
     * is used directly.
     */
    private void show(boolean isControlZigBeeSub) {
        List<DeviceGatewayBean> list = GatewayDataUtils.INSTANCE.getGatewayList();
        if (list.size() == 0) {
            if (isControlZigBeeSub) {
                showAddGateWayDialog();
            } else {
                FamilyDialogUtils.showConfirmAndCancelDialog(getActivity(), getString(R.string.thing_activator_not_only_zigbeesub_dialog_tip), null, new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onCancelClick() {
                        finishActivity();
                    }

                    @Override
                    public void onConfirmClick() {
                        gotoSearchView(null);
                    }
                });
            }
            return;
        }

        // A single offline gateway, or two or more gateways, opens the bottom chooser instead.
        // There the user can pick a gateway, skip with a null id or cancel.
        if (list.size() == 1 && list.get(0).isOnline()) {
            gotoSearchView(list.get(0).getDevId());
        } else {
            BottomChooseGatewayDialog chooseGatewayDialog = new BottomChooseGatewayDialog(getActivity(), list, isControlZigBeeSub);
            chooseGatewayDialog.setGatewayChooseListener(new BottomChooseGatewayDialog.GatewayChooseListener() {
                @Override
                public void onCancel() {
                    finishActivity();
                }

                @Override
                public void onGatewayChoose(String gwId, String gwName) {
                    gotoSearchView(gwId);
                    // Dismissed after gotoSearchView, which may already have put up the lightning
                    // loading dialog.
                    chooseGatewayDialog.dismiss();
                }

                @Override
                public void onSkip() {
                    gotoSearchView(null);
                }
            });
            chooseGatewayDialog.show();
        }
    }

    /**
     * Uses cached gateway categories when at least one is cached; only when both are missing does
     * it issue the first-level category request.
     */
    private void showAddGateWayDialog() {
        IThingActivatirCommonBiz commonBizOpt = ThingActivatorCoreKit.INSTANCE.getCommonBizOpt();
        CategoryLevelThirdBean cacheCableGatewayData = commonBizOpt.getCacheCableGatewayData();
        CategoryLevelThirdBean cacheWifiGatewayData = commonBizOpt.getCacheWifiGatewayData();
        // The first-level category request is made only to fill these caches, which are read again
        // in onSuccess. On error, the no-gateway dialog is shown without a gateway entry, so
        // the user can still cancel and leave.
        if (cacheCableGatewayData == null && cacheWifiGatewayData == null) {
            commonBizOpt.getDeviceLevelFirstData(new IResultResponse<List<CategoryLevelOneBean>>() {
                @Override
                public void onSuccess(List<CategoryLevelOneBean> categoryLevelOneBeans) {
                    CategoryLevelThirdBean wiredGatewayBean = commonBizOpt.getCacheCableGatewayData();
                    CategoryLevelThirdBean wirelessGatewayBean = commonBizOpt.getCacheWifiGatewayData();
                    jumpZigbeeGatewayLogic(wiredGatewayBean, wirelessGatewayBean);
                }

                @Override
                public void onError(@NotNull String errorCode, @NotNull String errorMsg) {
                    ThingActivatorLogKt.logw("getDeviceLevelFirstData error: " + errorCode + " " + errorMsg, TAG);
                    remindToConfigGateway(requireActivity(), null);
                }
            });
        } else {
            jumpZigbeeGatewayLogic(cacheCableGatewayData, cacheWifiGatewayData);
        }
    }

    /**
     * Hides the list and shows one device: its name, or a generic new-device title when the name
     * is empty, and its icon loaded from the bean's URI.
     */
    private void showThirdView(ThingActivatorScanDeviceBean bean) {
        rvList.setVisibility(View.GONE);
        String thirdTitle = TextUtils.isEmpty(bean.getName()) ? getString(R.string.config_new_device) : bean.getName();
        tvTitle.setText(thirdTitle);
        imgIcon.setVisibility(View.VISIBLE);
        imgIcon.setImageURI(bean.getIcon());
    }

    /**
     * Shows the loading dialog and starts the lightning scan on subscribe. The timer emits once
     * after 5000 ms on the main thread, then completion or an error hands off with the same
     * gateway id. The scan itself is stopped in realJumpToSearchView.
     */
    private void startLightningSearchForAllBleWifiDevice(String gwId) {
        dialog = ProgressUtils.showLoadingDialog(getActivity());
        Observable.timer(5 * 1000L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {
            @Override
            public void onSubscribe(Disposable d) {
                searchDispose = d;
                L.d(TAG, "startLightningScan: ");
                ThingDeviceDiscoverManager.getInstance().startLightningScan();
            }

            // The single tick is ignored; the jump waits for onComplete.
            @Override
            public void onNext(Long aLong) {
            }

            @Override
            public void onError(Throwable e) {
                realJumpToSearchView(gwId);
            }

            @Override
            public void onComplete() {
                realJumpToSearchView(gwId);
            }
        });
    }

    /**
     * Checking isDisposed keeps a second call, such as from onDestroyView after a hand-off, from
     * disposing again.
     */
    private void stopDispose() {
        if (searchDispose != null && !searchDispose.isDisposed()) {
            searchDispose.dispose();
        }
    }

    @Override
    public boolean onBackDown() {
        L.i(TAG, "onBackDown");
        return super.onBackDown();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activator_dialog_find_blue, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        ThingActivatorLogKt.logi("onDestroyView ----", TAG);
        // Clears the manager's cached scan data when the view goes away. Disposing afterwards
        // stops any pending lightning-scan hand-off from firing against a destroyed view.
        ThingDeviceDiscoverManager.getInstance().clearCache();
        super.onDestroyView();
        stopDispose();
    }

    /**
     * 获取扫描到的设备列表，根据扫描到的设备类型决定跳转逻辑
     */
    public void onJumpToConfigPage() {
        // Scanning is stopped before the current list is read and sorted.
        ThingDeviceDiscoverManager.getInstance().stopScan();
        List<ThingActivatorScanDeviceBean> currentData = ThingDeviceDiscoverManager.getInstance().getCurrentData();
        // With an empty list, the scan route opens only when the manager holds a third-party
        // Matter device. Otherwise the method returns and the popup stays open.
        if (currentData == null || currentData.isEmpty()) {
            ThingActivatorLogKt.logi("onJumpToConfigPage --- the discover data is empty", TAG);
            ThingActivatorScanDeviceBean thirdMatterBean = ThingDeviceDiscoverManager.getInstance().getCurrentThirdMatterDevice();
            if(thirdMatterBean == null) {
                ThingActivatorLogKt.logw("onJumpToConfigPage --- thirdMatterBean is null", TAG);
                return;
            }
            UrlRouter.execute(UrlRouter.makeBuilder(getContext(), "scan"));
            finishActivity();
            return;
        }

        // Example: 3 of 3 devices with ZIGBEE_SUB calls show(true), 1 of 3 calls show(false), and
        // 0 of 3 calls gotoSearchView(null).
        int zigbeeSubCount = 0;
        for (ThingActivatorScanDeviceBean scanDeviceBean : currentData) {
            if (scanDeviceBean.getSupprotActivatorTypeList().contains(ThingDeviceActiveModeEnum.ZIGBEE_SUB)) {
                zigbeeSubCount++;
            }
        }

        if (zigbeeSubCount == currentData.size()) {
            show(true);
        } else if (zigbeeSubCount >= 1) {
            show(false);
        } else {
            gotoSearchView(null);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registration comes after initView has run in onCreateView, so the callbacks find rvList,
        // adapter, tvTitle and imgIcon already set.
        ThingDeviceDiscoverManager.getInstance().registerDataChangedListener(scanObserver);
    }

    @Override
    protected String getPageName() {
        return TAG;
    }
}
