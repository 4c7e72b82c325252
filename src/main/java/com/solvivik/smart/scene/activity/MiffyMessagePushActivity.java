/*
 * Lets the user pick notification methods for a scene and returns the scene with matching notifier
 * actions added or replaced. init pre-checks the message entry when the scene already holds an
 * "appPushTrigger" action and stores the one-entry list in pushTypeList, which both the click
 * handler and the save handler read. Each tap flips an entry's checked flag. The toolbar's next
 * button turns every checked entry into a scene action, returns the scene as the RESULT_OK payload
 * under "extra_scene_detail_data" and finishes.
 */
package com.solvivik.smart.scene.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calverex.scene.core.bean.ActionBase;
import com.calverex.scene.core.protocol.b.usualimpl.NotifyActionBuilder;
import com.calverex.smart.scene.action.databinding.MessagePushActivityBinding;
import com.calverex.smart.scene.business.extensions.ActionExtensionKt;
import com.calverex.smart.scene.business.extensions.ConditionExtensionKt;
import com.calverex.smart.scene.model.NormalScene;
import com.calverex.smart.scene.model.action.PushItemData;
import com.calverex.smart.scene.model.action.SceneAction;
import com.calverex.smart.scene.model.constant.PushType;
import com.calverex.smart.scene.pedestal.utils.SceneBuildUtil;
import com.calverex.smart.widget.common.toolbar.bean.TextType;
import com.calverex.smart.widget.common.toolbar.bean.ToolbarActionType;
import com.calverex.smart.widget.common.toolbar.bean.ToolbarBean;
import com.solvivik.smart.scene.R;
import com.solvivik.smart.scene.adapter.MiffyMessagePushAdapter;
import com.solvivik.smart.scene.viewmodel.SceneViewModel;
import com.solvivik.smart.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * 消息推送
 */
@SuppressLint("NonConstantResourceId")
public class MiffyMessagePushActivity extends MiffySceneBaseActivity<MessagePushActivityBinding, SceneViewModel> {

    /**
     * Current push entries with their checked state; set in init, and each tap swaps in a new
     * entry at its position.
     */
    private List<PushItemData> pushTypeList;

    private void saveSelectedPushes(NormalScene sceneDetailData , View view) {
        List<PushItemData> selectedPushTypeList = new ArrayList();
        for (PushItemData pushItemData : pushTypeList) {
            if (pushItemData.getChecked()) {
                selectedPushTypeList.add(pushItemData);
            }
        }
        // With nothing checked the screen stays open and no result is set.
        if (selectedPushTypeList.isEmpty()) {
            ToastUtil.showWarning(getString(R.string.thing_scene_please_select_notice_way));
            return;
        }
        List<SceneAction> actionList = sceneDetailData.getActions();
        // A scene with no action list gets a new one, which the setActions call below attaches to
        // the scene.
        if (actionList == null) {
            actionList = new ArrayList();
        }
        for (PushItemData selectedItem : selectedPushTypeList) {
            SceneBuildUtil sceneBuildUtil = SceneBuildUtil.INSTANCE;
            NotifyActionBuilder notifyActionBuilder = new NotifyActionBuilder();
            // The push type is mapped back to the notifier's type string; a push type with no
            // entry in that map makes requireNonNull throw a NullPointerException.
            String notifyType = ActionExtensionKt.getReversePushMap().get(selectedItem.getPushType());
            Objects.requireNonNull(notifyType);
            ActionBase buildAction = sceneBuildUtil.buildAction("notifier", notifyActionBuilder.setNotifyType(notifyType));
            SceneAction sceneAction = new SceneAction(buildAction);
            // getName yields a string resource id, which getString resolves into the action's
            // display name.
            sceneAction.setEntityName(getString(ConditionExtensionKt.getName(selectedItem)));
            // Only non-message pushes with a non-empty unavailable tip get the display map, and
            // both keys share the same one-element list.
            if (!PushType.PUSH_TYPE_MESSAGE.equals(selectedItem.getPushType()) && !TextUtils.isEmpty(selectedItem.getUnableTip())) {
                Map<String, List<String>> actionDisplayNew = new HashMap();
                List<String> tipList = new ArrayList();
                tipList.add(selectedItem.getUnableTip());
                actionDisplayNew.put("voice_package_has_expired", tipList);
                actionDisplayNew.put("package_has_expired", tipList);
                sceneAction.setActionDisplayNew(actionDisplayNew);
            }
            // 取最后一个相同执行者的动作位置
            int index = -1;
            // The loop keeps the last match: with executors [A, B, A] and a new action whose
            // executor is A, index ends at 2, so only the third action is replaced and the first
            // stays.
            for (int i = 0; i < actionList.size(); i++) {
                if (actionList.get(i).getActionExecutor().equals(sceneAction.getActionExecutor())) {
                    index = i;
                }
            }
            if (index > -1) {
                actionList.set(index, sceneAction);
            } else {
                actionList.add(sceneAction);
            }
        }
        sceneDetailData.setActions(actionList);
        Intent intent = new Intent();
        intent.putExtra("extra_scene_detail_data", sceneDetailData);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    private void onPushItemClick(MiffyMessagePushAdapter pushAdapter, BaseQuickAdapter quickAdapter, View view, int position) {
        PushItemData item = pushTypeList.get(position);
        // The entry is replaced by a new PushItemData that copies every field and inverts checked,
        // rather than being changed in place.
        pushTypeList.set(position, new PushItemData(item.getPushType(), !item.getChecked(), item.getShopUrl(), item.getLastTimes(), item.getUnableTip(), item.getContacts()));
        // Handing the updated list back to the adapter redraws the rows so the new checked state
        // shows.
        pushAdapter.setList(pushTypeList);
    }

    @Override
    public void init() {
        NormalScene sceneDetailData = (NormalScene) getIntent().getSerializableExtra("extra_scene_detail_data");
        // The next button's lambda captures the scene read here, so saving edits this same object.
        binding.toolbar.setTitle(R.string.scene_select_notice_way).addBackAction(this::onBackClick).addRightAction(new ToolbarBean(ToolbarActionType.Text, R.string.next, TextType.Bold, view -> saveSelectedPushes(sceneDetailData, view)));
        boolean messageChecked = false;
        // The negated test is true only when the scene has a non-null, non-empty action list.
        if (!(sceneDetailData.getActions() == null || sceneDetailData.getActions().size() <= 0)) {
            Iterator<SceneAction> it = sceneDetailData.getActions().iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                } else if ("appPushTrigger".equals(it.next().getActionExecutor())) {
                    messageChecked = true;
                    break;
                }
            }
        }
        // The list is rebuilt on each init and holds only the message entry, with an empty shop
        // URL, tip and contacts and a last-times value of 0.
        pushTypeList = new ArrayList();
        // 默认可以执行 APP 通知

        pushTypeList.add(new PushItemData(PushType.PUSH_TYPE_MESSAGE, messageChecked, "", 0L, "", ""));

        MiffyMessagePushAdapter pushAdapter = new MiffyMessagePushAdapter(pushTypeList);
        pushAdapter.setOnItemClickListener((quickAdapter, view, position) -> onPushItemClick(pushAdapter, quickAdapter, view, position));
        binding.rvMessagePush.setAdapter(pushAdapter);
    }

    @Override
    public MessagePushActivityBinding createBinding(LayoutInflater layoutInflater) {
        return MessagePushActivityBinding.inflate(layoutInflater);
    }

    @Override
    public String getToolBarTitle() {
        return null;
    }
}
