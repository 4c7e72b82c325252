/*
 * Lets the user pick a device for a scene, with one tab per room. init chooses between loading
 * condition devices and action devices, then observes the view model's map from room to devices.
 * onRoomDevicesLoaded builds one MiffyDeviceChooseFragment per room key and one tab title per
 * room, attaches them to the view pager and links the tab strip to it.
 */
package com.solvivik.smart.scene.activity;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.calverex.smart.scene.business.util.RoomData;
import com.calverex.smart.scene.device.databinding.DeviceChooseActivityBinding;
import com.calverex.smart.scene.model.NormalScene;
import com.calverex.smart.scene.model.constant.DeviceType;
import com.calverex.smart.scene.model.device.DeviceChooseItem;
import com.calverex.smart.widget.adapter.SectionPagerAdapter;
import com.solvivik.smart.scene.fragment.MiffyDeviceChooseFragment;
import com.solvivik.smart.scene.viewmodel.SceneViewModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressLint("NonConstantResourceId")
public class MiffyDeviceChooseActivity extends MiffySceneBaseActivity<DeviceChooseActivityBinding, SceneViewModel> {

    /**
     * Tab order follows the map's key iteration order, and index matches each room's tab position.
     */
    private void onRoomDevicesLoaded(Map roomDeviceMap) {
        viewModel.showLoadingSuccessAsync();
        if (roomDeviceMap != null && roomDeviceMap.size() > 0) {
            List<String> roomNames = new ArrayList<>();
            List<Fragment> fragments = new ArrayList<>();
            int index = 0;
            RoomData roomData;
            for (Iterator roomIterator = ((Set<RoomData>) roomDeviceMap.keySet()).iterator(); roomIterator.hasNext(); ++index) {
                roomData = (RoomData) roomIterator.next();
                roomNames.add(roomData.getRoomName());
                List roomDevices = new ArrayList();
                // A room with a null or empty device roomDevices still gets a tab, with an empty roomDevices.
                if (roomDeviceMap.get(roomData) != null && ((List<DeviceChooseItem>) roomDeviceMap.get(roomData)).size() > 0) {
                    for (DeviceChooseItem item : (List<DeviceChooseItem>) roomDeviceMap.get(roomData)) {
                        // Group devices are left out of every room's roomDevices.
                        if (DeviceType.GROUP_DEVICE != item.getDeviceType()) {
                            roomDevices.add(item);
                        }
                    }
                }
                // Every fragment receives the same scene from the intent, read again for each
                // room.
                fragments.add(new MiffyDeviceChooseFragment(index, roomDevices, (NormalScene) getIntent().getSerializableExtra("extra_scene_detail_data")));
            }

            // Titles and fragments are added in the same loop, so their arrays line up by
            // position.
            SectionPagerAdapter chooseDevicePagerAdapter = new SectionPagerAdapter(getSupportFragmentManager(), roomNames.toArray(new String[0]), fragments.toArray(new Fragment[0]), null, null);
            binding.vpChooseDevice.setAdapter(chooseDevicePagerAdapter);

            // Must follow setAdapter so the tab strip can read the pager's pages and titles.
            binding.tabChooseDevice.setViewPager(binding.vpChooseDevice);

        } else {
            // A null or empty map shows only the empty-state text and creates no tabs.
            binding.tvDeviceEmpty.setVisibility(View.VISIBLE);
        }
    }

    private void onBackClick(View view) {
        finish();
    }

    @Override
    public void init() {
        // 0 is the default and selects the action device list; any other value is passed on as the
        // condition type.
        int conditionType = getIntent().getIntExtra("extra_condition_type", 0);
        binding.ivBackArrow.setOnClickListener(view -> this.onBackClick(view));

        // The loading state is cleared in onRoomDevicesLoaded, including when the map is empty.
        viewModel.postShowLoading();
        if (conditionType != 0) {
            viewModel.loadConditionDeviceIds(conditionType);
        } else {
            viewModel.loadActionDeviceIds();
        }

        // LiveData delivers its latest value when observed, so registering after the load request
        // still receives the map.
        viewModel.getRoomDeviceMap().observe(this, roomDeviceMap -> {
            onRoomDevicesLoaded(roomDeviceMap);
        });
    }

    @Override
    public DeviceChooseActivityBinding createBinding(LayoutInflater inflater) {
        return DeviceChooseActivityBinding.inflate(inflater);
    }

    @Override
    public String getPageName() {
        return null;
    }

}
