/*
 * Shows and edits the condition list of the scene held by the hosting MiffySceneDetailActivity.
 * The fragment must sit in that activity, because every access casts requireActivity() to it. The
 * scene and the condition catalogue are never cached here: each handler re-reads them from the
 * activity, changes the scene in place, and then calls refreshConditions, which redraws the screen
 * and hands the scene back through updateSceneView. Conditions are added through
 * SceneAddConditionDialog and edited by tapping a row, which routes by entity type to a timer,
 * weather, device or generic editor. They are removed through a swipe delete item. Only the timer
 * editor reports back here, under request code 4097.
 */
package com.solvivik.smart.scene.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.scene.api.IResultCallback;
import com.calverex.smart.scene.business.util.SceneUtil;
import com.calverex.smart.scene.construct.databinding.SceneDetailConditionFragmentBinding;
import com.calverex.smart.scene.model.NormalScene;
import com.calverex.smart.scene.model.condition.ConditionItem;
import com.calverex.smart.scene.model.condition.ConditionItemDetail;
import com.calverex.smart.scene.model.condition.ConditionItemList;
import com.calverex.smart.scene.model.condition.SceneCondition;
import com.calverex.smart.scene.model.constant.ConditionMatch;
import com.calverex.smart.scene.model.constant.SceneType;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenu;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuBridge;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuItem;
import com.calverex.smart.widget.common.action_sheet.ThingCommonActionSheet;
import com.calverex.smart.widget.common.action_sheet.api.IThingCommonActionSheet;
import com.solvivik.smart.base.BaseFragment;
import com.solvivik.smart.scene.R;
import com.solvivik.smart.scene.activity.MiffyDeviceChooseActivity;
import com.solvivik.smart.scene.activity.MiffyDeviceConditionDetailActivity;
import com.solvivik.smart.scene.activity.MiffySceneDetailActivity;
import com.solvivik.smart.scene.activity.MiffyTimerActivity;
import com.solvivik.smart.scene.activity.MiffyWeatherDetailActivity;
import com.solvivik.smart.scene.activity.MiffyWeatherListActivity;
import com.solvivik.smart.scene.adapter.MiffyConditionAdapter;
import com.solvivik.smart.scene.view.SceneAddConditionDialog;
import com.solvivik.smart.scene.viewmodel.SceneViewModel;
import com.solvivik.smart.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.jetbrains.annotations.Nullable;

@SuppressLint({"NonConstantResourceId"})
public class MiffySceneDetailConditionFragment extends BaseFragment<SceneDetailConditionFragmentBinding, SceneViewModel> {

    // Created in initViews and used by refreshConditions, so refreshConditions must not run before
    // initViews has built it.
    private MiffyConditionAdapter conditionAdapter;

    // Catalogue of selectable condition items owned by the activity; its env entries are searched
    // when opening a weather condition and passed whole to the weather list.
    private ConditionItemList getConditionItemList() {
        return ((MiffySceneDetailActivity) requireActivity()).getConditionList();
    }

    private NormalScene getScene() {
        return ((MiffySceneDetailActivity) requireActivity()).getScene();
    }

    // Refuses to add anything to a manual scene whose only condition is the manual-execution one;
    // in every other case it opens the add dialog.
    private void onAddConditionClick(View v) {
        if (getScene().sceneType() == SceneType.SCENE_TYPE_MANUAL) {
            // Entity type 99 is the manual-execution condition, which excludes any other condition
            if (getScene().getConditions() != null && getScene().getConditions().size() == 1 && getScene().getConditions().get(0).getEntityType() == 99) {
                ToastUtil.showWarning(getString(R.string.scene_maunal_execute_not_add_condition));
                return;
            }
        }
        showAddConditionDialog();
    }

    private void onEmptyConditionClick(View v) {
        showAddConditionDialog();
    }

    // The index maps by position in the sheet list: 0 gives AND and any other index gives OR.
    // Nothing changes when the pick equals the current match type. Example: the scene is AND and
    // the user picks index 1, so the scene's match type becomes OR, the tip shows the second
    // string and the screen is refreshed.
    private void onMatchTypeSelected(List list, IThingCommonActionSheet dialog, int index, CharSequence name) {
        ConditionMatch type = (index == 0) ? ConditionMatch.MATCH_TYPE_AND : ConditionMatch.MATCH_TYPE_OR;
        if (ConditionMatch.getByValue(getScene().getMatchType()) != type) {
            NormalScene scene = getScene();
            scene.setMatchType(type.getType());
            binding.tvConditionTip.setText((CharSequence) list.get(index));
            refreshConditions(scene);
        }
    }

