/*
 * Lets the user choose which other scenes the edited scene's actions link to, then writes those
 * choices into its action list and opens the scene detail screen. init reads the scene and the
 * wanted scene type from the Intent, loads scenes through the view model and fills linkageList,
 * pre-checking entries the scene already targets. onItemClick toggles entries, and onNextClick
 * merges checked entries into the actions and strips linkage actions for unchecked ones.
 */
package com.solvivik.smart.scene.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calverex.scene.core.bean.ActionBase;
import com.calverex.scene.core.protocol.b.usualimpl.LinkageRuleActionBuilder;
import com.calverex.smart.scene.action.databinding.ChooseLinkageActivityBinding;
import com.calverex.smart.scene.action.linkage.ChooseLinkageData;
import com.calverex.smart.scene.business.util.MapUtil;
import com.calverex.smart.scene.model.NormalScene;
import com.calverex.smart.scene.model.action.SceneAction;
import com.calverex.smart.scene.model.constant.SceneType;
import com.calverex.smart.scene.pedestal.utils.SceneBuildUtil;
import com.calverex.smart.widget.common.action_sheet.ThingCommonActionSheet;
import com.calverex.smart.widget.common.action_sheet.api.IThingCommonActionSheet;
import com.calverex.smart.widget.common.toolbar.bean.TextType;
import com.calverex.smart.widget.common.toolbar.bean.ToolbarActionType;
import com.calverex.smart.widget.common.toolbar.bean.ToolbarBean;
import com.solvivik.smart.scene.R;
import com.solvivik.smart.scene.adapter.MiffyChooseLinkageAdapter;
import com.solvivik.smart.scene.viewmodel.SceneViewModel;
import com.solvivik.smart.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 选择联动页面
 */
@SuppressLint("NonConstantResourceId")
public class MiffyChooseLinkageActivity extends MiffySceneBaseActivity<ChooseLinkageActivityBinding, SceneViewModel> {

    /**
     * Rows shown by the adapter. A tap replaces an entry with a new ChooseLinkageData instead of
     * editing it, so indexes stay aligned with adapter positions.
     */
    private final List<ChooseLinkageData> linkageList = new ArrayList<>();
    private MiffyChooseLinkageAdapter adapter;

    /**
     * Scene being edited, taken from the Intent in init. It is read to pre-check rows and
     * rewritten by onNextClick.
     */
    private NormalScene scene;
    /**
     * Decides which loaded scenes become rows, which toolbar and empty-state texts appear, and how
     * taps behave.
     */
    private SceneType sceneType ;


    /**
     * For automation rows, a row whose conditions include geofencing is refused with a warning,
     * and checking a row first asks through an action sheet. Unchecking a row, or tapping any
     * manual row, just flips the checked flag and keeps the current switch value.
     */
    private void onItemClick(BaseQuickAdapter adapter, View v, int position) {
        ChooseLinkageData item = linkageList.get(position);
        if (sceneType == SceneType.SCENE_TYPE_AUTOMATION){
            //地理围栏的场景不能添加到自动化中
            if (item.getContainGeo()){
                ToastUtil.showWarning(getString(R.string.scene_can_not_add_location_auto));
                return;
            }
            //选择
            if (!item.getChecked()){
                List<String>  types = new ArrayList<>();
                types.add(getString(R.string.thing_disable));
                types.add(getString(R.string.thing_touch));
                new ThingCommonActionSheet.Builder(this)
                        .setOptions(types, (IThingCommonActionSheet sheetView, int which, CharSequence currentName) -> {
                            //禁用
                            if (which != 1){
                                // The sheet opens only for unchecked rows, so !item.getChecked()
                                // is true here. Option index 1 checks the row with its switch
                                // true; any other index checks it with the switch false.
                                linkageList.set(position,new ChooseLinkageData(item.getLinkageColor(),item.getLinkageId(),item.getLinkageName(),!item.getChecked() ,false,item.getSceneType(),item.getContainGeo()));
                            }else{
                                linkageList.set(position,new ChooseLinkageData(item.getLinkageColor(),item.getLinkageId(),item.getLinkageName(),!item.getChecked() ,true,item.getSceneType(),item.getContainGeo()));
                            }
                            this.adapter.setList(linkageList);

                        })
                        .show();
            }else{
                //取消选择
                linkageList.set(position,new ChooseLinkageData(item.getLinkageColor(),item.getLinkageId(),item.getLinkageName(),!item.getChecked() ,item.getSwitch(),item.getSceneType(),item.getContainGeo()));
                this.adapter.setList(linkageList);
            }
        }else{
            linkageList.set(position,new ChooseLinkageData(item.getLinkageColor(),item.getLinkageId(),item.getLinkageName(),!item.getChecked() ,item.getSwitch(),item.getSceneType(),item.getContainGeo()));
            this.adapter.setList(linkageList);
        }

    }

