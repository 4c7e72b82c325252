/*
 * Concrete discover screen. A static helper launches it, and it puts ThingDiscoverDeviceFragment
 * into the base container. It sizes itself as a popup on tablets, starts hardware module
 * monitoring on creation and swallows the back key. On Android 8.0 it also leaves the screen
 * orientation unspecified.
 */
package com.calverex.smart.activator.device.discover.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.calverex.smart.activator.device.discover.R;
import com.calverex.smart.activator.device.discover.fragment.ThingDiscoverDeviceFragment;
import com.calverex.smart.activator.ui.kit.monitor.HardwareModuleStateManager;
import com.calverex.smart.utils.DensityUtil;
import com.calverex.stencil.utils.ActivityUtils;
import com.calverex.stencil.utils.PadUtil;

public class ThingDeviceDiscoverActivity extends DiscoverDeviceActivity {

    /**
     * Builds an explicit intent for this activity and passes it to ActivityUtils.
     */
    public static void startDiscoverAction(Activity activity) {
        Intent discoverIntent = new Intent(activity, ThingDeviceDiscoverActivity.class);
        // The 3 and false are handed straight to ActivityUtils.startActivity.
        ActivityUtils.startActivity(activity, discoverIntent, 3, false);
    }

    @Override
    public void initFragment() {
        // Called by the base onCreate only when there is no saved state, so exactly one fragment
        // is added per fresh start.
        addFragment(ThingDiscoverDeviceFragment.newInstance());
    }

    /***
     * On Android 8.0 the screen orientation is left unspecified
     * instead of using the default orientation.
     *
     */
    @Override
    protected boolean isDefaultScreenOrientation() {
        // Only API 26 matches exactly. API 27 and above take the else branch and return true.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            return false;
        } else {
            return true;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs the base onCreate first, which on a fresh start adds the discover fragment before
        // the tablet sizing and monitoring below.
        super.onCreate(savedInstanceState);
        if (PadUtil.isPad()) {
            RelativeLayout rlItemContainer =  findViewById(R.id.rl_item_layout);
            // 34 is in dp, converted to pixels for this screen's density, and it pads only the
            // bottom of the item container.
            rlItemContainer.setPadding(0,0,0, DensityUtil.dip2px(this,34));
            int[] size = PadUtil.getPadPopupSizeSpec(this);
            // Element 0 of the popup spec is used as the window width, while the height wraps the
            // content.
            getWindow().setLayout(size[0], ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // This runs on every onCreate, including recreation after a configuration change.
        HardwareModuleStateManager.initializeAndStart(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so pressing back does not close this screen. Every
        // other key goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            return true;
        }else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
