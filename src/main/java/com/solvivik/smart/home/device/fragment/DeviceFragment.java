/*
 * Shows the home screen's device page: a single-screen list, a paged multi-screen area built from
 * groups, and a switchable list or grid of the remaining devices. DeviceViewModel feeds device and
 * group lists through LiveData, and HomeViewModel supplies the display type, the filters that
 * split devices and the group fragments. Tapping a device with a SIM number starts a chain of
 * background threads that checks the card type and data balance before opening the device. Other
 * taps open playback, camera panels, sharing, recharge or multi-screen creation.
 */
package com.solvivik.smart.home.device.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.solvivik.smart.base.BaseFragment;
import com.solvivik.smart.base.BaseViewPagerAdapter;
import com.solvivik.smart.device.activity.MyReceiveShareActivity;
import com.solvivik.smart.home.activity.MainActivity;
import com.solvivik.smart.home.adapter.SingScreenAdapter;
import com.solvivik.smart.home.databinding.FragmentDeviceBinding;
import com.solvivik.smart.home.device.adapter.DeviceListAdapter;
import com.solvivik.smart.home.device.viewmodel.DeviceViewModel;
import com.solvivik.smart.home.viewmodel.HomeViewModel;
import com.solvivik.smart.telecom.CardManager;
import com.solvivik.smart.telecom.TeleComSdkCall;
import com.solvivik.smart.telecom.TelecomBean;
import com.solvivik.smart.telecom.tianji.HeavebSecretListener;
import com.solvivik.smart.telecom.tianji.HeavenSecretBean;
import com.solvivik.smart.telecom.tianji.HeavenSecretSdkCall;
import com.solvivik.smart.tuya.bean.BaseDeviceBean;
import com.solvivik.smart.tuya.bean.BaseRoomBean;
import com.solvivik.smart.tuya.utils.DeviceUtils;
import com.solvivik.smart.tuya.utils.LoadingUtil;
import com.solvivik.smart.utils.AppExecutors;
import com.solvivik.smart.utils.DialogUtil;
import com.solvivik.smart.utils.DpUtils;
import com.solvivik.smart.utils.LgUtil;
import com.solvivik.smart.utils.SharedPreferenceUtil;
import com.solvivik.smart.utils.ToastUtil;
import com.solvivik.smart.view.IndicatorView;
import com.solvivik.smart.view.SpacesItemDecoration;
import com.solvivik.tuya.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * 设备页面
 */
public class DeviceFragment extends BaseFragment<FragmentDeviceBinding, HomeViewModel> {


    /**
     * Loads the room's devices and groups; its LiveData drives refreshDevices and refreshGroups.
     */
    private DeviceViewModel deviceViewModel;
    /**
     * Rebuilt by each loadDisplayType call, so listeners must be set again on every new instance.
     */
    private DeviceListAdapter deviceListAdapter;
    private SingScreenAdapter singScreenAdapter;
    private BaseViewPagerAdapter viewPagerAdapter;
    /**
     * Devices that are not split off by filterSpAndCameraDevices. loadDisplayType builds the new
     * adapter from this list, so a display switch keeps the current items.
     */
    private List<BaseDeviceBean> deviceList = new ArrayList<>();

