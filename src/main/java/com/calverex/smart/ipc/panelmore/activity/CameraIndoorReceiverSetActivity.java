package com.calverex.smart.ipc.panelmore.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.dialog.ReceiverConnectFragment;
import com.calverex.stencil.base.activity.BaseActivity;

/** The doorbell's indoor receiver: connecting it runs the step-by-step connect dialog. */
public class CameraIndoorReceiverSetActivity extends BaseActivity {
    private View connectDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_activity_indoor_receiver_set);
        initToolbar();
        setTitle(getString(R.string.camera_receiver_connect_entry));
        setDisplayHomeAsUpEnabled();
        connectDialog = findViewById(R.id.fl_receiver_connect);
        findViewById(R.id.tv_connect_receiver).setOnClickListener(v -> showConnectReceiverDialog());
    }

    private void showConnectReceiverDialog() {
        connectDialog.setVisibility(View.VISIBLE);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_receiver_connect,
                        ReceiverConnectFragment.getInstance(getIntent().getStringExtra("extra_camera_uuid")),
                        ReceiverConnectFragment.TAG)
                .commitNow();
    }

    public void hideConnectReceiverDialog() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(ReceiverConnectFragment.TAG);
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        }
        connectDialog.setVisibility(View.GONE);
    }

    @Override
    protected String getPageName() {
        return getClass().getSimpleName();
    }
}
