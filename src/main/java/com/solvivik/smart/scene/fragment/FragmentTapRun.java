/*
 * Shows the tap-to-run scenes (the view model's scenes without conditions): tapping a row's child
 * view runs the scene, tapping the row opens it for editing, and a long press asks to delete it.
 * initViews builds the adapter for the stored display mode and then observes three streams: the
 * scene list feeding updateTapRunList, the display mode rebuilding the adapter, and the delete
 * flag triggering a reload. Here display mode 0 is the single-column list and any other value the
 * grid, the reverse of the automation page.
 */
package com.solvivik.smart.scene.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.calverex.smart.scene.business.util.RelationUtil;
import com.calverex.smart.scene.model.NormalScene;
import com.solvivik.smart.base.BaseFragment;
import com.solvivik.smart.scene.activity.MiffySceneDetailActivity;
import com.solvivik.smart.scene.adapter.TapRunAdapter;
import com.solvivik.smart.scene.databinding.FragmentTapRunBinding;
import com.solvivik.smart.scene.viewmodel.SceneViewModel;
import com.solvivik.smart.view.SpacesItemDecoration;

import java.util.List;
import java.util.Objects;

public class FragmentTapRun extends BaseFragment<FragmentTapRunBinding, SceneViewModel> {
    private TapRunAdapter adapter;


    /**
     * These lambdas forward to private methods. The adapter parameter shadows the field, so those
     * methods use this.adapter to reach the adapter currently shown.
     */
    private final OnItemChildClickListener itemChildClickListener = (adapter, view, position) -> onItemChildClick(adapter, view, position);

    private final OnItemClickListener itemClickListener = (adapter, view, position) -> onItemClick(adapter, view, position);

    private final OnItemLongClickListener itemLongClickListener = new OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
            viewModel.confirmDelete((AppCompatActivity) FragmentTapRun.this.getActivity(), FragmentTapRun.this.adapter.getItem(position).getId());
            return true;
        }
    };

    /**
     * The spinner is stopped first, so it stops even when a null list makes data.size() throw into
     * the catch. Scenes without actions are removed in place, walking backwards so that removals
     * do not skip entries.
     */
    private void updateTapRunList(List<NormalScene> data) {
        try {
            binding.refreshLayout.setRefreshing(false);
            for (int i = data.size() - 1; i >= 0; i--) {
                if (data.get(i).getActions() == null) {
                    data.remove(i);
                }
            }
            // An empty result clears the adapter's own list and notifies, instead of passing the
            // empty list in, so the rows disappear alongside the placeholder.
            if (data.size() == 0) {
                binding.llEmpty.setVisibility(View.VISIBLE);
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
            } else {
                adapter.setList(data);
                binding.llEmpty.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void refreshTapRuns() {
        viewModel.loadSimpleScenes();
    }

    private void onAddClick(View v) {
        if (RelationUtil.INSTANCE.hasAdminPermission(requireContext())) {
            startActivity(new Intent(requireActivity(), MiffySceneDetailActivity.class));
        }
    }

    /**
     * A true delete flag reloads the scenes; false leaves the list unchanged.
     */
    private void onRefreshResult(Boolean flag) {
        if (flag) {
            viewModel.loadSimpleScenes();
        }
    }

    /**
     * Any child view the adapter registers for clicks runs the scene at that position, because no
     * view id is checked.
     */
    private void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        viewModel.runScene(getActivity(), this.adapter.getItem(position));
    }

    /**
     * Without admin permission a tap does nothing; otherwise the editor opens with the tapped
     * scene's id.
     */
    private void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        if (RelationUtil.INSTANCE.hasAdminPermission(requireContext())) {
            startActivity(new Intent(requireActivity(), MiffySceneDetailActivity.class)
                    .putExtra("scene_id", this.adapter.getData().get(position).getId()));
        }
    }

    /**
     * Each call builds a fresh adapter seeded with the last emitted list. It removes the single
     * decoration this method may have added before adding grid spacing, so spacing never stacks.
     */
    private void setupAdapter(int displayMode) {
        adapter = new TapRunAdapter(displayMode);
        adapter.setList(viewModel.getNoConditionScenes().getValue());
        adapter.setOnItemChildClickListener(itemChildClickListener);
        adapter.setOnItemClickListener(itemClickListener);
        adapter.setOnItemLongClickListener(itemLongClickListener);
        if (displayMode == 0) {
            binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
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

    @Override
    public void initViews() {
        // The adapter is built before the observers because a stored list can be delivered as soon
        // as the list observer registers.
        setupAdapter(viewModel.readSceneDisplayMode());
        FragmentActivity activity = getActivity();
        // Fails immediately with a NullPointerException if the fragment has no activity.
        Objects.requireNonNull(activity);
        viewModel.getNoConditionScenes().observe(getViewLifecycleOwner(), this::updateTapRunList);
        binding.refreshLayout.setOnRefreshListener(this::refreshTapRuns);
        binding.btnCreate.setOnClickListener(this::onAddClick);
        viewModel.getDisplayMode().observe(getViewLifecycleOwner(), this::setupAdapter);
        viewModel.getSceneDeleteFlag().observe(getViewLifecycleOwner(), this::onRefreshResult);
    }

    @Override
    public FragmentTapRunBinding createBinding(LayoutInflater inflater) {
        return FragmentTapRunBinding.inflate(inflater);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Reloads when the page becomes visible. The hint may come before the view model exists,
        // hence the null check.
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (viewModel != null) {
                viewModel.loadSimpleScenes();
            }
        }
    }
}