    /**
     * Kept so that a rebuilt adapter can reload the selected room's devices.
     */
    private BaseRoomBean roomBean;
@Override
    @RequiresApi(api = 23)
    public void initViews() {
        // The view model must exist before any step below asks it for data or LiveData.
        deviceViewModel = createFragmentViewModel(DeviceViewModel.class);
        // The order matters: initSetting creates deviceListAdapter, and initListener dereferences
        // it, so initSetting must run first.
        initView();
        initData();
        initSetting();
        initListener();
    }

@RequiresApi(api = 23)
private void initListener() {
            // Each emitted list replaces the contents of both device adapters.
            deviceViewModel.getDeviceListLiveData().observe(this, deviceList -> {
                refreshDevices(deviceList);

            });
            deviceViewModel.getGroupListLiveData().observe(this, groupList -> {
                refreshGroups(groupList);

            });

            // A display type change rebuilds the list adapter and its layout.
            viewModel.getDisplayTypeLiveData().observe(this, displayType -> {
                            setDisplayType(displayType);
                  });

            // Also set inside loadDisplayType; these cover the adapter made during initSetting.
            deviceListAdapter.setOnItemClickListener((adapter, view, position) -> {
                gotoDeviceControl(adapter, view, position);

            });

            deviceListAdapter.setOnItemChildClickListener((adapter, view, position) -> {
                gotoOperation(adapter, view, position);

            });

            singScreenAdapter.setOnItemClickListener((adapter, view, position) -> {
                                gotoPlayBack(adapter, view, position);

                            });
            singScreenAdapter.setOnItemChildClickListener((adapter, view, position) -> {
                                gotoChildStatus(adapter, view, position);

                            });

        binding.btnCreate.setOnClickListener(v->{
                            deviceAdd(v);

                        });
        }

private void deviceAdd(View v) {
    // The cast assumes the fragment is hosted by MainActivity.
    viewModel.startDeviceActivator((MainActivity) getActivity());
}

private void initSetting() {

        // Reads the saved layout with 1 as the default, which selects the grid layout with spacing
        // on first start.
        loadDisplayType(SharedPreferenceUtil.getInstance().get("display_type", 1).intValue());

    }@Override
public FragmentDeviceBinding createBinding(LayoutInflater inflater) {
        return FragmentDeviceBinding.inflate(inflater);
    }

    private void initData() {
    }

    private void initView() {
        binding.rvSingleScreen.setLayoutManager(new LinearLayoutManager(getActivity()));
        singScreenAdapter = new SingScreenAdapter();
        binding.rvSingleScreen.setAdapter(singScreenAdapter);

        // Starts with no pages; refreshGroups fills it once groups arrive.
        viewPagerAdapter = new BaseViewPagerAdapter(getChildFragmentManager(), new ArrayList<>());
        binding.VpMulti.setAdapter(viewPagerAdapter);
    }

    /**
     * 刷新设备列表
     */
    private void refreshDevices(List<BaseDeviceBean> allRoomDeviceList)
        {
            // An empty result shows only the empty view and clears both adapters, including the
            // multi-screen area.
            if (allRoomDeviceList.size() == 0) {
                binding.llEmpty.setVisibility(View.VISIBLE);
                binding.rvSingleScreen.setVisibility(View.GONE);
                binding.llMulti.setVisibility(View.GONE);
                binding.recyclerView.setVisibility(View.GONE);
                deviceList = new ArrayList<>();
                singScreenAdapter.setList(new ArrayList<>());
                deviceListAdapter.setList(deviceList);
            } else {
                binding.llEmpty.setVisibility(View.GONE);
                binding.rvSingleScreen.setVisibility(View.VISIBLE);
                binding.recyclerView.setVisibility(View.VISIBLE);
                // Splits one list in two: the filtered devices go to the single-screen list and
                // the rest go to the list or grid.
                List<BaseDeviceBean> spCameraDeviceList=viewModel.filterSpAndCameraDevices(allRoomDeviceList);
                deviceList=viewModel.filterOtherDevices(allRoomDeviceList);
                singScreenAdapter.setList(spCameraDeviceList);
                deviceListAdapter.setList(deviceList);
                }


        }

    /**
     * 刷新多路页面
     */
    private void refreshGroups(List<GroupBean> groupList) {
            // Example: one group shows the multi-screen area but hides the indicator; three groups
            // show both.
            binding.llMulti.setVisibility(groupList != null && groupList.size() > 0 ? View.VISIBLE : View.GONE);
            binding.indicator.setVisibility(groupList == null || groupList.size() <= 1 ? View.GONE : View.VISIBLE);
            // Null or empty input returns before the pager is touched, so the old pages stay in
            // the adapter while the area is hidden.
            if (groupList == null){
                return;
            }if (groupList.size() == 0){
                return;
            }
        // The page fragments are built by HomeViewModel from the groups, one set per refresh.
        viewPagerAdapter.setFragments(viewModel.buildGroupFragments(groupList));
            if (groupList.size() > 0) {
            binding.llEmpty.setVisibility(View.GONE);
            // Reattaches the indicator to the pager at the position stored in IndicatorView.
            binding.indicator.setViewPager(binding.VpMulti, IndicatorView.getmCurrentPostion());
        }


    }

