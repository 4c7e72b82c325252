// Stand-in for the vendor UI kit's home device list (outside code, not in the tree): a page of the home's devices
// with a tab strip over a view pager, in the layout and views a subclass names. Only what the subclasses call.
package com.calverex.stencil.manager;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

public abstract class FamilyDeviceListManager {

    protected final Activity mActivity;
    protected final View mContentView;
    protected final View mPagerSlidingTab;
    protected final View mViewPager;

    public FamilyDeviceListManager(Activity context) {
        mActivity = context;
        mContentView = LayoutInflater.from(context).inflate(getLayoutResId(), null);
        mPagerSlidingTab = mContentView.findViewById(getPagerSlidingTabResId());
        mViewPager = mContentView.findViewById(getViewPagerResId());
    }

    protected abstract int getLayoutResId();

    protected abstract int getPagerSlidingTabResId();

    protected abstract int getViewPagerResId();

    public void onDestroy() {
    }
}