    private void showMatchTypeSheet(View v) {
        // The order of these two entries defines the index mapping used in onMatchTypeSelected.
        List list = new ArrayList();
        list.add(getString(R.string.scene_condition_type_and));
        list.add(getString(R.string.scene_condition_type_or));
        new ThingCommonActionSheet.Builder(requireContext())
                .setOptions(list, (dialog, index, name) -> onMatchTypeSelected(list, dialog, index, name))
                .show();
    }

    // Opens the editor that matches the tapped condition's entity type, passing the row position
    // so the editor knows which condition it changes.
    private void onConditionItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A position of -1 refers to no row, and indexing the list with it would throw.
        if (position == -1) {
            return;
        }
        // Row positions index the scene's own condition list, so the adapter must show exactly
        // that list in the same order; a null list throws here.
        SceneCondition condition = Objects.requireNonNull(getScene().getConditions()).get(position);
        // A condition marked as belonging to a removed device is not opened; only a warning is
        // shown.
        if (condition.isDevDelMark()) {
            ToastUtil.showWarning(getString(R.string.thing_scene_device_remove_tip));
        } else if (condition.getEntityType() == 6) {
            startActivityForResult(new Intent(requireActivity(), MiffyTimerActivity.class)
                    .putExtra("extra_timer_data", getScene())
                    .putExtra("extra_timer_index", position), 4097);
        } else if (condition.getEntityType() == 3 || condition.getEntityType() == 16) {
            // Stays "" when no catalogue entry matches, and that empty string is what the detail
            // screen receives.
            String weatherJson = "";
            ConditionItemList conditionItemList = getConditionItemList();
            for (ConditionItemDetail weather : conditionItemList.getEnvConds()) {
                // Matches on sub id, with one alias: a condition stored as "sunsetriseTimer" uses
                // the catalogue entry "sunsetrise".
                if (weather.getEntitySubId().equals(condition.getEntitySubIds()) ||
                        ("sunsetriseTimer".equals(condition.getEntitySubIds()) && "sunsetrise".equals(weather.getEntitySubId()))) {
                    weatherJson = new Gson().toJson(weather);
                    break;
                }
            }
            ((MiffySceneDetailActivity) requireActivity()).startActivity(new Intent(requireActivity(), MiffyWeatherDetailActivity.class)
                    .putExtra("extra_weather_index", position)
                    .putExtra("extra_scene_detail_data", getScene())
                    .putExtra("extra_weather_type", condition.getEntitySubIds())
                    .putExtra("extra_weather_json", weatherJson));
        } else if (condition.getEntityType() == 1) {
            // For device conditions, all data points of the device are fetched first, and the one
            // whose sub id matches the condition is sent to the detail screen.
            viewModel.showLoading();
            ThingHomeSdk.getSceneServiceInstance().deviceService().getConditionDeviceDpAll(condition.getEntityId(), new IResultCallback<List<ConditionItemDetail>>() {
                @Override
                public void onSuccess(List<ConditionItemDetail> result) {
                    // The loading indicator is cleared before the isAdded check, so it is also
                    // cleared when the screen has already been left.
                    viewModel.showLoadingSuccessAsync();
                    // The user may have left the screen before the devices came back.
                    if (!isAdded()) {
                        return;
                    }
                    // Stays "" when none of the returned data points matches the condition's sub
                    // id.
                    String deviceJson = "";
                    for (ConditionItemDetail device : result) {
                        if (device.getEntitySubId().equals(condition.getEntitySubIds())) {
                            deviceJson = new Gson().toJson(device);
                            break;
                        }
                    }
                    ((MiffySceneDetailActivity) requireActivity()).startActivity(new Intent(requireContext(), MiffyDeviceConditionDetailActivity.class)
                            .putExtra("extra_device_index", position)
                            .putExtra("extra_device_id", condition.getEntityId())
                            .putExtra("extra_device_json", deviceJson)
                            .putExtra("extra_scene_detail_data", getScene()));
                }

                @Override
                public void onError(@Nullable String errorCode, @Nullable String errorMessage) {
                    // The error path also clears the loading indicator before showing the returned
                    // message.
                    viewModel.showLoadingSuccessAsync();
                    ToastUtil.showWarning(errorMessage);
                }
            });
        } else {
            // Every other entity type goes to the shared edit launcher with the row position.
            SceneUtil.INSTANCE.launchEditCondition(condition, requireContext(), position, false);
        }
    }

    // The menu is closed first whatever was pressed; only direction -1 leads to a change.
    private void onSwipeMenuItemClick(SwipeMenuBridge bridge) {
        bridge.closeMenu();
        int direction = bridge.getDirection();
        int adapterPosition = bridge.getAdapterPosition();
        // The only item ever built is the delete item on the right menu, so acting on direction -1
        // deletes the row.
        if (direction == -1) {
            NormalScene scene = getScene();
            List<SceneCondition> delBeans = scene.getConditions();
            if (delBeans != null) {
                // The condition at the swiped position is removed from the scene's list in place.
                // The list is then set back and the screen redrawn.
                delBeans.remove(delBeans.get(adapterPosition));
                scene.setConditions(delBeans);
                refreshConditions(scene);
            }
        }
    }

    // Every disabled branch returns early with a warning, so the dialog stays open. The dismiss at
    // the end is reached only when a flow was actually started.
    private void onConditionItemSelected(SceneAddConditionDialog dialog, ConditionItem item) {
        NormalScene scene = getScene();
        if (item.getType() == 99) {
            if (item.getDisable()) {
                // A disabled manual item in an automation that already has conditions gets the
                // "cannot coexist" message. Every other disabled case gets the generic "not
                // supported" message.
                ToastUtil.showWarning(getString(scene.getConditions() != null && scene.getConditions().size() > 0 ?
                        scene.sceneType() == SceneType.SCENE_TYPE_AUTOMATION ? R.string.scene_maunal_execute_not_exsit_with_other :
                                R.string.scene_action_not_support_this_condition
                        : R.string.scene_action_not_support_this_condition));
                return;
            }
            // Choosing manual execution replaces the whole condition list with one type-99
            // condition, discarding any others, and marks the scene as edited.
            SceneCondition manualExecute = new SceneCondition();
            manualExecute.setEntityType(99);
            List conditions = new ArrayList();
            conditions.add(manualExecute);
            scene.setConditions(conditions);
            refreshConditions(scene);
            ((MiffySceneDetailActivity) requireActivity()).setEdited(true);
        } else if (item.getType() == 6) {
            if (item.getDisable()) {
                ToastUtil.showWarning(getString(R.string.thing_scene_not_support_add_the_condition));
                return;
            }
            // Unlike the edit path, no extra_timer_index is sent here. The result still arrives
            // under 4097.
            startActivityForResult(new Intent(requireContext(), MiffyTimerActivity.class)
                    .putExtra("extra_timer_data", scene), 4097);
        } else if (item.getType() == 3) {
            if (item.getDisable()) {
                ToastUtil.showWarning(getString(R.string.thing_scene_not_support_add_the_condition));
                return;
            }
            ((MiffySceneDetailActivity) requireActivity()).startActivity(new Intent(requireContext(), MiffyWeatherListActivity.class)
                    .putExtra("extra_weather_list_data", getConditionItemList())
                    .putExtra("extra_scene_detail_data", scene));
        } else if (item.getType() == 1) {
            if (item.getDisable()) {
                ToastUtil.showWarning(getString(R.string.thing_scene_not_support_add_the_condition));
                return;
            }
            ((MiffySceneDetailActivity) requireActivity()).startActivity(new Intent(requireContext(), MiffyDeviceChooseActivity.class)
                    .putExtra("extra_condition_type", item.getType())
                    .putExtra("extra_scene_detail_data", scene));
        } else {
            if (item.getDisable()) {
                ToastUtil.showWarning(getString(R.string.thing_scene_not_support_add_the_condition));
                return;
            }
            // Any other type is handed to the shared create launcher with its type.
            SceneUtil.INSTANCE.launchCreateCondition(item.getType(), requireContext(), false, "");
        }
        // With autoDismiss set to false, this call is what closes the dialog.
        dialog.dismiss();
    }

    private void showAddConditionDialog() {
        // The dialog receives the current scene, and the disabled flags read in
        // onConditionItemSelected come from the items it shows.
        SceneAddConditionDialog dialog = new SceneAddConditionDialog(requireContext(), getScene());
        dialog.setOnSelectListener(item -> onConditionItemSelected(dialog, item));

        XPopup.Builder builder = new XPopup.Builder(requireContext());
        builder.enableDrag(false);
        builder.dismissOnBackPressed(true);
        builder.isDestroyOnDismiss(true);
        // The popup does not close by itself on selection; onConditionItemSelected dismisses it.
        builder.autoDismiss(false);
        builder.dismissOnTouchOutside(true);
        // asCustom attaches these options to the dialog, so it must run before show.
        builder.asCustom(dialog);
        dialog.show();
    }

    private void createSwipeMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
        // A full-height red delete item whose width comes from a dimension resource; it is added
        // only to the right menu.
        SwipeMenuItem deleteItem = new SwipeMenuItem(requireContext()).setBackgroundColorResource(R.color.color_FF0000)
                .setText(R.string.thing_delete)
                .setTextColor(Color.WHITE).setWidth(getResources().getDimensionPixelSize(R.dimen.delete_menu_width)).setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        swipeRightMenu.addMenuItem(deleteItem);
    }

    @Override
    public void initViews() {
        // The add button and the empty-state text both open the add dialog, but only the add
        // button applies the manual-execution check.
        binding.ivConditionAdd.setOnClickListener(v -> onAddConditionClick(v));
        binding.tvEmptyCondition.setOnClickListener(v -> onEmptyConditionClick(v));
        binding.tvConditionTip.setOnClickListener(v -> showMatchTypeSheet(v));

        // The adapter starts empty; the refreshConditions call at the end fills it from the
        // activity's scene.
        conditionAdapter = new MiffyConditionAdapter(new ArrayList<>());
        conditionAdapter.setOnItemClickListener((adapter, view, position) -> onConditionItemClick(adapter, view, position));
        binding.rvSceneDetailCondition.setSwipeMenuItemClickListener(bridge -> onSwipeMenuItemClick(bridge));
        binding.rvSceneDetailCondition.setSwipeMenuCreator((swipeLeftMenu, swipeRightMenu, viewType) -> createSwipeMenu(swipeLeftMenu, swipeRightMenu, viewType));
        binding.rvSceneDetailCondition.setItemAnimator(null);
        binding.rvSceneDetailCondition.setAdapter(conditionAdapter);
        refreshConditions(getScene());
    }

    @Override
    public SceneDetailConditionFragmentBinding createBinding(LayoutInflater inflater) {
        return SceneDetailConditionFragmentBinding.inflate(inflater);
    }

    // Redraws from the given scene, which may be the activity's own scene or one returned by the
    // timer screen. It then passes that scene to the activity through updateSceneView.
    public void refreshConditions(NormalScene scene) {
        if (scene.getConditions() != null && scene.getConditions().size() > 0) {
            binding.viewDivider.setVisibility(View.VISIBLE);
            binding.tvEmptyCondition.setVisibility(View.GONE);
            binding.rvSceneDetailCondition.setVisibility(View.VISIBLE);
            conditionAdapter.setList(scene.getConditions());
        } else {
            binding.viewDivider.setVisibility(View.GONE);
            binding.tvEmptyCondition.setVisibility(View.VISIBLE);
            binding.rvSceneDetailCondition.setVisibility(View.GONE);
        }
        // True only when the first condition is manual execution. Example: conditions [type 99]
        // dim the add button to 0.4 and hide the AND/OR tip.
        boolean exist = (scene.getConditions() != null && scene.getConditions().size() > 0 && scene.getConditions().get(0).getEntityType() == 99);
        binding.ivConditionAdd.setAlpha(!exist ? 1.0f : 0.4f);
        binding.tvConditionTip.setVisibility(exist || scene.getConditions() == null ||
                scene.getConditions().size() <= 0 ? View.GONE : View.VISIBLE);
        // The tip text is refreshed even when it is hidden, so it is current once conditions
        // appear.
        binding.tvConditionTip.setText(getString((ConditionMatch.getByValue(scene.getMatchType()) ==
                ConditionMatch.MATCH_TYPE_AND) ? R.string.scene_condition_type_and : R.string.scene_condition_type_or));
        ((MiffySceneDetailActivity) requireActivity()).updateSceneView(scene);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @androidx.annotation.Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        if (requestCode == 4097) {
            if (data != null) {
                ((MiffySceneDetailActivity) requireActivity()).setEdited(true);
                // The timer screen returns the whole updated scene under the same extra key that
                // was used to send it.
                refreshConditions((NormalScene) data.getSerializableExtra("extra_timer_data"));
            }
        }
    }

}
