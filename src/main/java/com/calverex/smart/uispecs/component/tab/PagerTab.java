package com.calverex.smart.uispecs.component.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * The UI kit's tab strip of a ViewPager: one tab per page title, the selected one coloured, and a
 * red dot per tab ("•" after the title).
 */
public class PagerTab extends LinearLayout {
    public interface OnItemTabClickListener {
        void onItemTabClick(int position);
    }

    private ViewPager mViewPager;
    private final List<TextView> mTabs = new ArrayList<>();
    private final List<Boolean> mDots = new ArrayList<>();
    private boolean mHasIndicator = true;
    private int mSelectTextColor = 0xFF1E88E5;
    private int mUnSelectTextColor = 0xFF666666;
    private int mSelected;
    private OnItemTabClickListener mListener;
    private android.graphics.Typeface mTypeface;

    public PagerTab(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public PagerTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        mSelected = viewPager.getCurrentItem();
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mSelected = position;
                refreshTabs();
            }
        });
        updateIndicator();
    }

    /** As {@link #setViewPager(ViewPager)}, with the tab text in the given typeface. */
    public void setViewPager(ViewPager viewPager, android.graphics.Typeface typeface) {
        mTypeface = typeface;
        setViewPager(viewPager);
    }

    public void setHasIndicator(boolean hasIndicator) {
        mHasIndicator = hasIndicator;
    }

    public boolean hasIndicator() {
        return mHasIndicator;
    }

    public void setSelectTextColor(int color) {
        mSelectTextColor = color;
        refreshTabs();
    }

    public void setUnSelectTextColor(int color) {
        mUnSelectTextColor = color;
        refreshTabs();
    }

    public void setOnItemTabClickListener(OnItemTabClickListener listener) {
        mListener = listener;
    }

    /** Rebuilds the tabs from the pager's adapter. */
    public void updateIndicator() {
        removeAllViews();
        mTabs.clear();
        PagerAdapter adapter = mViewPager == null ? null : mViewPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        while (mDots.size() < count) {
            mDots.add(false);
        }
        for (int i = 0; i < count; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            if (mTypeface != null) {
                tab.setTypeface(mTypeface);
            }
            tab.setPadding(24, 16, 24, 16);
            tab.setTag(adapter.getPageTitle(i));
            tab.setOnClickListener(v -> {
                onPageSelected(position);
                if (mListener != null) {
                    mListener.onItemTabClick(position);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            mTabs.add(tab);
        }
        refreshTabs();
    }

    public void onPageSelected(int position) {
        if (mViewPager != null && position >= 0 && position < mTabs.size()) {
            mSelected = position;
            mViewPager.setCurrentItem(position);
            refreshTabs();
        }
    }

    public void showTabDot(int position) {
        setDot(position, true);
    }

    public void hideTabDot(int position) {
        setDot(position, false);
    }

    public boolean isTabDotShown(int position) {
        return position < mDots.size() && mDots.get(position);
    }

    private void setDot(int position, boolean show) {
        while (mDots.size() <= position) {
            mDots.add(false);
        }
        mDots.set(position, show);
        refreshTabs();
    }

    private void refreshTabs() {
        for (int i = 0; i < mTabs.size(); i++) {
            TextView tab = mTabs.get(i);
            CharSequence title = (CharSequence) tab.getTag();
            tab.setText(isTabDotShown(i) ? title + " \u2022" : title);
            tab.setTextColor(i == mSelected ? mSelectTextColor : mUnSelectTextColor);
        }
    }
}
