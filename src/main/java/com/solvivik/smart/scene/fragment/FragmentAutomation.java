/*
 * Shows the automation scenes (the view model's condition scenes) in a refreshable list where each
 * one can be switched on or off, opened for editing or deleted. initViews builds the adapter for
 * the stored display mode and then observes the condition scenes, so every emission passes through
 * updateSceneList, which drops scenes without actions and shows or hides the empty placeholder. A
 * display mode emission rebuilds the adapter through setupAdapter. Pull-to-refresh, becoming
 * visible and a successful switch call loadSimpleScenes, and the results come back only through
 * that observer.
 */
package com.solvivik.smart.scene.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.calverex.smart.scene.business.util.RelationUtil;
import com.calverex.smart.scene.model.NormalScene;
import com.solvivik.smart.base.BaseCallBack;
import com.solvivik.smart.base.BaseFragment;
import com.solvivik.smart.scene.R;
import com.solvivik.smart.scene.activity.MiffySceneDetailActivity;
import com.solvivik.smart.scene.adapter.AutomationAdapter;
import com.solvivik.smart.scene.databinding.FragmentAutomationBinding;
import com.solvivik.smart.scene.viewmodel.SceneViewModel;
import com.solvivik.smart.tuya.utils.LoadingUtil;
import com.solvivik.smart.view.SpacesItemDecoration;

import java.util.List;

public class FragmentAutomation extends BaseFragment<FragmentAutomationBinding, SceneViewModel> {

    /**
     * Replaced on every display mode change, so the listeners reach it through
     * FragmentAutomation.this.adapter and always act on the adapter currently shown.
     */
    private AutomationAdapter adapter;

    /**
     * Filters the emitted list in place, so the object the LiveData holds loses those scenes too,
     * and setupAdapter later reads that filtered list. A null list throws at data.size(); the
     * catch swallows it and the refresh spinner keeps spinning.
     */
    private void updateSceneList(List<NormalScene> data) {
        try {
            // Walks from the end so a removal never shifts an unvisited index; going forward over
            // two adjacent scenes without actions would skip the second.
            for (int i = data.size() - 1; i >= 0; i--) {
                if (data.get(i).getActions() == null) {
                    data.remove(i);
                }
            }
            if (data.size() == 0) {
                binding.llEmpty.setVisibility(View.VISIBLE);
            } else {
                binding.llEmpty.setVisibility(View.GONE);
            }
            // The spinner is stopped only after the list is set, so a refresh ends once the new
            // rows are in place.
            adapter.setList(data);
            binding.refreshLayout.setRefreshing(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void refreshScenes() {
        viewModel.loadSimpleScenes();
    }

    /**
     * Users without admin permission get no response; otherwise a new scene editor opens with no
     * scene id.
     */
    private void onAddClick(View v) {
        if (RelationUtil.INSTANCE.hasAdminPermission(requireContext())) {
            requireActivity().startActivity(new Intent(requireActivity(), MiffySceneDetailActivity.class));
        }
    }

    /**
     * Opens the editor for the tapped scene. The position indexes the adapter's filtered list, so
     * it matches the row shown.
     */
    private final OnItemClickListener itemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
            if (RelationUtil.INSTANCE.hasAdminPermission(requireContext())) {
                startActivity(new Intent(requireActivity(), MiffySceneDetailActivity.class)
                        .putExtra("scene_id", FragmentAutomation.this.adapter.getData().get(position).getId()));
            }
        }
    };

    /**
     * Reacts only to the switch view: shows a loading indicator, toggles the scene and hides the
     * indicator on both success and failure. Only success reloads, so a failed toggle leaves the
     * list as it was.
     */
    private final OnItemChildClickListener itemChildClickListener = new OnItemChildClickListener() {
        @Override
        public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
            if (view.getId() == R.id.ivSwitch) {
                LoadingUtil.showLoading(getActivity());
                NormalScene normalScene = FragmentAutomation.this.adapter.getData().get(position);
                viewModel.toggleAutomation(normalScene, new BaseCallBack<Boolean>() {
                    @Override
                    public void onSuccess(Boolean result) {
                        LoadingUtil.hideLoading();
                        viewModel.loadSimpleScenes();
                    }

                    @Override
                    public void onFailure(String msg) {
                        LoadingUtil.hideLoading();
                    }
                });
            }
        }
    };

    /**
     * Hands the scene id to the view model's delete confirmation. The cast requires the host
     * activity to be an AppCompatActivity. Returning true consumes the long press so the normal
     * click does not also fire.
     */
    private final OnItemLongClickListener itemLongClickListener = new OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
            viewModel.confirmDelete((AppCompatActivity) FragmentAutomation.this.getActivity(),
                    FragmentAutomation.this.adapter.getItem(position).getId());
            return true;
        }
    };

    /**
     * Mode 0 gives a two-column grid with spacing and any other value a single-column list. The
     * new adapter is seeded with the last emitted scene list, so switching layout does not blank
     * the screen until the next load.
     */
    private void setupAdapter(int displayMode) {

        if (adapter != null) {
            adapter = null;
        }
        adapter = new AutomationAdapter(displayMode);
        adapter.setOnItemClickListener(itemClickListener);
        adapter.setOnItemChildClickListener(itemChildClickListener);
        adapter.setOnItemLongClickListener(itemLongClickListener);
        adapter.setList(viewModel.getConditionScenes().getValue());

        if (displayMode != 0) {
            binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            // Only index 0 is removed, because this method adds at most one decoration. Without
            // it, each switch back to the grid would stack another spacing decoration.
            if (binding.recyclerView.getItemDecorationCount() > 0) {
                binding.recyclerView.removeItemDecorationAt(0);
            }
        } else {
            binding.recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
            if (binding.recyclerView.getItemDecorationCount() > 0) {
                binding.recyclerView.removeItemDecorationAt(0);
            }
            binding.recyclerView.addItemDecoration(new SpacesItemDecoration(14, 14));
        }
        binding.recyclerView.setAdapter(adapter);
    }

    /**
     * Must run after setupAdapter, because the adapter is null until then. It registers the same
     * listener instances again and wires pull-to-refresh and the create button.
     */
    private void initListener() {
        adapter.setOnItemClickListener(itemClickListener);
        adapter.setOnItemChildClickListener(itemChildClickListener);
        adapter.setOnItemLongClickListener(itemLongClickListener);
        binding.refreshLayout.setOnRefreshListener(this::refreshScenes);
        binding.btnCreate.setOnClickListener(this::onAddClick);
    }

    @Override
    public void initViews() {
        // The adapter has to exist before the observer is registered, because LiveData can deliver
        // a stored value at once and updateSceneList writes to the adapter.
        setupAdapter(viewModel.readSceneDisplayMode());
        // The fragment's view is the lifecycle owner here, so this observer is removed when the
        // view is destroyed.
        viewModel.getConditionScenes().observe(getViewLifecycleOwner(), this::updateSceneList);
        initListener();
        // If a display mode is already stored, LiveData delivers it on registration and the
        // adapter is rebuilt right away.
        viewModel.getDisplayMode().observe(getViewLifecycleOwner(), this::setupAdapter);
    }

    @Override
    public FragmentAutomationBinding createBinding(LayoutInflater inflater) {
        return FragmentAutomationBinding.inflate(inflater);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (viewModel != null) {
                viewModel.loadSimpleScenes();
            }
        }
    }
}
