/*
 * Lists the devices a user can pick while building a scene, then routes a tap by the item's type.
 * Action items open the device action editor after two checks that stop with a warning: a group
 * device with no members, or an offline ZigBee sub-device. Condition items open the datapoint list
 * without any checks. Both pass the scene along. The device list and the scene travel in the
 * fragment arguments and are read back in initViews, so a system-recreated instance sees the same
 * data.
 */
package com.solvivik.smart.scene.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calverex.smart.scene.business.util.DeviceUtil;
import com.calverex.smart.scene.device.databinding.DeviceChooseFragmentBinding;
import com.calverex.smart.scene.model.NormalScene;
import com.calverex.smart.scene.model.constant.DeviceChooseType;
import com.calverex.smart.scene.model.constant.DeviceType;
import com.calverex.smart.scene.model.device.DeviceChooseItem;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.solvivik.smart.base.BaseFragment;
import com.solvivik.smart.scene.R;
import com.solvivik.smart.scene.activity.MiffyConditionDatapointListActivity;
import com.solvivik.smart.scene.activity.MiffyDeviceActionDetailActivity;
import com.solvivik.smart.scene.adapter.MiffyDeviceChooseAdapter;
import com.solvivik.smart.scene.viewmodel.SceneViewModel;
import com.solvivik.smart.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NonConstantResourceId")
public class MiffyDeviceChooseFragment extends BaseFragment<DeviceChooseFragmentBinding, SceneViewModel> {

    private List<DeviceChooseItem> devices;
    private NormalScene scene;

    /**
     * Used by the system when it restores the fragment; the devices and the scene come back from
     * the arguments.
     */
    public MiffyDeviceChooseFragment() {
    }

    /**
     * The devices are copied into an ArrayList so the value stored is Serializable whatever list
     * type the caller passed; later changes to the caller's list are not seen. The scene is stored
     * as given, so NormalScene must be Serializable.
     */
    public MiffyDeviceChooseFragment(int chooseType, List<DeviceChooseItem> devices, NormalScene scene) {
        Bundle arguments = new Bundle();
        arguments.putSerializable("devices", devices == null ? null : new ArrayList<>(devices));
        arguments.putSerializable("scene", scene);
        setArguments(arguments);
    }

    /**
     * The position indexes the devices field, which is the list handed to the adapter in
     * initViews. A group's device id is parsed as a long, for example "12" becomes 12L; a
     * non-numeric id throws NumberFormatException.
     */
    private void onDeviceItemClick(BaseQuickAdapter adapter, View view, int position) {
        DeviceChooseItem item = devices.get(position);
        if (DeviceChooseType.DEVICE_CHOOSE_ACTION == item.getType()) {
            if (item.getDeviceType() == DeviceType.GROUP_DEVICE) {
                if (isGroupEmpty(Long.parseLong(item.getDeviceId()))) {
                    ToastUtil.showWarning(getString(R.string.scene_group_none));
                    return;
                }
            }
            // A device that DeviceUtil cannot find skips this check and still opens the action
            // editor; only a found ZigBee sub-device that is offline is blocked.
            if (DeviceUtil.INSTANCE.getDevice(item.getDeviceId()) != null &&
                    DeviceUtil.INSTANCE.getDevice(item.getDeviceId()).isZigBeeSubDev() &&
                    !DeviceUtil.INSTANCE.getDevice(item.getDeviceId()).getIsOnline()) {
                ToastUtil.showWarning(getString(R.string.scene_zigbee_offline));
                return;
            }
            // The device type is sent as its enum name, so the receiver gets a string to map back
            // to DeviceType.
            startActivity(new Intent(requireContext(), MiffyDeviceActionDetailActivity.class)
                    .putExtra("extra_device_id", item.getDeviceId())
                    .putExtra("extra_device_type", item.getDeviceType().name())
                    .putExtra("extra_scene_detail_data", scene));
        } else if (DeviceChooseType.DEVICE_CHOOSE_CONDITION == item.getType()) {
            startActivity(new Intent(requireContext(), MiffyConditionDatapointListActivity.class)
                    .putExtra("extra_device_id", item.getDeviceId())
                    .putExtra("extra_scene_detail_data", scene));
        }
    }

    /**
     * A null member list counts as empty, just like a list with no entries.
     */
    private Boolean isGroupEmpty(Long groupId) {
        List<DeviceBean> groupDevices = DeviceUtil.INSTANCE.getGroupDevices(groupId);
        return groupDevices == null || groupDevices.isEmpty();
    }

    @Override
    public void initViews() {
        // requireArguments throws IllegalStateException if no arguments were set. The unchecked
        // cast yields null when the fragment was built with a null device list.
        devices = (List<DeviceChooseItem>) requireArguments().getSerializable("devices");
        scene = (NormalScene) requireArguments().getSerializable("scene");
        MiffyDeviceChooseAdapter adapter = new MiffyDeviceChooseAdapter(devices);
        adapter.setOnItemClickListener(this::onDeviceItemClick);
        binding.rvDeviceChoose.setAdapter(adapter);

        // Both a null list and an empty list show the empty-state text in place of the list.
        if (devices != null && devices.size() > 0) {
            binding.rvDeviceChoose.setVisibility(View.VISIBLE);
            binding.tvDeviceEmpty.setVisibility(View.GONE);
        } else {
            binding.rvDeviceChoose.setVisibility(View.GONE);
            binding.tvDeviceEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public DeviceChooseFragmentBinding createBinding(LayoutInflater inflater) {
        return DeviceChooseFragmentBinding.inflate(inflater);
    }
}
