/*
 * Shows the functions of one device or device group so the user can choose them as scene actions.
 * init reads the device type, scene, action index and entity id from the intent, asks the view
 * model for that entity's data points and observes the result. onDataPointsLoaded turns each
 * returned function into a DeviceActionDetailBean in the inherited deviceActionDetails list, which
 * the adapter displays. Row taps and the Next button hand control to base-class methods.
 */
package com.solvivik.smart.scene.activity;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calverex.smart.scene.device.databinding.ActionDatapointListActivityBinding;
import com.calverex.smart.scene.device.datapointdetail.DeviceActionDetailBean;
import com.calverex.smart.scene.model.NormalScene;
import com.calverex.smart.scene.model.action.SceneAction;
import com.calverex.smart.scene.model.constant.DeviceType;
import com.calverex.smart.scene.model.device.ActionDeviceDataPointList;
import com.calverex.smart.widget.common.toolbar.bean.TextType;
import com.calverex.smart.widget.common.toolbar.bean.ToolbarActionType;
import com.calverex.smart.widget.common.toolbar.bean.ToolbarBean;
import com.solvivik.smart.scene.R;
import com.solvivik.smart.scene.adapter.MiffyActionDatapointListAdapter;
import com.solvivik.smart.scene.viewmodel.SceneViewModel;

import java.util.List;

@SuppressLint("NonConstantResourceId")
public class MiffyDeviceActionDetailActivity extends
        MiffyBaseDeviceActionDetailActivity<ActionDatapointListActivityBinding, SceneViewModel> {
    private MiffyActionDatapointListAdapter datapointAdapter;

    private void onBackClick(View view) {
        finish();
    }

    private void onNextButtonClick(View view) {
        onNextClick();
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes deviceActionDetails directly, because the adapter was given that
        // same list.
        dispatchStepOrDialog(deviceActionDetails.get(position));
    }

    private void onDataPointsLoaded(List list) {
        if (list != null && list.size() > 0) {
            SceneAction sceneAction = null;
            // An actionIndex of -1 means no existing action is being edited, so sceneAction stays
            // null and nothing is pre-selected from the scene.
            if (actionIndex > -1) {
                sceneAction = scene.getActions().get(actionIndex);
            }
            for (int i = 0; i < list.size(); i++) {
                ActionDeviceDataPointList item = (ActionDeviceDataPointList) list.get(i);
                // For a group, entityId must parse as a long, or parseLong throws
                // NumberFormatException; the bean then stores the id from resolveGroupDevId
                // instead of the group id.
                DeviceActionDetailBean deviceActionDetailBean = new DeviceActionDetailBean(item.getId(),
                        item.getFunctionName(), item.getFunctionType(),
                        deviceType == DeviceType.COMMON_DEVICE ? entityId : resolveGroupDevId(Long.parseLong(entityId)));
                buildDeviceActionData(item.getDataPoints(), sceneAction, deviceActionDetailBean);
                // Runs after buildDeviceActionData so the chosen state is marked on data already
                // built for this function.
                markChosenActions(sceneAction, entityId, deviceActionDetailBean, item.getDataPoints());
                deviceActionDetails.add(deviceActionDetailBean);
            }
        }
        // Loading is cleared and the list refreshed even when the result is null or empty, so the
        // page never stays on its spinner.
        viewModel.showLoadingSuccessAsync();
        refreshActionList();
    }

    @Override
    public void init() {
        deviceType = DeviceType.valueOf(getIntent().getStringExtra("extra_device_type"));
        scene = (NormalScene) getIntent().getSerializableExtra("extra_scene_detail_data");
        // The default of -1 is read in onDataPointsLoaded as "no existing action".
        actionIndex = getIntent().getIntExtra("extra_device_index", -1);
        entityId = getIntent().getStringExtra("extra_device_id");
        binding.toolbar
                .setTitle(R.string.thing_smart_scene_choose_func)
                .addBackAction(view -> this.onBackClick(view))
                .addRightAction(new ToolbarBean(ToolbarActionType.Text, R.string.next, TextType.Bold,
                        view -> this.onNextButtonClick(view)));
        // finish() does not return, so the adapter and observer below are still set up when the id
        // is empty.
        if (!TextUtils.isEmpty(entityId)) {
            viewModel.postShowLoading();
            if (deviceType == DeviceType.COMMON_DEVICE) {
                viewModel.loadActionDeviceDps(entityId);
            } else {
                viewModel.loadActionGroupDeviceDps(entityId);
            }
        } else {
            finish();
        }
        datapointAdapter = new MiffyActionDatapointListAdapter(deviceActionDetails);
        datapointAdapter.setOnItemClickListener((adapter, view, position) -> this.onItemClick(adapter, view, position));
        binding.rvDatapoint.setAdapter(datapointAdapter);
        // With no item animator, setList refreshes redraw rows without change animations.
        binding.rvDatapoint.setItemAnimator(null);

        // LiveData delivers its latest value when observed, so registering after the load request
        // still receives the result.
        viewModel.getActionDataPoints().observe(this, list -> {
            onDataPointsLoaded(list);
        });
    }

    @Override
    public ActionDatapointListActivityBinding createBinding(LayoutInflater inflater) {
        return ActionDatapointListActivityBinding.inflate(inflater);
    }

    @Override
    void refreshActionList() {
        // The same list object is passed each time, so every change made to deviceActionDetails
        // shows after this call.
        datapointAdapter.setList(deviceActionDetails);
    }

    @Override
    public String getPageName() {
        return null;
    }

}
