/*
 * Shows the homes the account has joined and the invitations it has not yet answered, as two lists
 * fed by LiveData from HomeManagerViewModel. loadHomeList runs in onResume, so both lists are
 * fetched again each time the screen returns to the foreground, for example after creating a home
 * or leaving one. Tapping a joined home opens HomeSettingActivity with that home's id and the
 * number of joined homes. Tapping an invitation hands it to the view model's invitation dialog.
 * The create button opens CreateHomeActivity.
 */
package com.solvivik.smart.homemanager.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solvivik.module.homemanager.R;
import com.solvivik.module.homemanager.databinding.ActivityHomeManagerBinding;
import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.common.Constant;
import com.solvivik.smart.homemanager.adapter.HomeManagementAdapter;
import com.solvivik.smart.homemanager.adapter.HomeWaitManagementAdapter;
import com.solvivik.smart.homemanager.viewmodel.HomeManagerViewModel;

import java.util.List;

/**
 * Other modules open this screen through this ARouter path instead of referencing the class
 * directly.
 */
@Route(group = "homeManager", path = "/homeManager/HomeManagerActivity")
public class HomeMangerActivity extends BaseActivity<ActivityHomeManagerBinding, HomeManagerViewModel> {

    private HomeManagementAdapter homeAdapter;
    private HomeWaitManagementAdapter waitAdapter;


    @Override
    public String getToolBarTitle() {
        return getString(R.string.home_manager);
    }

    @Override
    public void init() {
        // Both adapters start with no data, so the lists stay empty until the view model's
        // LiveData delivers a value to the observers registered below.
        homeAdapter = new HomeManagementAdapter(null);
        waitAdapter = new HomeWaitManagementAdapter(null);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(homeAdapter);
        binding.awaitRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.awaitRecyclerView.setAdapter(waitAdapter);
        //已加入的家庭列表数据集变化
        viewModel.getJoinedHomes().observe(this, (this::refreshHomeList));
        //待接受的邀请列表数据集变化
        viewModel.getPendingHomes().observe(this, (this::refreshWaitList));
        //已加入的家庭列表子项点击事件
        homeAdapter.setOnItemClickListener((adapter, view, position) -> onHomeItemClick(adapter, view, position));
        //创建家庭点击事件
        binding.btnCreate.setOnClickListener((this::onCreateHomeClick));
        //待接受的邀请列表子项点击事件
        waitAdapter.setOnItemClickListener(((adapter, view, position) -> onWaitItemClick(adapter, view, position)));
    }

    /**
     * 刷新待接收的 邀请列表
     */
    private void refreshWaitList(List homeList) {
        // An empty pending list hides both the section header and its list. setList is not called
        // in that case, so the adapter keeps its previous items while hidden; they are replaced
        // the next time a non-empty list arrives.
        if (homeList.size() == 0) {
            binding.tvWait.setVisibility(View.GONE);
            binding.awaitRecyclerView.setVisibility(View.GONE);

        } else {
            binding.tvWait.setVisibility(View.VISIBLE);
            binding.awaitRecyclerView.setVisibility(View.VISIBLE);
            waitAdapter.setList(homeList);

        }
    }
    /**
     * 刷新已加入的家庭列表
     */
    private void refreshHomeList(List homeList) {
        // Unlike the pending list, the joined list stays visible when it is empty and simply shows
        // no rows.
        homeAdapter.setList(homeList);
    }
    /**
     * 已加入的家庭列表子项点击事件，同时传入已加入的家庭数量
     */
    private void onHomeItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The joined-home count is sent as Constant.type, and HomeSettingActivity hides its remove
        // button only when that value is 1. For example, with one joined home the button is
        // hidden, and with three joined homes it is shown.
        int size = adapter.getData().size();
        startActivity(new Intent(this, HomeSettingActivity.class).putExtra(Constant.type, size).putExtra("home_id", homeAdapter.getItem(position).getHomeId()));
    }
    /**
     * 创建家庭按钮点击事件
     */
    private void onCreateHomeClick(View view) {
        startActivity(new Intent(this, CreateHomeActivity.class));
    }
    /**
     * 待接收的邀请点击事件
     */
    private void onWaitItemClick(BaseQuickAdapter adapter, View view, int position) {
        //处理邀请信息
        viewModel.showInvitationDialog(this,waitAdapter.getItem(position));
    }

    @Override
    public ActivityHomeManagerBinding createBinding(LayoutInflater inflater) {
        return ActivityHomeManagerBinding.inflate(inflater);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here rather than in init keeps both lists current after returning from screens
        // that create, delete or leave homes.
        viewModel.loadHomeList();
    }
}