    private void onBackClick(View v) {
        onBackPressed();
    }

    /**
     * At least one checked row is required. Otherwise a warning chosen by sceneType is shown and
     * the screen stays open.
     */
    private void onNextClick(View v){
        boolean hasChoosed = false;
        for (ChooseLinkageData linkageData:linkageList){
            if (linkageData.getChecked()){
                hasChoosed = true;
                break;
            }
        }
        if (!hasChoosed){
            ToastUtil.showWarning(getString(sceneType == SceneType.SCENE_TYPE_AUTOMATION ? R.string.thing_scene_please_select_touch_smart : R.string.thing_scene_please_select_scene_smart));
            return;
        }
        // The scene's own list is used when present, so the merges below change it in place before
        // the filtered copy replaces it.
        List<SceneAction> actions = scene.getActions();
        if (actions ==null) actions = new ArrayList<>();
        for (ChooseLinkageData it:linkageList){
            if (!it.getChecked()) {
                continue;
            }
            // A checked manual row becomes a ruleTrigger linkage action, added only when no
            // ruleTrigger action already targets that id, so pressing Next again adds no
            // duplicate.
            if (it.getSceneType() == SceneType.SCENE_TYPE_MANUAL){
                boolean hasManualScene = false;
                for (SceneAction action:actions){
                    if ("ruleTrigger".equals(action.getActionExecutor())){
                        if (action.getEntityId().equals(it.getLinkageId())){
                            hasManualScene = true;
                            break;
                        }
                    }
                }
                if (!hasManualScene){
                    ActionBase actionBase = SceneBuildUtil.INSTANCE.buildAction("linkage",new LinkageRuleActionBuilder().setLinkageOperator("ruleTrigger").setLinkageRuleId(it.getLinkageId()));
                    SceneAction sceneAction = new SceneAction(actionBase);
                    sceneAction.setEntityName(it.getLinkageName());
                    actions.add(sceneAction);
                }
            }else if (it.getSceneType() == SceneType.SCENE_TYPE_AUTOMATION){
                // Any action with the same entity id is reused, with its executor rewritten to
                // ruleEnable when the row's switch is true and to ruleDisable otherwise. Example:
                // switch true and an existing ruleDisable action for that id gives ruleEnable. A
                // new action is appended only when nothing matches.
                boolean isAdd = false;
                for (SceneAction action:actions){
                    if (action.getEntityId().equals(it.getLinkageId())){
                        action.setActionExecutor(it.getSwitch() ? "ruleEnable" :"ruleDisable");
                        isAdd = true;
                        break;
                    }
                }
                if (!isAdd){
                    ActionBase actionBase = SceneBuildUtil.INSTANCE.buildAction("linkage",new LinkageRuleActionBuilder().setLinkageOperator(it.getSwitch() ? "ruleEnable" : "ruleDisable").setLinkageRuleId(it.getLinkageId()));
                    SceneAction sceneAction = new SceneAction(actionBase);
                    sceneAction.setEntityName(it.getLinkageName());
                    actions.add(sceneAction);
                }
            }
        }
        //如果存在取消选择的联动 需要从选中的actions中去除
        List<SceneAction>  choosedSceneActions = new ArrayList<>();
        // ruleTrigger, ruleEnable and ruleDisable actions are dropped when their id belongs to an
        // unchecked row. Everything else keeps its order. Example: with A checked and B unchecked,
        // [trigger A, trigger B, delay] becomes [trigger A, delay].
        for (SceneAction sceneAction:actions){
            if ("ruleTrigger".equals(sceneAction.getActionExecutor()) ){
                boolean isFind = false;
                for (ChooseLinkageData item:linkageList){
                    if (item.getLinkageId().equals(sceneAction.getEntityId())){
                        if (!item.getChecked()){
                            isFind = true;
                            break;
                        }
                    }
                }
                if (isFind){
                    continue;
                }
                choosedSceneActions.add(sceneAction);
            }else if ("ruleEnable".equals(sceneAction.getActionExecutor())
                    || "ruleDisable".equals(sceneAction.getActionExecutor())){
                boolean isFind = false;
                for (ChooseLinkageData item:linkageList){
                    if (item.getLinkageId().equals(sceneAction.getEntityId())){
                        if (!item.getChecked()){
                            isFind = true;
                            break;
                        }
                    }
                }
                if (isFind){
                    continue;
                }
                choosedSceneActions.add(sceneAction);
            }else{
                choosedSceneActions.add(sceneAction);
            }
        }
        // The scene goes to the detail screen under the same extra key init reads, and this screen
        // closes so Back skips it.
        scene.setActions(choosedSceneActions);
        startActivity(new Intent(this, MiffySceneDetailActivity.class)
                .putExtra("extra_scene_detail_data",scene));
        finish();
    }

