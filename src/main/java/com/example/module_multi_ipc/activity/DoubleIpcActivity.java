package com.example.module_multi_ipc.activity;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.calverex.smart.reactnative.event.NativeException;
import com.calverex.smart.reactnative.preload.JsLoaderManager;
import com.calverex.smart.reactnative.preload.MultiJsLoaderManager;
import com.example.module_multi_ipc.R;
import com.example.module_multi_ipc.bean.DoubleIpcBean;
import com.example.module_multi_ipc.fragment.DoubleIpcFragment;
import com.example.module_multi_ipc.listener.OnResultListener;
import com.example.module_multi_ipc.manager.PlayViewManager;
import com.example.module_multi_ipc.view.Play2View;
import com.example.module_multi_ipc.view.PlayView;
import com.solvivik.smart.home.MultiReactNativeHost;
import com.solvivik.smart.tuya.utils.DeviceUtils;

import java.util.List;
import java.util.Map;

/**
 * Dual-lens camera ("devId"), opened by name from the device list: both lenses' live views (its two
 * child devices), one above the other, playing, and below them the camera's RN panel
 * (DoubleIpcFragment) on the multi-view React host, preloaded under the panel's required id.
 */
public class DoubleIpcActivity extends AppCompatActivity {

    private PlayView playView;
    private Play2View play2View;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String devId = getIntent().getStringExtra("devId");
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        playView = new PlayView(this);
        play2View = new Play2View(this);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1);
        layout.addView(playView, lp);
        layout.addView(play2View, new LinearLayout.LayoutParams(lp));
        FrameLayout panel = new FrameLayout(this);
        panel.setId(R.id.double_ipc_panel);
        layout.addView(panel, new LinearLayout.LayoutParams(lp));
        setContentView(layout);
        if (devId != null && savedInstanceState == null) {
            String requiredId = "double_ipc_" + devId;
            MultiJsLoaderManager.getInstance().addJsLoaderManager(requiredId, new JsLoaderManager(new MultiReactNativeHost()));
            Bundle args = new Bundle(getIntent().getExtras());
            args.putString("panel_required_id", requiredId);
            DoubleIpcFragment fragment = DoubleIpcFragment.newInstance(args);
            fragment.setOnFragmentBackListener(new DoubleIpcFragment.OnFragmentEventListener() {
                @Override
                public void back() {
                    finish();
                }

                @Override
                public void complete() {
                }

                @Override
                public void error(NativeException e) {
                    finish();
                }
            });
            getSupportFragmentManager().beginTransaction().replace(R.id.double_ipc_panel, fragment).commit();
        }
        if (devId != null) {
            // Each lens is one of the camera's two child devices; the panel's camera calls find a
            // lens's session by the child's id.
            List<Map<String, Object>> lenses = DeviceUtils.getDoubleDeviceChildId(devId);
            PlayView[] views = {playView, play2View};
            for (int i = 0; i < views.length && i < lenses.size(); i++) {
                String lensId = String.valueOf(lenses.get(i).get("devId"));
                views[i].setDeviceId(lensId);
                DoubleIpcBean bean = new DoubleIpcBean();
                bean.setCameraP2P(views[i].getP2p());
                PlayViewManager.getInstance().getDoubleIpcBeans().put(lensId, bean);
                PlayViewManager.getInstance().getPlayViews().put(lensId, views[i]);
                views[i].startPlay(new OnResultListener() {
                    @Override
                    public void onSuccess() {
                        bean.setMainStream(true);
                    }

                    @Override
                    public void onError(int errorCode) {
                    }

                    @Override
                    public void onResult(Object result) {
                    }
                });
            }
        }
    }

    public PlayView getPlayView() {
        return playView;
    }

    @Override
    public void onBackPressed() {
        // The panel takes the back button first (its JS page stack).
        DoubleIpcFragment panel = (DoubleIpcFragment) getSupportFragmentManager().findFragmentById(R.id.double_ipc_panel);
        if (panel == null || !panel.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        playView.releaseViewModel();
        play2View.releaseViewModel();
        PlayViewManager.getInstance().clearAll();
        super.onDestroy();
    }
}
