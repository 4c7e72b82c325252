/*
 * Shows the voice tip list from the view model. init styles the bars, attaches the adapter,
 * requests a load and observes the resulting LiveData. Pull-to-refresh and the data-change
 * callback both trigger another load. Each delivered list stops the refresh spinner and replaces
 * the adapter's contents.
 */
package com.solvivik.smart.home.activity;

import android.view.LayoutInflater;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.home.R;
import com.solvivik.smart.home.adapter.VoiceTipAdapter;
import com.solvivik.smart.home.databinding.ActivityVoiceServiceListBinding;
import com.solvivik.smart.home.viewmodel.VoiceTipViewModel;
import com.solvivik.smart.listener.OnDataChangeObserver;
import com.solvivik.smart.utils.StatusBarUtil;

import java.util.List;

@Route(path = "/home/VoiceServiceListActivity")
public class VoiceServiceListActivity extends BaseActivity<ActivityVoiceServiceListBinding, VoiceTipViewModel> implements OnDataChangeObserver {

    /**
     * Created with the activity, so it already exists when init attaches it to the recycler view.
     */
    private final VoiceTipAdapter tipAdapter = new VoiceTipAdapter();

    private void requestRefresh() {
        viewModel.loadVoices();
    }

    private void showTips(List tips) {
        // Every delivered list ends the pull-to-refresh animation, whether a swipe or another
        // trigger started the load.
        binding.refreshLayout.setRefreshing(false);
        tipAdapter.setList(tips);
    }

    @Override
    public void onDataChanged() {
        // Lets an external data change reload the list through the same LiveData path as a swipe.
        viewModel.loadVoices();
    }

    @Override
    public String getToolBarTitle() {
        return getString(R.string.voice_name);
    }

    @Override
    public void init() {
        StatusBarUtil.setToolbarStatusBar(this);
        setStatusBarViewBackground(R.color.white);
        setTitleBarColor(getResources().getColor(R.color.app_bar_bg));
        binding.recyclerView.setAdapter(tipAdapter);
        // The load is requested before observing; LiveData still hands its latest value to an
        // observer added afterwards, so a quick result is not lost.
        viewModel.loadVoices();
        viewModel.getVoiceListLiveData().observe(this, this::showTips);
        binding.refreshLayout.setOnRefreshListener(this::requestRefresh);
    }

    @Override
    public ActivityVoiceServiceListBinding createBinding(LayoutInflater inflater) {
        return ActivityVoiceServiceListBinding.inflate(inflater);
    }
}