    @Override
    public String getToolBarTitle() {
        return null;
    }

    @Override
    public ChooseLinkageActivityBinding createBinding(LayoutInflater inflater) {
        return ChooseLinkageActivityBinding.inflate(inflater);
    }

    @Override
    public void init() {
        // The scene extra must be present, since building rows and onNextClick both dereference
        // it. A missing type falls back to value 2 through SceneType.getByValue.
        scene = (NormalScene) getIntent().getSerializableExtra("extra_scene_detail_data");
        sceneType = SceneType.getByValue(getIntent().getIntExtra("extra_normal_type", 2));
        binding.toolbar
                .setTitle(sceneType == SceneType.SCENE_TYPE_AUTOMATION?R.string.thing_choose_touch_smart : R.string.thing_choose_exe_secene)
                .addBackAction(this::onBackClick)
                .addRightAction(new ToolbarBean(ToolbarActionType.Text,R.string.next, TextType.Bold,v->onNextClick(v)));
        binding.tvEmpty.setText(sceneType ==SceneType.SCENE_TYPE_AUTOMATION ? R.string.thing_no_smart:R.string.thing_no_manual);
        adapter = new MiffyChooseLinkageAdapter(linkageList);
        adapter.setOnItemClickListener(this::onItemClick);
        binding.rvChooseLinkage.setAdapter(adapter);
        // The observer is registered before the load starts below. A null result leaves the rows
        // and views unchanged.
        viewModel.getSimpleScenes().observe(this,scenes->{
            viewModel.showLoadingSuccessAsync();
            if (scenes!= null){
                linkageList.clear();
                for (NormalScene candidate : scenes) {
                    // Only scenes whose outOfWork is 0 and whose type equals sceneType become
                    // rows.
                    if (candidate.getOutOfWork() != 0) {
                        continue;
                    }
                    if (sceneType != candidate.sceneType()) {
                        continue;
                    }
                    boolean  isChecked =false;
                    boolean isEnable = false;
                    // A row starts checked when any scene action targets that id. For automation
                    // rows, the switch starts true only if that first matching action's executor
                    // is ruleEnable.
                    if (sceneType ==SceneType.SCENE_TYPE_MANUAL){
                        if (scene.getActions() != null && scene.getActions().size()>0){
                            for (SceneAction action:scene.getActions()){
                                if (action.getEntityId().equals(candidate.getId())){
                                    isChecked = true;
                                    break;
                                }
                            }
                        }
                    }else{
                        if (scene.getActions() != null && scene.getActions().size()>0){
                            for (SceneAction action:scene.getActions()){
                                if (action.getEntityId().equals(candidate.getId())){
                                    isChecked = true;
                                    isEnable = "ruleEnable".equals(action.getActionExecutor());
                                    break;
                                }
                            }
                        }
                    }
                    linkageList.add(new ChooseLinkageData(candidate.getDisplayColor(),candidate.getId(),candidate.getName(),isChecked,isEnable,candidate.sceneType(), MapUtil.INSTANCE.isContainGeoFencing(candidate.getConditions())));
                }
                // With no rows, the empty view shows and Next, the right action added in init, is
                // hidden.
                if (linkageList.size() > 0){
                    binding.rlEmpty.setVisibility(View.GONE);
                    binding.rvChooseLinkage.setVisibility(View.VISIBLE);
                    Objects.requireNonNull(binding.toolbar.getRightAction(0)).setVisibility(View.VISIBLE);
                    adapter.setList(linkageList);
                }else{
                    binding.rlEmpty.setVisibility(View.VISIBLE);
                    binding.rvChooseLinkage.setVisibility(View.GONE);
                    Objects.requireNonNull(binding.toolbar.getRightAction(0)).setVisibility(View.GONE);

                }

            }
        });
        viewModel.postShowLoading();
        viewModel.loadSimpleSceneList();
    }
}
