/*
 * Triggers paging when a list stops scrolling at its end. onScrolled keeps the latest dy. When
 * scrolling settles to idle after a positive dy, with the listener enabled and the last adapter
 * item visible, setLoading(true) shows a page mask and calls loadMore. The subclass must call
 * setLoading(false) after loading to hide the mask and allow the next trigger.
 */
package com.calverex.smart.message.weiget.recycler;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.uispecs.component.ProgressUtils;

import java.lang.ref.WeakReference;

/**
 * 上拉加载更多
 **/
public abstract class LoadMoreListener extends RecyclerView.OnScrollListener {

    private boolean isLoading = false;

    private WeakReference<Context> context;
    private boolean isEnable = true; //默认为true
    private int scrollDirection = 0;

    public LoadMoreListener(WeakReference<Context> weakReference) {
        this.context = weakReference;
    }

    public boolean isEnable() {
        return isEnable;
    }

    public boolean isLoading() {
        return isLoading;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        if (newState == RecyclerView.SCROLL_STATE_IDLE && scrollDirection > 0 && isEnable) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            // Requires a LinearLayoutManager, since any other manager fails this cast.
            int lastVisibleItem = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            int totalItemCount = layoutManager.getItemCount();

            // 判断是否滑动到了最后一个item,并且是向上滑动
            if (lastVisibleItem == (totalItemCount - 1) && !isLoading) {
                //加载更多
                setLoading(true);
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        scrollDirection = dy;

    }

    public void setEnable(boolean enable) {
        isEnable = enable;
    }


    /**
     * 设置是否在更新，然后页面增加遮罩
     *
     */
    public void setLoading(boolean loading) {
        // Repeated calls with the current value do nothing, so loadMore cannot run twice while
        // loading is true.
        if (loading == isLoading) {
            return;
        }
        isLoading = loading;
        // loadMore runs only while the weakly held Context can still be reached.
        if (loading && context.get() != null) {
            ProgressUtils.showLoadViewInPage(context.get());
            loadMore();
        } else {
            ProgressUtils.hideLoadingViewInPage();
        }
    }


    public abstract void loadMore();

}
