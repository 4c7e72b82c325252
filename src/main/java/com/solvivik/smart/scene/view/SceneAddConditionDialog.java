/*
 * Shows a bottom popup listing four condition entries for a scene: one-click, weather change,
 * timer and device status change. On creation it scans the scene's actions for an appPushTrigger
 * executor. It combines that with whether the scene already has conditions to compute the last
 * flag on the one-click entry, and the other three entries get false. Tapping an entry reports it
 * to the listener and closes the popup, while tapping elsewhere on the panel only closes it.
 */
package com.solvivik.smart.scene.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.core.BottomPopupView;
import com.calverex.smart.scene.model.NormalScene;
import com.calverex.smart.scene.model.action.SceneAction;
import com.calverex.smart.scene.model.condition.ConditionItem;
import com.solvivik.smart.scene.R;
import com.solvivik.smart.scene.adapter.CreateConditionAdapter;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ViewConstructor")
public class SceneAddConditionDialog extends BottomPopupView {
    /**
     * Read in onCreate for both its actions and its conditions, so it must not be null by then.
     */
    private final NormalScene scene;
    private OnSelectListener listener;

    public SceneAddConditionDialog(Context context, NormalScene scene) {
        super(context);
        this.scene = scene;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.condition_dialog_fragment;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    private void onPopupClick(View view) {
        dismiss();
    }

    /**
     * position indexes conditionItems in the order they were added: 0 one-click, 1 weather, 2
     * timer, 3 device. The listener may be null, and the popup closes either way.
     */
    private void onItemClick(List<ConditionItem> items, BaseQuickAdapter adapter, View view, int position) {
        ConditionItem item = items.get(position);
        if (listener != null) {
            listener.onSelect(item);
        }
        dialog.dismiss();
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        getPopupImplView().setOnClickListener(this::onPopupClick);

        RecyclerView rvDetailCondition = findViewById(R.id.rv_detail_condition);
        rvDetailCondition.setLayoutManager(new LinearLayoutManager(getContext()));

        List<ConditionItem> conditionItems = new ArrayList<>();

        // Stays false when the scene has null or no actions. Below, && binds tighter than ||, so
        // the flag is (has conditions) || existedByApp. For example, a scene with no conditions
        // but one appPushTrigger action still sets it.
        boolean existedByApp = false;
        if (scene.getActions() != null && scene.getActions().size() > 0) {
            for (SceneAction action : scene.getActions()) {
                // Calling equals on the literal keeps a null executor from throwing, and the loop
                // stops at the first match.
                if ("appPushTrigger".equals(action.getActionExecutor())) {
                    existedByApp = true;
                    break;
                }
            }
        }

        // The one-click condition is disabled once the scene has conditions or a push action
        conditionItems.add(new ConditionItem(
                R.drawable.scene_ic_manual,
                R.string.scene_ui_one_click_excute,
                R.string.thing_scene_create_tip_click_excute,
                99,
                scene.getConditions() != null && scene.getConditions().size() > 0 || existedByApp)
        );
        // The 99 given to the one-click entry above is the same entity type the action dialog
        // tests on the first condition. This entry and the next two pass false unconditionally.
        conditionItems.add(new ConditionItem(
                R.drawable.scene_ic_weather_change,
                R.string.scene_weather_change,
                R.string.thing_scene_create_tip_weather_change,
                3,
                false)
        );
        conditionItems.add(new ConditionItem(
                R.drawable.scene_ic_timer,
                R.string.timer,
                R.string.thing_scene_create_tip_timer,
                6,
                false)
        );
        conditionItems.add(new ConditionItem(
                R.drawable.scene_ic_device,
                R.string.scene_device_status_change,
                R.string.thing_scene_create_tip_device_status_change,
                1,
                false)
        );

        CreateConditionAdapter createActionAdapter = new CreateConditionAdapter(conditionItems);
        // The lambda captures conditionItems, so click positions line up with the order the
        // entries were added.
        createActionAdapter.setOnItemClickListener((adapter, view, position) -> onItemClick(conditionItems, adapter, view, position));
        rvDetailCondition.setAdapter(createActionAdapter);
    }

    /**
     * Receives the chosen ConditionItem just before the popup is dismissed.
     */
    public interface OnSelectListener {
        void onSelect(ConditionItem item);
    }
}
