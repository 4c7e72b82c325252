/*
 * Shows the details of a share received from a member, whose id arrives as an intent extra and is
 * passed to the view model to load. The loaded bean fills the remark row, the sender's mobile
 * number and the device list. Tapping the remark row asks the view model for its rename dialog,
 * and the nickname LiveData then writes the new remark into the same subtitle.
 */
package com.solvivik.smart.device.activity;

import android.view.LayoutInflater;
import android.view.View;

import com.calverex.smart.home.sdk.bean.ShareReceivedUserDetailBean;
import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.common.Constant;
import com.solvivik.smart.device.R;
import com.solvivik.smart.device.adapter.ShareDeviceDetailAdapter;
import com.solvivik.smart.device.databinding.ActivityMyReceiveShareEditBinding;
import com.solvivik.smart.device.viewmodel.MyReceiveShareViewModel;

public class MyReceiveShareEditActivity extends BaseActivity<ActivityMyReceiveShareEditBinding, MyReceiveShareViewModel> {

    private ShareDeviceDetailAdapter detailAdapter = new ShareDeviceDetailAdapter();

    @Override
    public String getToolBarTitle() {
        return getString(R.string.share_details);
    }

    @Override
    public void init() {
        binding.remark.tvTitle.setText(R.string.remark);
        binding.recyclerView.setAdapter(detailAdapter);

        // If the intent has no member id extra, -1 is passed to the view model unchanged.
        viewModel.loadShareDetail(getIntent().getLongExtra(Constant.memberId, -1L));

        // showUserDetail and showRemark both write tvSubTitle, so whichever value arrives last is
        // the one shown.
        viewModel.getShareDetail().observe(this, bean -> showUserDetail(bean));

        binding.remark.getRoot().setOnClickListener(view -> onRemarkClick(view));

        viewModel.getNickname().observe(this, remark -> showRemark(remark));
    }

    @Override
    public ActivityMyReceiveShareEditBinding createBinding(LayoutInflater inflater) {
        return ActivityMyReceiveShareEditBinding.inflate(inflater);
    }

    private void onRemarkClick(View view) {
        viewModel.showRenameDialog(this);
    }

    private void showUserDetail(ShareReceivedUserDetailBean bean) {
        binding.remark.tvSubTitle.setText(bean.getRemarkName());
        binding.tvFrom.setText(bean.getMobile());
        // The received device list replaces the adapter's rows each time a detail bean arrives.
        detailAdapter.setList(bean.getDevices());
    }

    private void showRemark(String remark) {
        binding.remark.tvSubTitle.setText(remark);
    }
}
