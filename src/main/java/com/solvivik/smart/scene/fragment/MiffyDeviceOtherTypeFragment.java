/*
 * Shows the "other" datapoint options of one device condition and lets the user toggle them. A tap
 * on a non-virtual option replaces it with a copy whose checked state is flipped, rebuilds the
 * condition data around the updated list and pushes it to the host activity, which then saves it.
 * The host must be a MiffyDeviceConditionDetailActivity, because the result is delivered through
 * casts to that class.
 */
package com.solvivik.smart.scene.fragment;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calverex.smart.scene.device.databinding.DeviceOtherTypeFragmentBinding;
import com.calverex.smart.scene.model.device.DeviceConditionData;
import com.calverex.smart.scene.model.device.OtherTypeData;
import com.solvivik.smart.base.BaseFragment;
import com.solvivik.smart.scene.activity.MiffyDeviceConditionDetailActivity;
import com.solvivik.smart.scene.adapter.MiffyOtherDatapointAdapter;
import com.solvivik.smart.scene.viewmodel.SceneViewModel;

import java.util.List;

@SuppressLint("NonConstantResourceId")
public class MiffyDeviceOtherTypeFragment extends BaseFragment<DeviceOtherTypeFragmentBinding, SceneViewModel> {

    private DeviceConditionData conditionData;

    /**
     * The condition data is kept only in this field and is replaced with a rebuilt copy on each
     * toggle.
     */
    public MiffyDeviceOtherTypeFragment(DeviceConditionData conditionData) {
        this.conditionData = conditionData;
    }

    /**
     * Virtual options are ignored, and a null virtual marker counts as not virtual. For a real
     * option only checked is flipped (true becomes false); key, option, marker and duration are
     * carried over.
     */
    private void onOtherTypeItemClick(BaseQuickAdapter adapter, View view, int position) {
        OtherTypeData data = conditionData.getOtherTypeData().get(position);
        if (data.getVirtualItem() == null || !data.getVirtualItem()) {
            OtherTypeData otherType = new OtherTypeData(data.getDatapointKey(), data.getDatapointOption(), !data.getChecked(), data.getVirtualItem(), data.getDurationTime());
            List<OtherTypeData> otherTypeList = conditionData.getOtherTypeData();
            otherTypeList.set(position, otherType);
            // Every field of the old condition is copied except the option list, which now holds
            // the flipped entry at the tapped position.
            conditionData = new DeviceConditionData(conditionData.getDeviceId(), conditionData.getDatapointType(), conditionData.getDatapointId(), conditionData.getDatapointName(), conditionData.getDeviceIcon(), conditionData.getValueTypeData(), otherTypeList, conditionData.getEntityType(), conditionData.getExtraInfo(), conditionData.getMcGroups());
            ((MiffyDeviceConditionDetailActivity) getActivity()).setConditionData(conditionData);
            ((MiffyDeviceConditionDetailActivity) getActivity()).saveCondition(null);
        }
    }

    @Override
    public void initViews() {
        // The adapter shows the option list that onOtherTypeItemClick indexes by position.
        MiffyOtherDatapointAdapter adapter = new MiffyOtherDatapointAdapter(conditionData.getOtherTypeData());
        adapter.setOnItemClickListener(this::onOtherTypeItemClick);
        binding.rvOtherDatapoint.setAdapter(adapter);
    }

    @Override
    public DeviceOtherTypeFragmentBinding createBinding(LayoutInflater inflater) {
        return DeviceOtherTypeFragmentBinding.inflate(inflater);
    }
}
