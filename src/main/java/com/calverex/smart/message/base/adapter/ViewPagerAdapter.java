package com.calverex.smart.message.base.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.calverex.smart.message.base.activity.message.MessageFragment;
import com.calverex.smart.message.base.bean.MessageContainerBean;
import com.calverex.smart.message.custom.IMessageViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/** The message centre's tabs: one MessageFragment per tab bean, of the tab's message kind. */
public class ViewPagerAdapter extends FragmentPagerAdapter implements IMessageViewPagerAdapter {
    private List<MessageContainerBean> mData = new ArrayList<>();

    public ViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public List<MessageContainerBean> getData() {
        return mData;
    }

    @Override
    public void setData(List<MessageContainerBean> data) {
        mData = data == null ? new ArrayList<>() : data;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        MessageContainerBean bean = mData.get(position);
        return MessageFragment.newInstance(bean.getFragmentTag(), bean.getTitle());
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mData.get(position).getTitle();
    }
}
