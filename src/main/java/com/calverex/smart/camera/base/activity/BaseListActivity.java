package com.calverex.smart.camera.base.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.camera.base.view.IBaseListView;
import com.calverex.smart.camera.uiview.adapter.OnItemOperateListener;
import com.calverex.smart.camera.uiview.adapter.SettingListAdapter;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.ipc.camera.ui.R;

import java.util.List;

/**
 * A camera settings screen: a titled list of rows that its presenter fills; row events come back
 * through {@link OnItemOperateListener}.
 */
public abstract class BaseListActivity extends BaseCameraActivity implements IBaseListView, OnItemOperateListener {
    protected RecyclerView rv;
    protected SettingListAdapter mAdapter;

    public abstract String getActivityTitle();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_activity_setting_list);
        initToolbar();
        setTitle(getActivityTitle());
        setDisplayHomeAsUpEnabled(null);
        rv = findViewById(R.id.rv_main);
        rv.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new SettingListAdapter(this);
        rv.setAdapter(mAdapter);
    }

    @Override
    public void updateSettingList(List<IDisplayableItem> items) {
        mAdapter.setItems(items);
    }

    @Override
    public void onProgressChanged(String id, int progress) {
    }
}
