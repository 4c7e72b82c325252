/*
 * Feeds a ViewPager from a list of Fragments. The two constructors differ in lifecycle behaviour:
 * without titles, every page is resumed and told its visibility through setUserVisibleHint; with
 * titles, only the current page is resumed. setFragments swaps the list and, because
 * getItemPosition returns POSITION_NONE, every page is rebuilt.
 */
package com.solvivik.smart.base;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class BaseViewPagerAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> fragments;
    private List<String> titles;

    public BaseViewPagerAdapter(@NonNull FragmentManager fm, List<Fragment> fragments) {
        super(fm,BEHAVIOR_SET_USER_VISIBLE_HINT);
        this.fragments = fragments;
    }

    public void setFragments(List<Fragment> fragments){
        this.fragments = fragments;
        notifyDataSetChanged();
    }

    public BaseViewPagerAdapter(@NonNull FragmentManager fm, List<Fragment> fragments,List<String> titles) {
        super(fm,BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return fragments == null ? 0 : fragments.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Marks every page as gone, so notifyDataSetChanged destroys and recreates them all rather
        // than reusing old fragments.
        return POSITION_NONE;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // When titles are given, the list must be at least as long as fragments, or get throws
        // IndexOutOfBoundsException.
        return titles == null ? super.getPageTitle(position) : titles.get(position);
    }
}
