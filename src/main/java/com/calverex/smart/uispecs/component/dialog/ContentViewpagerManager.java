package com.calverex.smart.uispecs.component.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.calverex.smart.uispecs.component.dialog.bean.ContentViewPagerBean;

import java.util.List;

/**
 * The content of a tabbed UI-kit dialog: a pager with one page per bean. Subclasses build each
 * page's view; the value chosen on the shown page is what the footer confirms.
 */
public abstract class ContentViewpagerManager extends IContentManager {
    protected final Context mContext;
    protected final List<ContentViewPagerBean> mBeans;
    protected final ViewPager mViewPager;

    public ContentViewpagerManager(Context context, List<ContentViewPagerBean> beans) {
        mContext = context;
        mBeans = beans;
        mViewPager = new ViewPager(context);
        mViewPager.setId(View.generateViewId());
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mBeans.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                mBeans.get(position).getContentTypeViewBean().setPosition(position);
                View page = createPage(position, mBeans.get(position));
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mBeans.get(position).getTitle();
            }
        });
    }

    protected abstract View createPage(int position, ContentViewPagerBean bean);

    public ViewPager getViewpager() {
        return mViewPager;
    }

    /** The value chosen on the page shown now. */
    public Object getCurrentObject() {
        return mBeans.get(mViewPager.getCurrentItem()).getContentTypeViewBean().getCurrentObject();
    }

    @Override
    public View getContentView(Dialog dialog) {
        return mViewPager;
    }
}
