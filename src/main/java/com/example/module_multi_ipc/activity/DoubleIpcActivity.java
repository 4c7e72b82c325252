package com.example.module_multi_ipc.activity;

import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.example.module_multi_ipc.listener.OnResultListener;
import com.example.module_multi_ipc.view.Play2View;
import com.example.module_multi_ipc.view.PlayView;

/**
 * Dual-lens camera ("devId"), opened by name from the device list: both lenses' live views, one
 * above the other, playing.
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
        setContentView(layout);
        OnResultListener ignore = new OnResultListener() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int errorCode) {
            }

            @Override
            public void onResult(Object result) {
            }
        };
        if (devId != null) {
            playView.setDeviceId(devId);
            playView.startPlay(ignore);
            play2View.setDeviceId(devId);
            play2View.startPlay(ignore);
        }
    }

    public PlayView getPlayView() {
        return playView;
    }

    @Override
    protected void onDestroy() {
        playView.releaseViewModel();
        play2View.releaseViewModel();
        super.onDestroy();
    }
}
