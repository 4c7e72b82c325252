package com.example.module_multi_ipc.activity;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.GridLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.example.module_multi_ipc.listener.OnResultListener;
import com.example.module_multi_ipc.manager.PlayViewManager;
import com.example.module_multi_ipc.view.PlayView;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.solvivik.smart.home.LaunchDelegate;
import com.solvivik.smart.home.MultiReactNativeHost;

import java.util.ArrayList;
import java.util.List;

/**
 * Multi-screen view of a camera group ("group_id"): the group's multi-view React panel (the
 * multi-view host, started with the group's id) and over it one PlayView a camera, two a row, each
 * playing; the camera given as "devId" comes first.
 */
public class MultiShowActivity extends AppCompatActivity implements DefaultHardwareBackBtnHandler {

    private final List<PlayView> playViews = new ArrayList<>();
    private LaunchDelegate delegate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MultiReactNativeHost host = new MultiReactNativeHost();
        delegate = new LaunchDelegate(this, host.getReactInstanceManager().getJSMainModuleName(), host);
        delegate.onCreate(savedInstanceState);
        long groupId = getIntent().getLongExtra("group_id", -1);
        String first = getIntent().getStringExtra("devId");
        List<DeviceBean> devices = new ArrayList<>(ThingHomeSdk.getDataInstance().getGroupDeviceList(groupId));
        for (int i = 0; i < devices.size(); i++) {
            if (devices.get(i).getDevId().equals(first)) {
                devices.add(0, devices.remove(i));
            }
        }
        GridLayout grid = new GridLayout(this);
        grid.setColumnCount(2);
        int side = getResources().getDisplayMetrics().widthPixels / 2;
        for (DeviceBean device : devices) {
            PlayView playView = new PlayView(this);
            playView.setContentDescription(device.getName());
            GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
            lp.width = side;
            lp.height = side * 9 / 16;
            grid.addView(playView, lp);
            playView.setDeviceId(device.getDevId());
            playView.startPlay(new OnResultListener() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onError(int errorCode) {
                }

                @Override
                public void onResult(Object result) {
                }
            });
            playViews.add(playView);
            PlayViewManager.getInstance().getPlayViews().put(device.getDevId(), playView);
        }
        addContentView(grid, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public List<PlayView> getPlayViews() {
        return playViews;
    }

    public ReactInstanceManager getReactInstanceManager() {
        return delegate.getReactInstanceManager();
    }

    @Override
    protected void onResume() {
        super.onResume();
        delegate.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        delegate.onPause();
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        for (PlayView playView : playViews) {
            playView.releaseViewModel();
            PlayViewManager.getInstance().getPlayViews().values().remove(playView);
        }
        delegate.onDestroy();
        super.onDestroy();
    }
}
