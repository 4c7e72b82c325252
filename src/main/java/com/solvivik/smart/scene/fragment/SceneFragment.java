/*
 * Hosts two child pages, tap-to-run and automation, in a view pager with a tab indicator, plus a
 * button to toggle the scene layout and a button to add a scene. The layout mode flows one way: a
 * toggle click asks the view model to change it, and the observed display-mode value then redraws
 * the icon. Scene lists reload through viewModel.loadSimpleScenes at two points: at once when the
 * fragment becomes visible to the user, and one second after resume. onPause cancels any reload
 * still pending.
 */
package com.solvivik.smart.scene.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.calverex.smart.scene.business.util.RelationUtil;
import com.solvivik.smart.base.BaseFragment;
import com.solvivik.smart.base.BaseViewPagerAdapter;
import com.solvivik.smart.scene.R;
import com.solvivik.smart.scene.activity.MiffySceneDetailActivity;
import com.solvivik.smart.scene.databinding.FragmentSceneBinding;
import com.solvivik.smart.scene.viewmodel.SceneViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import net.lucode.hackware.magicindicator.ViewPagerHelper;

/**
 * 场景页面
 */
public class SceneFragment extends BaseFragment<FragmentSceneBinding, SceneViewModel> {
    /**
     * Child pages in adapter order: index 0 is tap-to-run and index 1 is automation, matching the
     * titles list built beside them.
     */
    private final List<Fragment> fragments = new ArrayList<>();

    /**
     * Holds the pending delayed reload, or null when none is scheduled; onResume replaces it and
     * onPause clears it.
     */
    private Timer reloadTimer;

    @Override
    public void initViews() {
        initViewPager();
        // Sets the icon from the stored mode at once, so it is right before the first observed
        // value arrives.
        updateLayoutIcon(viewModel.readSceneDisplayMode());
        binding.displayImage.setOnClickListener(this::onLayoutToggleClick);
        // The observer is tied to the fragment's view, so it is removed when the view is destroyed.
        viewModel.getDisplayMode().observe(getViewLifecycleOwner(), this::updateLayoutIcon);
        binding.addButton.setOnClickListener(this::onAddSceneClick);
    }

    private void initViewPager() {
        // The order of these adds must match the titles added below, since the adapter and
        // indicator pair them by position.
        fragments.add(new FragmentTapRun());
        fragments.add(new FragmentAutomation());
        List<String> titles = new ArrayList<>();
        titles.add(getString(R.string.tap_to_run));
        titles.add(getString(R.string.automation));
        BaseViewPagerAdapter adapter = new BaseViewPagerAdapter(getChildFragmentManager(), fragments);
        binding.viewPager.setAdapter(adapter);
        // The navigator is built from the same pager and titles, then ViewPagerHelper keeps the
        // indicator in step with pager scrolling.
        binding.tabIndicator.setNavigator(viewModel.createNavigator(binding.viewPager, titles));
        ViewPagerHelper.bind(binding.tabIndicator, binding.viewPager);
    }

    private void onLayoutToggleClick(View view) {
        viewModel.toggleSceneDisplay();
    }

    private void onAddSceneClick(View view) {
        // Without admin permission the tap does nothing and gives no feedback.
        if (RelationUtil.INSTANCE.hasAdminPermission(requireContext())) {
            Intent intent = new Intent(requireActivity(), MiffySceneDetailActivity.class);
            startActivity(intent);
        }
    }

    private void updateLayoutIcon(int mode) {
        // Mode 0 shows the list icon; any other value shows the grid icon.
        binding.displayImage.setImageResource(mode == 0 ?
                R.drawable.icon_scene_list : R.drawable.icon_scene_grid
        );
    }

    @Override
    public FragmentSceneBinding createBinding(LayoutInflater inflater) {
        return FragmentSceneBinding.inflate(inflater);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            // Cancels an earlier reload first, so repeated resumes leave at most one pending.
            if (reloadTimer != null) {
                reloadTimer.cancel();
            }
            reloadTimer = new Timer();
            // The task fires once, 1000 ms later, on the Timer's own background thread rather than
            // the main thread.
            reloadTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    viewModel.loadSimpleScenes();
                }
            }, 1000);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancelling here stops a reload scheduled in onResume from firing after the fragment is
        // paused.
        if (reloadTimer != null) {
            reloadTimer.cancel();
            reloadTimer = null;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can be set before viewModel is assigned, so the null check skips the load in
        // that case.
        if (isVisibleToUser && viewModel != null) {
            viewModel.loadSimpleScenes();
        }
    }
}
