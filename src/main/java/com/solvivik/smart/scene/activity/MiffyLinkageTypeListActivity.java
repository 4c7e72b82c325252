/*
 * Shows a two-entry list of linkage kinds for the scene passed in under "extra_scene_detail_data"
 * and opens the linkage chooser for the tapped entry. init counts the scene's actions for each
 * kind, builds both entries with those counts and an enable flag, and wires up the list adapter.
 * The click handler reads the tapped entry from the same list init built and passes the scene on
 * unchanged to MiffyChooseLinkageActivity. The scene is only read here, never modified.
 */
package com.solvivik.smart.scene.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calverex.smart.scene.action.databinding.LinkageTypeListActivityBinding;
import com.calverex.smart.scene.edit.plug.api.action.bean.ActionLinkeageBean;
import com.calverex.smart.scene.model.NormalScene;
import com.calverex.smart.scene.model.action.SceneAction;
import com.calverex.smart.scene.model.constant.ActionConstantKt;
import com.calverex.smart.scene.model.constant.SceneType;
import com.solvivik.smart.scene.R;
import com.solvivik.smart.scene.adapter.MiffyLinkageTypeAdapter;
import com.solvivik.smart.scene.viewmodel.SceneViewModel;
import com.solvivik.smart.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 智能联动
 */
@SuppressLint("NonConstantResourceId")
public class MiffyLinkageTypeListActivity extends MiffySceneBaseActivity<LinkageTypeListActivityBinding, SceneViewModel> {


    private void onLinkageItemClick(List linkageTypeList,  NormalScene sceneDetailData , BaseQuickAdapter adapter, View view, int position) {
        // position indexes linkageTypeList directly, which works because the adapter was built
        // from this same list and the list is not changed after init.
        ActionLinkeageBean action = (ActionLinkeageBean) linkageTypeList.get(position);
        // Both entries built in init carry one of these two types, so every tap reaches the inner
        // check.
        if ("ruleEnable".equals(action.getType()) || "ruleTrigger".equals(action.getType())) {
            // Only the execute-scene entry can be disabled, because init sets its flag to false
            // unless the scene is an automation with at least one condition; in that case a
            // warning toast is shown instead of navigating.
            if (!action.getEnable() && getString(R.string.thing_execute_secene).equals(action.getName())) {
                ToastUtil.showWarning(getString(R.string.scene_manual_not_support_one_click_execute));
            } else {
                // The chooser is told which scene type to list: the manual type for the
                // execute-scene entry and the automation type for the other one.
                startActivity(new Intent(this, MiffyChooseLinkageActivity.class).putExtra("extra_normal_type", getString(R.string.thing_execute_secene).equals(action.getName()) ? SceneType.SCENE_TYPE_MANUAL.getType() : SceneType.SCENE_TYPE_AUTOMATION.getType()).putExtra("extra_scene_detail_data", sceneDetailData));
            }
        }
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    @Override
    public void init() {
        // The scene must be present in the intent, since its actions and conditions are read below
        // without a null check.
        NormalScene sceneDetailData = (NormalScene) getIntent().getSerializableExtra("extra_scene_detail_data");
        binding.toolbar.setTitle(R.string.scene_execute_smart).addBackAction(this::onBackClick);
        int triggerCount = 0;
        int autoCount = 0;

        // 计算动作数量
        if (sceneDetailData.getActions() != null && sceneDetailData.getActions().size() > 0) {
            for (SceneAction action : sceneDetailData.getActions()) {
                // An action counts toward the automation entry when its executor is one of the
                // values in the automation type array; the ruleTrigger test below runs
                // independently on the same action.
                if (Arrays.asList(ActionConstantKt.getAutomationTypeArray()).contains(action.getActionExecutor())) {
                    autoCount++;
                }
                if ("ruleTrigger".equals(action.getActionExecutor())) {
                    triggerCount++;
                }
            }
        }

        // 创建联动类型数据
        List<ActionLinkeageBean> linkageTypeList = new ArrayList();
        // Example: an automation scene with two conditions gives enable true, while a manual scene
        // or one with null or empty conditions gives false, which the click handler turns into a
        // warning.
        linkageTypeList.add(new ActionLinkeageBean(getString(R.string.thing_execute_secene), triggerCount, sceneDetailData.getConditions() == null || sceneDetailData.getConditions().isEmpty() || sceneDetailData.sceneType() != SceneType.SCENE_TYPE_AUTOMATION ? false : true, "ruleTrigger"));
        linkageTypeList.add(new ActionLinkeageBean(getString(R.string.thing_touch_smart), autoCount, true, "ruleEnable"));

        BaseQuickAdapter adapter = new MiffyLinkageTypeAdapter(linkageTypeList);
        // The lambda captures the list and the scene, so the click handler needs no fields.
        adapter.setOnItemClickListener((adapter12, view, position) -> onLinkageItemClick(linkageTypeList, sceneDetailData, adapter12, view, position));
        binding.rvLinkageType.setAdapter(adapter);
    }

    @Override
    public LinkageTypeListActivityBinding createBinding(LayoutInflater layoutInflater) {
        return LinkageTypeListActivityBinding.inflate(layoutInflater);
    }

    @Override
    public String getToolBarTitle() {
        return null;
    }
}
