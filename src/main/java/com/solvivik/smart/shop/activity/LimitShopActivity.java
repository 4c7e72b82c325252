/*
 * Shows a one-page list of limited-time items for the nation passed in the launching intent,
 * loaded through ShopModel. Results arrive on the restriction LiveData. Each item is tagged with
 * view type 1 and appended, and the adapter gets the server's current time for its countdowns.
 * When an adapter timer reports that it has finished, the list is requested again and the
 * adapter's timers are cancelled. Pull-to-refresh resets paging and reloads, load-more does
 * nothing, and tapping an item opens its link and reports a "productHits" event.
 */
package com.solvivik.smart.shop.activity;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solvivik.smart.bean.PurchRestrictionBean;
import com.solvivik.smart.bean.SeckillDtoBean;
import com.solvivik.smart.page.BaseMultiAdapter;
import com.solvivik.smart.page.BaseMultiRecyclerView;
import com.solvivik.smart.shop.R;
import com.solvivik.smart.shop.adapter.LimitBuyAdapter;
import com.solvivik.smart.shop.databinding.ActivityLimitShopBinding;
import com.solvivik.smart.shop.viewmodel.ShopModel;
import com.solvivik.smart.utils.AppUtil;

import java.util.List;

/**
 * @description 限时购物
 */
public class LimitShopActivity
        extends BaseMultiRecyclerView<ActivityLimitShopBinding, ShopModel, SeckillDtoBean> {

    /**
     * Read once in init from the "shop_nation" extra, so it is null if the extra is absent; it is
     * passed unchanged to every loadSeckill call.
     */
    private String nation;
    /**
     * Typed reference to the adapter that createAdapter returns, kept so its timer and server-time
     * methods can be called; it is null until createAdapter runs.
     */
    private LimitBuyAdapter limitBuyAdapter;

    @Override
    public void init() {
        nation = getIntent().getStringExtra("shop_nation");
        initViews();
    }

    @Override
    public String getToolBarTitle() {
        return getString(R.string.shop_limit_time);
    }

    @Override
    public ActivityLimitShopBinding createBinding(LayoutInflater inflater) {
        return ActivityLimitShopBinding.inflate(inflater);
    }

    @Override
    protected SwipeRefreshLayout getSwipeRefreshLayout() {
        return binding.refreshLayout;
    }

    @Override
    protected RecyclerView getRecyclerView() {
        return binding.recyclerView;
    }

    @Override
    protected BaseMultiAdapter<SeckillDtoBean> createAdapter() {
        limitBuyAdapter = new LimitBuyAdapter(null);
        return limitBuyAdapter;
    }

    /**
     * 刷新处理
     */
    @Override
    protected void onRefreshData() {
        // Paging state is reset before reloading; the data comes back through the LiveData
        // observed in initViews, not as a return value.
        pageInfo.reset();
        viewModel.loadSeckill(nation);
    }

    /**
     * 不加载更多
     */
    @Override
    protected void onLoadMore() {
    }

    /**
     * 初始化布局视图
     */
    @SuppressLint("SetTextI18n")
    private void initViews() {
        // The request is sent before the observer is attached below; LiveData hands its latest
        // value to an observer added later once the activity is active.
        viewModel.loadSeckill(nation);
        initRecyclerView();
        // A finished timer calls reloadData with true, which fetches fresh data.
        limitBuyAdapter.setTimerFinishListener(this::reloadData);
        viewModel.getPurchRestrictionLiveData().observe(this, this::showRestrictionData);
        limitBuyAdapter.setOnItemClickListener(this::onItemClick);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Only the decoration at index 0 is removed, so a list with exactly one decoration ends
        // with none.
        if (binding.recyclerView.getItemDecorationCount() > 0) {
            binding.recyclerView.removeItemDecorationAt(0);
        }
        binding.recyclerView.setAdapter(limitBuyAdapter);
    }

    /**
     * 初始化列表
     */
    private void initRecyclerView() {
        initVerticalRecyclerView(1);
        // 初始化下拉刷新容器
        setupSwipeRefresh();
    }

    /**
     * 添加数据，并标记类型
     */
    private List<SeckillDtoBean> markLimitType(List<SeckillDtoBean> datas) {
        // Sets type 1 in place on every bean and returns the same list; the search screen tags
        // beans for the same adapter class with type 2.
        for (int i = 0; i < datas.size(); i++) {
            datas.get(i).setType(1);
        }
        return datas;
    }

    /**
     * 展示限时购物数据
     */
    private void showRestrictionData(PurchRestrictionBean restrictionBean) {
        // Stops the refresh spinner on every delivery, whether it came from a pull, the first load
        // or a timer reload.
        binding.refreshLayout.setRefreshing(false);
        List<SeckillDtoBean> seckillList = restrictionBean.getSeckillDtoList();
        markLimitType(seckillList);
        addData(seckillList);
        // 设置服务器时间
        limitBuyAdapter.setServerTime(restrictionBean.getCurrentTime());
    }

    /**
     * 重新加载数据
     */
    private void reloadData(boolean isFinish) {
        // A false flag is ignored; only a finished timer triggers the reload and cancels the
        // running countdowns.
        if (isFinish) {
            viewModel.loadSeckill(nation);
            if (limitBuyAdapter != null) {
                limitBuyAdapter.cancelTimers();
            }
        }
    }

    /**
     * 跳转到H5
     */
    private void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // The position indexes the adapter's current data list; a null entry is skipped without
        // opening anything.
        SeckillDtoBean seckillDtoBean = (SeckillDtoBean) adapter.getData().get(position);
        if (seckillDtoBean == null) return;
        AppUtil.openUrl(this, seckillDtoBean.getLink());
        viewModel.submitDash(String.valueOf(seckillDtoBean.getId()), "productHits");
    }

}
