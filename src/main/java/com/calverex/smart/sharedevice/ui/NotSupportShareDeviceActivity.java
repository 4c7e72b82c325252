/*
 * Lists the devices of the current relation that cannot be shared, which are taken to be every
 * device that is not a Wi-Fi device. Each row shows the device icon, its name, the home name and
 * the room name. onCreate runs initView, initAdapter and initData in that order. initAdapter needs
 * the RecyclerView found by initView, and initData fills the adapter and resizes the content panel
 * that initView found. The confirm button closes the screen. The help button opens
 * NotSupportShareHelpActivity with the current relation id.
 */
package com.calverex.smart.sharedevice.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.businessinject.api.bean.SubSpaceBean;
import com.calverex.smart.businessinject.api.cache.IThingRelationCacheByGid;
import com.calverex.smart.commonbiz.relation.api.bean.RelationBean;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sharedevice.R;
import com.calverex.smart.sharedevice.adapter.NotSupportShareAdapter;
import com.calverex.smart.sharedevice.bean.NotSupportShareBean;
import com.calverex.smart.sharedevice.utils.DeviceShareDataHelper;
import com.calverex.stencil.utils.ActivityUtils;
import com.calverex.stencil.utils.RecyclerViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 不支持共享的设备列表
 *
 */
@Deprecated
public class NotSupportShareDeviceActivity extends AppCompatActivity {

    private TextView mConfirmView;
    private TextView mHelpView;
    private RecyclerView mRecyclerView;
    private NotSupportShareAdapter mAdapter;
    /**
     * Content panel whose height is shrunk in initData when the list is short.
     */
    private RelativeLayout layout_2;

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel instead of truncating. For
        // example, 10 dp at density 2.75 gives 27.5 + 0.5 = 28 px.
        return (int) (dpValue * scale + 0.5f);
    }

    private void initAdapter() {
        mAdapter = new NotSupportShareAdapter(this, new ArrayList<>());
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
        RecyclerViewUtils.initRecycler(mRecyclerView);
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Zero offsets on every side, so no extra spacing is added between rows.
                outRect.set(0, 0, 0, 0);
            }
        });
    }

    private void initData() {
        // The relation id is read once. The same value is used for the device list and for each
        // room lookup.
        long mCurrentRelationId = DeviceShareDataHelper.getCurrentRelationId();
        RelationBean currentRelationBean = DeviceShareDataHelper.getCurrentRelationBean();
        IThingRelationCacheByGid relationCache = DeviceShareDataHelper.getRelationCache();
        // If the cache or the current relation is missing, the method returns before setData. The
        // adapter then keeps the empty list it was created with.
        if (relationCache == null || currentRelationBean == null) {
            return;
        }
        List<NotSupportShareBean> dataList = new ArrayList<>();
        List<DeviceBean> allDeviceList = relationCache.getShareDeviceList(mCurrentRelationId);
        if (allDeviceList == null) {
            return;
        }
        for (DeviceBean deviceBean : allDeviceList) {
            // Only non-Wi-Fi devices are collected. Wi-Fi devices are skipped entirely.
            if (!deviceBean.isWifiDevice()) {
                // 非 Wi-Fi 设备加入不支持共享的列表
                NotSupportShareBean data = new NotSupportShareBean();
                data.setIconUrl(deviceBean.getIconUrl());
                data.setName(deviceBean.getName());
                data.setBelongHomeName(currentRelationBean.getName());
                SubSpaceBean subSpaceBean = relationCache.getSubSpaceByDevice(mCurrentRelationId, deviceBean.getDevId());
                // A device with no sub-space lookup result keeps no room name.
                if (subSpaceBean != null) {
                    data.setBelongRoomName(subSpaceBean.getSpaceName());
                }
                dataList.add(data);
            }
        }
        // With fewer than 5 rows, the panel is sized to 60 dp per row plus two extra rows. For
        // example, 3 rows give 60 × 5 = 300 dp, which is 600 px at density 2.0. With 5 or more
        // rows the layout's own height is kept.
        if(dataList.size()<5){
            // The cast assumes the panel's parent is a FrameLayout. Any other parent type would
            // throw a ClassCastException here.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) layout_2.getLayoutParams();
            layoutParams.height=dip2px(NotSupportShareDeviceActivity.this, 60 * (dataList.size() + 2));
            layout_2.setLayoutParams(layoutParams);
        }
        mAdapter.setData(dataList);
        mAdapter.notifyDataSetChanged();
    }

    private long getCurrentRelationId() {
        return DeviceShareDataHelper.getCurrentRelationId();
    }

    private void initView() {
        layout_2 = findViewById(R.id.rl_content);
        mRecyclerView = findViewById(R.id.rv_not_support_share_dev_list);
        mConfirmView = findViewById(R.id.tv_confirm);
        mConfirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mHelpView = findViewById(R.id.tv_help);
        mHelpView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent notSupportShareHelpIntent = new Intent(NotSupportShareDeviceActivity.this, NotSupportShareHelpActivity.class);
                // The relation id is passed under the same "current_home_id" key that
                // NotSupportShareHelpActivity reads first.
                notSupportShareHelpIntent.putExtra("current_home_id", getCurrentRelationId());
                ActivityUtils.startActivity(NotSupportShareDeviceActivity.this, notSupportShareHelpIntent, 3, true);
            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sharedevice_activity_not_spport_share_device);
        initView();
        initAdapter();
        initData();
    }
}
