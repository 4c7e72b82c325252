/*
 * Shows a room's name, the devices in it and the other devices that can be added, and lets the
 * user rename the room, move devices in or out and reorder them. init takes the name from the
 * launch extra, installs two RoomSettingAdapter lists, registers the observers and then calls
 * RoomSettingViewModel.init with room_id and home_id. A child click in the add list goes to
 * addDeviceToRoom and one in the room list goes to removeDeviceFromRoom; the view model's three
 * LiveData streams feed both lists and the name row. The title-bar button, labelled save, sends
 * the room list's current order to sortDevices.
 */
package com.solvivik.smart.homemanager.activity;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solvivik.module.homemanager.R;
import com.solvivik.module.homemanager.databinding.ActivityRoomSettingBinding;
import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.homemanager.adapter.RoomSettingAdapter;
import com.solvivik.smart.homemanager.viewmodel.RoomSettingViewModel;

import java.util.List;

/**
 * @ClassName: 房间设置UI
 * @Description: 房间设置UI
 */

public class RoomSettingActivity extends BaseActivity<ActivityRoomSettingBinding, RoomSettingViewModel>{

    /**
     * deviceAdapter backs roomRecyclerView with the room's own devices; groupAdapter backs
     * addRecyclerView with the other devices and is switched to edit mode in init.
     */
    private RoomSettingAdapter deviceAdapter = new RoomSettingAdapter();
    private RoomSettingAdapter groupAdapter = new RoomSettingAdapter();

    //点击事件
    private void initListener() {
        // 点击房间设备
        deviceAdapter.setOnItemChildClickListener((adapter, view, position) -> onDeviceItemClick(adapter, view, position));
        // 点击其他设备
        groupAdapter.setOnItemChildClickListener((adapter, view, position) -> onGroupItemClick(adapter, view, position));

        //其他设备
        viewModel.getOtherDevicesLiveData().observe(this, groups -> onGroupsLoaded(groups));
        //房间设备
        viewModel.getRoomDevicesLiveData().observe(this, items -> onDevicesLoaded(items));
        //房间名称
        viewModel.getRoomNameLiveData().observe(this, name -> showRoomName(name));
        binding.llName.setOnClickListener(v -> onNameClick(v));
    }

    private void onGroupItemClick(BaseQuickAdapter adapter, View view, int position) {
        viewModel.addDeviceToRoom(groupAdapter.getItem(position));
    }

    private void onDeviceItemClick(BaseQuickAdapter adapter, View view, int position) {
        viewModel.removeDeviceFromRoom(deviceAdapter.getItem(position));
    }

    //其他设备
    private void onGroupsLoaded(List devices) {
        // tvNoHomeDevice is visible only when the other-devices list has entries; a null or empty
        // list hides it.
        if (devices == null || devices.isEmpty()) {
            binding.tvNoHomeDevice.setVisibility(View.GONE);
        } else {
            binding.tvNoHomeDevice.setVisibility(View.VISIBLE);
        }
        groupAdapter.setList(devices);
    }

    //房间设备
    private void onDevicesLoaded(List devices) {
        // rlLine likewise shows only while the room has at least one device.
        if (devices == null || devices.isEmpty()) {
            binding.rlLine.setVisibility(View.GONE);
        } else {
            binding.rlLine.setVisibility(View.VISIBLE);
        }
        deviceAdapter.setList(devices);
    }

    private void onNameClick(View view) {
        // The dialog is filled with the name passed at launch, not with any name the observer has
        // shown since.
        viewModel.showEditRoomNameDialog(this, getIntent().getStringExtra("name"));
    }

    private void showRoomName(String name) {
        binding.tvSubTitle.setText(name);
    }

    @Override
    public String getToolBarTitle() {
        return getString(R.string.room_setting);
    }


    @Override
    public void init() {
        //房间名称
        binding.tvSubTitle.setText(getIntent().getStringExtra("name"));
        setTitleText(getString(R.string.save));
        setTitleBarVisible(true);


        groupAdapter.setEditMode(true);
        binding.addRecyclerView.setAdapter(groupAdapter);

        binding.roomRecyclerView.setAdapter(deviceAdapter);

        initListener();
        // Missing ids arrive as -1L; the observers are registered just before this call.
        viewModel.init(getIntent().getLongExtra("room_id", -1L),
                getIntent().getLongExtra("home_id", -1L));

        deviceAdapter.getDraggableModule().setSwipeEnabled(false);
        // Drag is on from the start, so the room list can be reordered without an edit toggle, and
        // onRightClick saves that order.
        deviceAdapter.getDraggableModule().setDragEnabled(true);
        deviceAdapter.getDraggableModule().getItemTouchHelperCallback().setSwipeMoveFlags(48);
    }

    @NonNull
    @Override
    public ActivityRoomSettingBinding createBinding(@NonNull LayoutInflater inflater) {
        return ActivityRoomSettingBinding.inflate(inflater);
    }

    //点击保存
    @Override
    public void onRightClick(View view) {
        viewModel.sortDevices(deviceAdapter.getData());
    }
}
