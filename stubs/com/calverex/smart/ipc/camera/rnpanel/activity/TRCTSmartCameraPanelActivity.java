// Stand-in for the vendor's React Native camera panel screen (not in the tree; the panel engine is
// not rebuilt): an empty screen that the app's lifecycle callbacks recognise by its type.
package com.calverex.smart.ipc.camera.rnpanel.activity;

import androidx.appcompat.app.AppCompatActivity;

public class TRCTSmartCameraPanelActivity extends AppCompatActivity {
}
