/*
 * Title section showing a PagerTab bound to the given ViewPager; styleColorful chooses between the
 * colourful and plain layouts. The binding is done inside the constructor. setHasIndicator acts on
 * the tab strip found there, so it can be called at any time after construction.
 */
package com.calverex.smart.uispecs.component.dialog;

import android.content.Context;
import android.graphics.Typeface;

import androidx.viewpager.widget.ViewPager;

import com.calverex.smart.uispecs.R;
import com.calverex.smart.uispecs.component.tab.PagerTab;

public class TitleTabManager extends ITitleManager {
    private PagerTab mPagerTab;
    private ViewPager mViewPager;
    public TitleTabManager(Context context, ViewPager viewPager, int tabNum, boolean styleColorful) {
        this(context, viewPager, tabNum, styleColorful, null);
    }

    private void initView(Typeface tabTextTypeface) {
        mPagerTab = (PagerTab) mContentView.findViewById(R.id.pagertab);
        // With a null typeface the PagerTab keeps its own tab text style; otherwise the given
        // typeface is passed along with the pager.
        if (tabTextTypeface == null) {
            mPagerTab.setViewPager(mViewPager);
        } else {
            mPagerTab.setViewPager(mViewPager, tabTextTypeface);
        }
    }

    public void setHasIndicator(boolean hasIndicator){
        mPagerTab.setHasIndicator(hasIndicator);
    }

    public TitleTabManager(Context context, ViewPager viewPager, int tabNum, boolean styleColorful, Typeface tabTextTypeface) {
        super(context,styleColorful ? R.layout.uispecs_layout_family_dialog_title_pagertab_colorful :
                R.layout.uispecs_layout_family_dialog_title_pagertab);
        mViewPager = viewPager;
        initView(tabTextTypeface);
    }




}
