/*
 * Shows a bottom popup with a fixed list of four action entries for a scene and reports the one
 * the user picks. When the popup is created, it checks whether the scene's first condition has
 * entity type 99. It passes that flag into every entry and binds the list to a vertical
 * RecyclerView. Tapping an entry hands it to the registered listener and closes the popup, while
 * tapping elsewhere on the panel only closes it.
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
import com.calverex.smart.scene.model.action.ActionItem;
import com.calverex.smart.scene.model.condition.SceneCondition;
import com.solvivik.smart.scene.R;
import com.solvivik.smart.scene.adapter.CreateActionAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Suppresses the lint warning about custom views that lack the standard framework constructors;
 * this popup is only built in code with a scene.
 */
@SuppressLint("ViewConstructor")
public class SceneAddActionDialog extends BottomPopupView {

    /**
     * Read only in onCreate, where its conditions decide the flag given to every entry, so it must
     * not be null by then.
     */
    private final NormalScene scene;
    /**
     * Optional; when null, picking an entry still closes the popup.
     */
    private OnSelectListener listener;

    public SceneAddActionDialog(Context context, NormalScene scene) {
        super(context);
        this.scene = scene;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.action_dialog_fragment;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;

    }

    private void onPopupClick(View view) {
        dismiss();
    }

    /**
     * position indexes the list built in onCreate, in the order the entries were added. The
     * listener is optional, and the popup is dismissed either way.
     */
    private void onItemClick(List<ActionItem> actions, BaseQuickAdapter adapter, View view, int position) {
        ActionItem item = actions.get(position);
        if (listener != null) {
            listener.onSelect(item);
        }
        dialog.dismiss();
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Any tap on the panel that no list item consumes closes the popup without a selection.
        getPopupImplView().setOnClickListener(this::onPopupClick);

        RecyclerView rvDetailAction = findViewById(R.id.rv_detail_action);
        rvDetailAction.setLayoutManager(new LinearLayoutManager(getContext()));

        List<SceneCondition> conditions = scene.getConditions();
        // Entity type 99 marks a one-click (manual) first condition
        boolean byApp = conditions != null &&
                scene.getConditions().size() > 0 &&
                (scene.getConditions().get(0).getEntityType() == 99);

        // The order here fixes the click positions: 0 device, 1 smart, 2 message, 3 delay. The
        // message entry's third argument is the same literal the condition dialog looks for among
        // the scene's action executors.
        List<ActionItem> actions = new ArrayList<>();
        actions.add(new ActionItem(R.drawable.scene_ic_action_device, R.string.scene_execute_device, "dpIssue", byApp));
        actions.add(new ActionItem(R.drawable.scene_ic_action_automation, R.string.scene_execute_smart, "ruleTrigger", byApp));
        actions.add(new ActionItem(R.drawable.scene_ic_push, R.string.scene_send_message, "appPushTrigger", byApp));
        actions.add(new ActionItem(R.drawable.scene_ic_delay, R.string.scene_delay, "delay", byApp));

        CreateActionAdapter createActionAdapter = new CreateActionAdapter(actions);
        // The lambda captures this same list, so the clicked position maps back to the entry the
        // adapter shows.
        createActionAdapter.setOnItemClickListener((adapter, view, position) -> onItemClick(actions, adapter, view, position));
        rvDetailAction.setAdapter(createActionAdapter);
    }

    /**
     * Receives the chosen ActionItem just before the popup is dismissed.
     */
    public interface OnSelectListener {
        void onSelect(ActionItem item);
    }
}
