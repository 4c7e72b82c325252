/*
 * Lets the user choose a room from a layout of tags: each list of room names from the view model
 * is passed to the tag adapter, and a tag selection reports the selected position back to the view
 * model.
 */
package com.solvivik.smart.device.activity;

import android.view.LayoutInflater;

import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.device.databinding.ActivityDeviceInfoEditBinding;
import com.solvivik.smart.device.viewmodel.DeviceInfoEditManageViewModel;
import com.solvivik.smart.view.adapter.TagAdapter;
import com.solvivik.smart.view.tag.FlowTagLayout;

import java.util.List;

public class DeviceInfoEditActivity extends BaseActivity<ActivityDeviceInfoEditBinding, DeviceInfoEditManageViewModel> {
    private TagAdapter tagAdapter;

    @Override
    public String getToolBarTitle() {
        return null;
    }

    @Override
    public void init() {
        tagAdapter = new TagAdapter<>(this);
        binding.tagLayout.setAdapter(tagAdapter);
        // The checked mode is set after the adapter is attached; the listener below reads only the
        // first entry of the selected list.
        binding.tagLayout.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_SINGLE);

        viewModel.getRoomNames().observe(this, this::updateTags);
        binding.tagLayout.setOnTagSelectListener(this::onTagSelected);
    }

    @Override
    public ActivityDeviceInfoEditBinding createBinding(LayoutInflater inflater) {
        return ActivityDeviceInfoEditBinding.inflate(inflater);
    }

    private void onTagSelected(FlowTagLayout parent, List selectedList) {
        // An empty selection is ignored, so the view model is not told about it.
        if (selectedList.size() > 0) {
            // The list holds positions as Integers; only the first is passed on.
            viewModel.onPositionSelected((Integer) selectedList.get(0));
        }
    }

    private void updateTags(List<String> list) {
        tagAdapter.setData(list);
    }
}
