/*
 * Activity counterpart of the fragment list base: a paged list with several item types,
 * pull-to-refresh and load-more, using the activity itself as context. setupRecyclerView builds
 * the layout manager and adapter from subclass hooks. setupSwipeRefresh registers handleRefresh
 * and enableLoadMore registers onLoadMore. pageInfo tracks which page onDataLoaded receives, so
 * page 1 replaces the list and later pages append.
 */
package com.solvivik.smart.page;

import android.graphics.Color;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView;
import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.base.BaseViewModel;
import com.solvivik.smart.view.SpacesItemDecoration;
import com.solvivik.tuya.R;

import java.util.Collection;

public abstract class BaseMultiRecyclerView<T extends ViewBinding, M extends BaseViewModel, V extends MultiItemEntity>
        extends BaseActivity<T, M> {
    protected RecyclerView recyclerView;
    protected SwipeRefreshLayout swipeRefreshLayout;
    protected BaseMultiAdapter<V> adapter;
    /**
     * Read by onDataLoaded to choose between replacing and appending, advanced there after each
     * batch, and reset by handleRefresh.
     */
    protected PageInfo pageInfo = new PageInfo();

    /**
     * Runs only after the null check in setupRecyclerView.
     */
    private void configureRecyclerView() {
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(false);
        recyclerView.setFocusable(false);
    }

    /**
     * Passes autoLoadMore as false, so the load-more footer view is left as it is.
     */
    protected void addData(@NonNull Collection<? extends V> collection) {
        onDataLoaded(collection, false);
    }

    protected int getEmptyLayoutId() {
        return R.layout.empty_data_view;
    }

    // 初始化RecyclerView（纵向）
    protected void initVerticalRecyclerView(int layoutType) {
        setupRecyclerView(RecyclerView.VERTICAL, layoutType);
    }

    /**
     * Needs the adapter from setupRecyclerView; before that, both steps are skipped.
     */
    protected void enableLoadMore() {
        if (adapter != null) {
            adapter.getLoadMoreModule().setEnableLoadMore(true);
        }
        if (adapter != null) {
            adapter.getLoadMoreModule().setOnLoadMoreListener(this::onLoadMore);
        }
    }

    protected abstract void onLoadMore();

    // 配置RecyclerView和适配器，layoutType 为 1 时使用线性布局，否则使用两列网格
    protected void setupRecyclerView(int orientation, int layoutType) {
        recyclerView = getRecyclerView(); // 通过方法获取 RecyclerView
        swipeRefreshLayout = getSwipeRefreshLayout(); // 通过方法获取 SwipeRefreshLayout

        // Returning here leaves adapter null, which turns enableLoadMore and onDataLoaded into
        // no-ops.
        if (recyclerView == null) return;

        // 配置recyclerView
        configureRecyclerView();

        // 关闭默认动画
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        // 设置LayoutManager
        if (layoutType == 1) {
            recyclerView.setLayoutManager(new LinearLayoutManager(this, orientation, false));
        } else {
            // Any layoutType other than 1 gives a two-column grid; spacing decorations pile up if
            // setup runs again.
            recyclerView.setLayoutManager(new GridLayoutManager(this, 2, orientation, false));
            recyclerView.addItemDecoration(new SpacesItemDecoration(14, 15)); // 添加间距装饰
        }

        // 初始化适配器
        this.adapter = createAdapter();
        if (this.adapter != null) {
            this.adapter.setAnimationEnable(false);
        }
        // Stable ids must be set before setAdapter, since RecyclerView refuses the change once the
        // adapter has observers.
        this.adapter.setHasStableIds(true);
        recyclerView.setAdapter(this.adapter);
    }

    // 配置下拉刷新
    protected void setupSwipeRefresh() {
        // The layout is fetched again here, so this works whether or not setupRecyclerView ran
        // first.
        swipeRefreshLayout = getSwipeRefreshLayout();
        if (swipeRefreshLayout == null) return;

        swipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        swipeRefreshLayout.setOnRefreshListener(this::handleRefresh);
    }

    // 处理刷新事件
    protected void handleRefresh() {
        if (swipeRefreshLayout != null) {
            // Hides the spinner at once instead of after the reload.
            swipeRefreshLayout.setRefreshing(false);
        }
        if (adapter != null) {
            // Load-more stays off until onDataLoaded turns it back on with the fresh first page.
            adapter.getLoadMoreModule().setEnableLoadMore(false);
        }
        // Back to page 1, so the next onDataLoaded replaces the list.
        pageInfo.reset();
        onRefreshData();
    }

    // 数据加载完成后的处理
    protected void onDataLoaded(@NonNull Collection<? extends V> collection, boolean autoLoadMore) {
        if (adapter == null) return;

        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        adapter.getLoadMoreModule().setEnableLoadMore(true);

        // On page 1, a null collection leaves the list untouched.
        if (pageInfo.isFirstPage()) {
            if (collection != null) {
                adapter.setList(collection);
            }
        } else {
            adapter.addData(collection);
        }

        // Fewer than 10 items ends paging. For example, 4 items call loadMoreEnd(true), while 10
        // or more call loadMoreComplete and allow another request.
        if (collection != null && collection.size() < 10) {
            adapter.getLoadMoreModule().loadMoreEnd(true);
            if (autoLoadMore) {
                adapter.getLoadMoreModule().setLoadMoreView(new SimpleLoadMoreView());
            }
        } else {
            adapter.getLoadMoreModule().loadMoreComplete();
        }

        // Moves from page n to n+1 after every batch, including a short final one.
        pageInfo.nextPage();
        adapter.notifyDataSetChanged();
        // The adapter shows this view whenever the list is empty.
        adapter.setEmptyView(getEmptyLayoutId());
    }

    // 抽象方法，需要由子类实现
    protected abstract SwipeRefreshLayout getSwipeRefreshLayout();


    // 抽象方法，需要由子类实现
    protected abstract BaseMultiAdapter<V> createAdapter();

    /**
     * Looked up on each setupRecyclerView; returning null skips all list setup.
     */
    protected abstract RecyclerView getRecyclerView();

    /**
     * Called by handleRefresh once pageInfo is back on page 1.
     */
    protected abstract void onRefreshData();

}
