// Stand-in for the vendor QR scan module's capture screen base (not in the tree): a full-screen frame
// that holds the camera preview under the finder, asks for the camera permission, and hands each
// decoded text to the scan listener that the caller set.
package com.calverex.smart.multimedia.qrcode.api.base;

import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.calverex.smart.multimedia.qrcode.api.ScanOptions;
import com.calverex.smart.multimedia.qrcode.api.ScanResultListener;
import com.calverex.smart.multimedia.qrcode.api.ScanType;

public abstract class BaseCaptureActivity extends AppCompatActivity {

    public static final String EXTRA_OPTIONS = "scan_options";
    private static final int REQUEST_CAMERA = 1;

    private static ScanResultListener scanResultListener;

    private FrameLayout frame;
    private ScanOptions options;

    /** Who is told the text of each code scanned. */
    public static void setScanResultListener(ScanResultListener listener) {
        scanResultListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        options = (ScanOptions) getIntent().getSerializableExtra(EXTRA_OPTIONS);
        frame = new FrameLayout(this);
        setContentView(frame);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (checkPermission(android.Manifest.permission.CAMERA)) {
            resumePreview();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.CAMERA}, REQUEST_CAMERA);
        }
    }

    public ScanOptions getOptions() {
        return options;
    }

    public abstract void setScanType(ScanType type);

    public abstract boolean getFlashLightState();

    /** Scans the picture at the uri. */
    public abstract void decodePic(Uri uri);

    public abstract void restartScan();

    public abstract void switchFlashLight();

    /** The camera may show: called on resume once the camera permission is held. */
    public void resumePreview() {
    }

    protected void addPreviewView(View view) {
        if (view != null) {
            frame.addView(view, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    protected void addFinderView(View view) {
        frame.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    protected boolean checkPermission(String permission) {
        return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Hands the scanned text to the scan listener. */
    protected void dealDecodeMsg(String result) {
        if (scanResultListener != null) {
            scanResultListener.dealDecodeMsg(this, result);
        }
    }
}
