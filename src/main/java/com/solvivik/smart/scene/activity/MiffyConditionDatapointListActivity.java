/*
 * Lists a device's data points that can serve as scene conditions and opens the condition detail
 * screen for the chosen one. init reads the device id from the Intent and finishes when it is
 * empty; otherwise it asks the view model to load that device's points. The observer replaces
 * datapointList with each non-empty result and hands it to the adapter.
 */
package com.solvivik.smart.scene.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.calverex.smart.scene.device.databinding.ConditionDatapointListActivityBinding;
import com.calverex.smart.scene.model.condition.ConditionItemDetail;
import com.solvivik.smart.scene.R;
import com.solvivik.smart.scene.adapter.MiffyConditionDatapointListAdapter;
import com.solvivik.smart.scene.viewmodel.SceneViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择设备DP页面
 */
@SuppressLint("NonConstantResourceId")
public class MiffyConditionDatapointListActivity extends MiffySceneBaseActivity<ConditionDatapointListActivityBinding, SceneViewModel> {

    private MiffyConditionDatapointListAdapter adapter;
    private List<ConditionItemDetail> datapointList = new ArrayList<>();

    /**
     * The position indexes datapointList. The entry travels as Gson JSON with the device id, and
     * the scene extra this screen received is forwarded unchanged.
     */
    private void onItemClick(String mDeviceId,BaseQuickAdapter adapter, View v, int position) {
        startActivity(new Intent(this, MiffyDeviceConditionDetailActivity.class)
                .putExtra("extra_device_id", mDeviceId)
                .putExtra("extra_device_json", new Gson().toJson(datapointList.get(position)))
                .putExtra("extra_scene_detail_data",getIntent().getSerializableExtra("extra_scene_detail_data")));
    }

    private void onBackClick(View v) {
        finish();
    }


    @Override
    public String getToolBarTitle() {
        return null;
    }

    @Override
    public ConditionDatapointListActivityBinding createBinding(LayoutInflater inflater) {
        return ConditionDatapointListActivityBinding.inflate(inflater);
    }

    @Override
    public void init() {
        String mDeviceId = getIntent().getStringExtra("extra_device_id");
        binding.toolbar
                .setTitle(R.string.thing_smart_scene_choose_func)
                .addBackAction(this::onBackClick);
        // A null or empty device id leaves nothing to load, so the screen finishes.
        if (!TextUtils.isEmpty(mDeviceId)){
            viewModel.postShowLoading();
            viewModel.loadConditionDeviceDps(mDeviceId);
        }else{
            finish();
        }
        adapter = new MiffyConditionDatapointListAdapter(datapointList);
        adapter.setOnItemClickListener((quickAdapter, view, position) -> onItemClick(mDeviceId,quickAdapter,view,position));
        binding.rvDatapoint.setAdapter(adapter);
        viewModel.getConditionDetails().observe(this,details->{
            viewModel.showLoadingSuccessAsync();
            // Null or empty results keep the previous list rather than clearing the adapter.
            if (details != null && details.size()>0){
                datapointList = details;
                adapter.setList(datapointList);
            }
        });


    }
}
