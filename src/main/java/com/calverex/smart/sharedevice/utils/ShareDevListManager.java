/*
 * Adapts the family device list screen for device sharing by giving the base class its layout and
 * the ids of its tab strip and view pager.
 */
package com.calverex.smart.sharedevice.utils;

import android.app.Activity;

import com.calverex.smart.sharedevice.R;
import com.calverex.stencil.manager.FamilyDeviceListManager;

public class ShareDevListManager extends FamilyDeviceListManager {
    public ShareDevListManager(Activity context) {
        super(context);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.sharedevice_layout_share_family_dev_list;
    }

    @Override
    protected int getPagerSlidingTabResId() {
        return R.id.pager_sliding_tab;
    }

    @Override
    protected int getViewPagerResId() {
        return R.id.viewpager;
    }

    /**
     * Adds nothing beyond the base class cleanup.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