    private void setDisplayType(Integer displayType) {
            // Drops one existing decoration so a switch back to grid mode does not add a second
            // spacing decoration.
            if (binding.recyclerView.getItemDecorationCount() > 0){
                binding.recyclerView.removeItemDecorationAt(0);
             }

            // Type 0 selects a single-column list; any other value selects a two-column grid.
            binding.recyclerView.setLayoutManager(displayType == 0 ? new LinearLayoutManager(getActivity()) : new GridLayoutManager(getActivity(), 2));
            loadDisplayType(displayType);

            binding.recyclerView.setAdapter(deviceListAdapter);



    }

    private void loadDisplayType(int type) {
            // Creates a new adapter for the chosen type over the current deviceList, so click
            // handlers are attached again on the next two lines.
            deviceListAdapter = new DeviceListAdapter(deviceList, type);
            deviceListAdapter.setOnItemClickListener((adapter, view, position) -> gotoDeviceControl(adapter, view, position));
            deviceListAdapter.setOnItemChildClickListener((adapter, view, position) -> gotoOperation(adapter, view, position));
            // Reloads the stored room so the new adapter receives fresh data through the LiveData
            // observer.
            if (roomBean != null) {
                deviceViewModel.loadRoomDevices(roomBean);
            }

            binding.recyclerView.setLayoutManager(type == 0 ? new LinearLayoutManager(getActivity()) : new GridLayoutManager(getActivity(), 2));
            binding.recyclerView.setAdapter(deviceListAdapter);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) binding.recyclerView.getLayoutParams();
            // Only type 1 gets item spacing and no outer margins. Type 0 and any other value get
            // 15 dp margins on the left, right and top with no decoration.
            if (type == 1) {
                binding.recyclerView.addItemDecoration(new SpacesItemDecoration(15, 15));

                layoutParams.leftMargin = 0;
                layoutParams.rightMargin = 0;
                layoutParams.topMargin = 0;
            } else {
                // DpUtils converts 15 dp to pixels for the device's screen density.
                int dp15 = DpUtils.dp2px( 15.0f);
                layoutParams.leftMargin = dp15;
                layoutParams.rightMargin = dp15;
                layoutParams.topMargin = dp15;
            }
            // Setting the params again applies the changed margins to the view.
            binding.recyclerView.setLayoutParams(layoutParams);

    }

    /**
     * Stores the room even when loading is skipped, so a later loadDisplayType can load it.
     */
    public void setRoom(BaseRoomBean roomBean) {
            this.roomBean = roomBean;
            if (viewModel != null) {
                deviceViewModel.loadRoomDevices(roomBean);
        }

    }

    /**
     * 点击设备
     */
    private void gotoDeviceControl(BaseQuickAdapter<?,?> adapter, View view, int position) {
            // Only items whose view type is -100 react to the tap; other view types are ignored.
            if (deviceListAdapter.getItemViewType(position) == -100) {
                BaseDeviceBean deviceBean = (BaseDeviceBean) adapter.getData().get(position);
            goto4gOrControl(deviceBean);
        }


    }

    /**
     * 点击操作按钮
     */
    private void gotoOperation(BaseQuickAdapter<?,?> adapter, View view, int position) {
            // The settings icon opens MyReceiveShareActivity, and the status label toggles the
            // device through DeviceUtils.
            if (view.getId() == com.solvivik.smart.home.R.id.ivSetting) {
                startActivity(new Intent(getActivity(), MyReceiveShareActivity.class));
            } else if (view.getId() == com.solvivik.smart.home.R.id.tvStatus) {
                DeviceUtils.switchDevice((BaseDeviceBean) adapter.getData().get(position));
            }
    }

    /**
     * 点击单屏设备
     */
    private void gotoPlayBack(BaseQuickAdapter<?,?> adapter, View view, int position) {
            // Each tap on a single-screen item follows the same SIM check path as a list tap.
            BaseDeviceBean deviceBean = (BaseDeviceBean) adapter.getData().get(position);
            goto4gOrControl(deviceBean);

    }

    /**
     * 单屏设备功能按钮
     */
    private void gotoChildStatus(BaseQuickAdapter<?,?> adapter, View view, int position) {
            // The cast assumes the single-screen adapter holds DeviceBean items.
            DeviceBean deviceBean = (DeviceBean) adapter.getData().get(position);
            String devId = deviceBean.devId;
            if (view.getId() == com.solvivik.smart.home.R.id.tvMultiScreen) {
                // Devices in the "smsxj" category cannot create a multi-screen group; the same
                // check blocks sharing below.
                if ("smsxj".equals(deviceBean.getDeviceCategory())) {
                    return;
                }
                DialogUtil.showInputDialog(getActivity(), getString(com.solvivik.smart.home.R.string.create_multi),
                        getString(com.solvivik.smart.home.R.string.please_input_group_name), "", text -> createMulti(deviceBean, text));
            } else if (view.getId() == com.solvivik.smart.home.R.id.tvRecharge) {
                // Devices whose schema has no "ipc_sim_num" go to cloud playback; devices that
                // have it run the recharge flow on a background thread.
                if (!deviceBean.getSchema().contains("ipc_sim_num")) {
                    if ("smsxj".equals(deviceBean.getDeviceCategory())) {
                        DialogUtil.showCenterSelectDialog(getActivity(), "",
                                new String[]{"枪机画面云回放", "球机画面云回放"}, new OnSelectListener() {
                            @Override
                            public void onSelect(int which, String text) {
                                // 第二项选择可转动的子设备，第一项选择不可转动的
                                for (Map map : DeviceUtils.getDoubleDeviceChildId(deviceBean.getDevId())) {
                                    // Option index 1 picks the first child with isCanTurn true and
                                    // index 0 picks the first with false; if none matches, nothing
                                    // opens.
                                    if (Objects.equals(map.get("isCanTurn"), Boolean.valueOf(which == 1))) {
                                        DeviceUtils.openPlayBack(getActivity(), map.get("devId").toString());
                                        break;
                                    }
                                }
                            }
                        });
                    } else {
                        DeviceUtils.openPlayBack(getActivity(), deviceBean.getDevId());
                    }
                    return;
                }
                new Thread(() -> checkSimStausUseThirdParty(deviceBean)).start();
            } else if (view.getId() == com.solvivik.smart.home.R.id.tvMsg) {
                // The last argument selects which camera panel page opens: 2, 3 or 4 for the
                // message, setting and picture buttons.
                viewModel.openCameraPanel(getActivity(), devId, 2);
            } else if (view.getId() == com.solvivik.smart.home.R.id.tvSetting) {
                viewModel.openCameraPanel(getActivity(), devId, 3);
            } else if (view.getId() == com.solvivik.smart.home.R.id.tvPic) {
                viewModel.openCameraPanel(getActivity(), devId, 4);
            } else if (view.getId() == com.solvivik.smart.home.R.id.tvShare) {
                if ("smsxj".equals(deviceBean.getDeviceCategory())) {
                    return;
                }
                // Routes to the share screen with the device id as "device_id".
                ARouter.getInstance().build("/device/DeviceShareActivity").withString("device_id", devId).navigation();
            }
    }

    private void goto4gOrControl(BaseDeviceBean deviceBean) {
            // A non-empty "ipc_sim_num" value sends the tap through the SIM card checks; an empty
            // one opens the device directly.
            String simNum = DeviceUtils.getValueByDPCode(deviceBean, "ipc_sim_num");
            if (!TextUtils.isEmpty(simNum)) {
            // CardManager is asked first, so a card found there skips the card type check.
            TelecomBean telecomBean = CardManager.getInstance().findCard(simNum);
            // The loading indicator stays up until a later step in the chain hides it.
            LoadingUtil.showLoading(getActivity());
            if (null != telecomBean) {
                if (TextUtils.equals(telecomBean.getCardType(), "telecom_card")) {
                    LgUtil.logError("goto4gOrControl   缓存中是电信卡，走电信卡逻辑，查电信流量");
                    new Thread(() -> queryTelecomFlow(deviceBean)).start();
                } else {
                    LgUtil.logError("goto4gOrControl   缓存中是天机卡，走天机卡逻辑，查天机流量");
                    checkCardFlow(deviceBean, simNum);
                }
            } else {
                LgUtil.logError("goto4gOrControl   缓存中不是天机卡，也不是电信卡，可能是新加的设备或者缓存失败的设备");
                // An unknown card is checked on a new thread because checkCard sleeps for one
                // second before calling the SDK.
                new Thread(() -> checkCard(simNum, deviceBean)).start();
            }
        } else if (deviceBean != null) {
            DeviceUtils.openDevice(getActivity(), deviceBean.devId);
        }


    }

    /**
     * 查询电信卡流量
     */
    private void queryTelecomFlow(BaseDeviceBean deviceBean) {
            // Runs on the caller's background thread; the package query posts its result to the
            // main thread.
            queryTelecomCard(deviceBean);

    }

    /**
     * 校验卡类型 （天机卡电信卡）查流量
     */
    private void checkCard(String simNum, BaseDeviceBean deviceBean) {
            // A success means the card is known to HeavenSecretSdkCall, so its data balance is
            // checked; a failure falls back to the telecom card path.
            try {
                Thread.sleep(1000);
                HeavenSecretSdkCall.checkCard(simNum, deviceBean.getUuid(), new HeavebSecretListener() {
                    @Override
                    public void onSuccess(HeavenSecretBean heavenSecretBean) {
                        checkCardFlow(deviceBean, simNum);
                    }

                    @Override
                    public void onFail(String errCode, String errMsg) {
                        rechargeTelecomCard(deviceBean);
                    }
                });
            } catch (Exception e) {
                // Any exception hides the loading indicator and opens the device without a balance
                // check; the other SDK steps below do the same.
                e.printStackTrace();
                LoadingUtil.hideLoading();
                DeviceUtils.openDevice(getActivity(), deviceBean.devId);
            }

    }

    /**
     * 查询天机流量
     */
    private void checkFlow(String simNum, BaseDeviceBean deviceBean) {
            try {
                Thread.sleep(1000);
                HeavenSecretSdkCall.queryFlow(simNum, new HeavebSecretListener() {
                    @Override
                    public void onSuccess(HeavenSecretBean heavenSecretBean) {
                        LoadingUtil.hideLoading();
                        // Only a card status of "1" can open the device; any other status shows
                        // the insufficient traffic warning.
                        if (TextUtils.equals(heavenSecretBean.getCard_status(), "1")) {
                            // Opens when the total size is at or above the fixed threshold, or
                            // when total minus used is above zero. Example: total 1000 and used
                            // 400 leaves 600, so the device opens; used 1000 leaves 0 and shows
                            // the warning.
                            if (Long.parseLong(heavenSecretBean.getTotal_flow_size()) >= 102399998976L
                                    || Long.parseLong(heavenSecretBean.getTotal_flow_size()) - Long.parseLong(heavenSecretBean.getTotal_used_flow_size()) > 0) {
                                DeviceUtils.openDevice(getActivity(), deviceBean.devId);
                            } else {
                                ToastUtil.showWarning(getString(R.string.insufficient_traffic));
                            }
                        } else {
                            ToastUtil.showWarning(getString(R.string.insufficient_traffic));
                        }
                    }

                    @Override
                    public void onFail(String errCode, String errMsg) {
                        // A failed flow query still opens the device.
                        LoadingUtil.hideLoading();
                        DeviceUtils.openDevice(getActivity(), deviceBean.devId);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                LoadingUtil.hideLoading();
                DeviceUtils.openDevice(getActivity(), deviceBean.devId);
            }

    }

    /**
     * 查询天机流量
     */
    private void checkCardFlow(BaseDeviceBean deviceBean, String simNum) {
            // checkFlow sleeps for one second, so it runs on a new thread.
            new Thread(() -> checkFlow(simNum, deviceBean)).start();

    }

    /**
     * 不是天机卡，按电信卡查询
     */
    private void rechargeTelecomCard(BaseDeviceBean deviceBean) {
            try {
                Thread.sleep(1000);
                // The last argument 1 is passed straight to queryCard; its callback starts the
                // package query.
                TeleComSdkCall.queryCard(getActivity(), DeviceUtils.getValueByDPCode(deviceBean, "ipc_sim_num"), 1, result -> {
                    onTelecomRechargeResult(deviceBean, result);
                });
            } catch (Exception e) {
                e.printStackTrace();
                LoadingUtil.hideLoading();
                DeviceUtils.openDevice(getActivity(), deviceBean.devId);
            }


    }


    /**
     * 查询电信卡套餐，结果切回主线程处理
     */
    private void queryTelecomCard(BaseDeviceBean deviceBean) {
            try {
                Thread.sleep(1000);
                // The callback result is handed to postRechargeResult, which runs its handling on
                // the main thread.
                TeleComSdkCall.queryPackage(getActivity(), DeviceUtils.getValueByDPCode(deviceBean, "ipc_sim_num"), result -> {
                    postRechargeResult(deviceBean, result);
                });
            } catch (Exception e) {
                e.printStackTrace();
                LoadingUtil.hideLoading();
                DeviceUtils.openDevice(getActivity(), deviceBean.devId);
            }

    }

    /**
     * 子线程执行方法结果切换到主线程
     */
    private void postRechargeResult(BaseDeviceBean deviceBean, Object result) {
            // Hiding the loading indicator and opening the device are UI work, so they are posted
            // to the main thread executor.
            AppExecutors.getInstance().getMainThread().execute(() -> {
                onRechargeResult(result, deviceBean);

            });
    }

    /**
     * 处理充值结果，未取消充值则打开设备
     */
    private void onRechargeResult(Object result, BaseDeviceBean deviceBean) {
            LoadingUtil.hideLoading();
            // The result is cast to String; the literal "取消充值" makes the method return without
            // opening the device.
            if (TextUtils.equals("取消充值", ((String) result))) {
                return;
            }
            DeviceUtils.openDevice(getActivity(), deviceBean.devId);


    }


    /**
     * 查询卡片之后再查询套餐
     */
    private void onTelecomRechargeResult(BaseDeviceBean deviceBean, Object result) {
            // The card query result is not used; only its arrival starts the package query on a
            // new thread.
            new Thread(() -> queryTelecomCardInBackground(deviceBean)).start();

    }

    private void queryTelecomCardInBackground(BaseDeviceBean deviceBean) {
            queryTelecomCard(deviceBean);

    }

    private void checkSimStausUseThirdParty(DeviceBean deviceBean) {
        try {
            // Passes the SIM number, the context, the value 3 and two nulls to the recharge
            // request; exceptions are only printed.
            TeleComSdkCall.requestRechargeCode(DeviceUtils.getValueByDPCode(deviceBean, "ipc_sim_num"),
                    getContext(), 3, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void createMulti(DeviceBean deviceBean, String newText) {
        // An empty group name shows a warning and routes nowhere.
        if (TextUtils.isEmpty(newText)) {
            ToastUtil.showWarning(getString(com.solvivik.smart.home.R.string.group_name_empty));
            return;
        }
        // Passes the group name and the device's product id to the multi-screen creation route.
        ARouter.getInstance().build("/home/createMulti").withString("group_name", newText).withString("product_id", deviceBean.getProductId()).navigation();
    }

@Override
public void onDestroy() {
            super.onDestroy();
            // Clears the item click listener and drops the adapter reference when the fragment is
            // destroyed.
            if (deviceListAdapter != null) {
                deviceListAdapter.setOnItemClickListener(null);
                deviceListAdapter = null;
            }

    }
}
