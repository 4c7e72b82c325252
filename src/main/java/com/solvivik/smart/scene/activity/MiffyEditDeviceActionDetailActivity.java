/*
 * Lets the user pick data-point actions for one device or device group inside a scene. init reads
 * the device type, the scene, the action index and the entity id from the intent, then asks the
 * view model to load data points for either a single device or a group. A loading dialog is
 * scheduled to appear only if loading takes longer than 750 ms. When the data points arrive,
 * populateActionItems turns each entry into a DeviceActionDetailBean and pre-fills it from the
 * existing scene action, if there is one. It then hides the loader and, when editing, opens the
 * first bean marked as edited.
 */
package com.solvivik.smart.scene.activity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;

import com.calverex.smart.scene.business.util.UIUtil;
import com.calverex.smart.scene.device.databinding.EditActionDatapointListActivityBinding;
import com.calverex.smart.scene.device.datapoint.ActionDeviceLoadingFragment;
import com.calverex.smart.scene.device.datapointdetail.DeviceActionDetailBean;
import com.calverex.smart.scene.model.NormalScene;
import com.calverex.smart.scene.model.action.SceneAction;
import com.calverex.smart.scene.model.constant.DeviceType;
import com.calverex.smart.scene.model.device.ActionDeviceDataPointList;
import com.solvivik.smart.scene.viewmodel.SceneViewModel;

import dagger.hilt.android.AndroidEntryPoint;

import java.util.List;
import java.util.Objects;

@AndroidEntryPoint
@SuppressLint("NonConstantResourceId")
public class MiffyEditDeviceActionDetailActivity extends MiffyBaseDeviceActionDetailActivity<EditActionDatapointListActivityBinding, SceneViewModel> {

    private ActionDeviceLoadingFragment loadingFragment;
    /**
     * The handler uses the looper of the thread that constructs the activity. It holds only the
     * delayed loader-show task, so clearing all of its callbacks cancels just that task.
     */
    private final Handler handler = new Handler();

    private void showLoadingFragment(ActionDeviceLoadingFragment loadingFragment) {
        if (!isFinishing() && !isDestroyed()) {
            loadingFragment.show(getSupportFragmentManager(), ActionDeviceLoadingFragment.class.getSimpleName());
        }
    }

    /**
     * Removes any pending show before posting a new one, so at most one delayed show is queued.
     * The fragment is returned right away so populateActionItems can cancel or dismiss it later.
     */
    private ActionDeviceLoadingFragment initLoading() {
        ActionDeviceLoadingFragment loadingFragment = ActionDeviceLoadingFragment.newInstance();
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(() -> {
            showLoadingFragment(loadingFragment);
        }, 750);
        return loadingFragment;
    }

    /**
     * Items come in as a raw list and each one is cast to ActionDeviceDataPointList. For a group,
     * entityId is parsed as a long, so it must be numeric. When actionIndex is not -1, the
     * matching scene action is used to pre-fill and mark the choices already made.
     */
    private void populateActionItems(List list) {
        if (list != null && list.size() > 0) {
            SceneAction action = null;
            if (actionIndex > -1) {
                List<SceneAction> actions = scene.getActions();
                Objects.requireNonNull(actions);
                action = actions.get(actionIndex);
            }
            for (Object item : list) {
                ActionDeviceDataPointList actionBean = (ActionDeviceDataPointList) item;
                DeviceActionDetailBean bean = new DeviceActionDetailBean(
                        actionBean.getId(),
                        actionBean.getFunctionName(),
                        actionBean.getFunctionType(),
                        deviceType == DeviceType.COMMON_DEVICE ? entityId : resolveGroupDevId(Long.parseLong(entityId))
                );

                buildDeviceActionData(actionBean.getDataPoints(), action, bean);
                markChosenActions(action, entityId, bean, actionBean.getDataPoints());

                deviceActionDetails.add(bean);
            }
        }
        // Runs even for a null or empty list, so the loading state always ends once data arrives.
        // The pending show is cancelled first. dismiss is called only if the fragment was actually
        // added, because the delayed show may never have run.
        viewModel.showLoadingSuccessAsync();
        handler.removeCallbacksAndMessages(null);
        if (loadingFragment.isAdded()) {
            loadingFragment.dismiss();
        }
        // The break opens a step or dialog for only the first bean flagged as edited.
        if (actionIndex > -1) {
            for (DeviceActionDetailBean bean : deviceActionDetails) {
                if (bean.isHasEdit()) {
                    dispatchStepOrDialog(bean);
                    break;
                }
            }
        }
    }

    @Override
    public EditActionDatapointListActivityBinding createBinding(LayoutInflater inflater) {
        return EditActionDatapointListActivityBinding.inflate(inflater);
    }

    @Override
    public String getToolBarTitle() {
        return null;
    }

    @Override
    public void init() {
        getWindow().setDimAmount(0f);
        UIUtil.INSTANCE.transparentSystemBar(this);
        // Enum valueOf throws if the extra is missing or does not match a DeviceType name.
        deviceType = DeviceType.valueOf(getIntent().getStringExtra("extra_device_type"));
        scene = (NormalScene) getIntent().getSerializableExtra("extra_scene_detail_data");
        // Falls back to -1 when the extra is absent, which the rest of this class treats as having
        // no existing action to edit.
        actionIndex = getIntent().getIntExtra("extra_device_index", -1);
        entityId = getIntent().getStringExtra("extra_device_id");

        if (TextUtils.isEmpty(entityId)) {
            finish();
        } else {
            viewModel.postShowLoading();
            if (deviceType == DeviceType.COMMON_DEVICE) {
                viewModel.loadActionDeviceDps(entityId);
            } else {
                viewModel.loadActionGroupDeviceDps(entityId);
            }
        }
        // Runs even after finish() when the id is empty; showLoadingFragment checks for a
        // finishing activity before showing.
        loadingFragment = initLoading();
        viewModel.getActionDataPoints().observe(this, this::populateActionItems);
    }

    @Override
    void refreshActionList() {
    }
}
