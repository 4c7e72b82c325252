/*
 * Shows one product category page inside the shop pager, created through newInstance with a
 * category id and a country. initViews reads those arguments, makes the fragment's own ShopModel,
 * shares pageInfo with it and stores a LimitBuyAdapter in it. This must happen before the list is
 * set up, because createAdapter returns that stored adapter. Goods arrive through the seckill
 * LiveData, are marked type 2 and appended, and further pages are requested through onLoadMore;
 * there is no pull-to-refresh.
 */
package com.solvivik.smart.shop.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solvivik.smart.bean.SeckillDtoBean;
import com.solvivik.smart.page.BaseFragmentMultiRecyclerView;
import com.solvivik.smart.page.BaseMultiAdapter;
import com.solvivik.smart.shop.adapter.LimitBuyAdapter;
import com.solvivik.smart.shop.viewmodel.ShopModel;
import com.solvivik.smart.utils.AppUtil;
import com.solvivik.tuya.databinding.FragmentShopTypeBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 商场分类显示页面
 */
public class ShopTypeFragment extends BaseFragmentMultiRecyclerView<FragmentShopTypeBinding, ShopModel, SeckillDtoBean> {

    private long typeId;
    private String nation;

    @Override
    public FragmentShopTypeBinding createBinding(LayoutInflater inflater) {
        return FragmentShopTypeBinding.inflate(inflater);
    }

    @Override
    public void initViews() {
        viewModel = createFragmentViewModel(ShopModel.class);

        // Without arguments, nothing is loaded and no listeners are set.
        if (getArguments() == null)
            return;

        // 获取分类ID
        typeId = getArguments().getLong("shopTypeId");
        nation = getArguments().getString("nation");
        pageInfo.reset();
        viewModel.setPageInfo(pageInfo);

        // Has to run before initRecyclerView, since createAdapter reads this adapter back from the
        // view model.
        viewModel.setLimitBuyAdapter(new LimitBuyAdapter(null));
        initRecyclerView();

        loadData(typeId);
        initListener();
    }

    private void initListener() {
        viewModel.getSeckillLiveData().observe(this, list -> {
            addData(tagSeckillType(list));
        });

        adapter.setOnItemClickListener((adapter, view, position) -> {
            SeckillDtoBean bean = (SeckillDtoBean) adapter.getData().get(position);
            if (bean == null) {
                return;
            }

            AppUtil.openUrl(getContext(), bean.getLink());
            viewModel.submitDash(String.valueOf(bean.getId()), "productHits");
        });
    }

    @Override
    protected RecyclerView getRecyclerView() {
        return binding.recyclerView;
    }

    @Override
    protected BaseMultiAdapter<SeckillDtoBean> createAdapter() {
        return viewModel.getLimitBuyAdapter();
    }

    @Override
    protected SwipeRefreshLayout getSwipeRefreshLayout() {
        return null;
    }

    @Override
    protected void onRefresh() {

    }

    @Override
    protected void onLoadMore() {
        // Hands the current page info to the view model before the next page is requested, because
        // loadData reads the page number from there.
        viewModel.setPageInfo(pageInfo);
        loadData(typeId);
    }

    private void initRecyclerView() {
        initVerticalRecyclerView(2);
        enableLoadMore();
    }


    private List<SeckillDtoBean> tagSeckillType(List<SeckillDtoBean> list) {
        // Null or empty input becomes a new empty list; otherwise every bean is set to type 2 in
        // place and the same list is returned.
        if (list == null || list.isEmpty()) {
            return new ArrayList<>();
        }

        for (SeckillDtoBean bean : list) {
            bean.setType(2);
        }
        return list;
    }

    // 加载数据
    public void loadData(long id) {
        if (viewModel != null) {
            // An id of -1, the extra first tab built by ShopFragment, loads goods for the country;
            // any other id loads that category, a call that takes no country. Pages hold 10 items.
            if (id == -1) {
                viewModel.loadGoods(viewModel.getPageInfo().getPageNumber(), 10, nation, "");
            } else {
                viewModel.loadGoodsByCategory(id, viewModel.getPageInfo().getPageNumber(), 10);
            }
        }
    }

    // 获取Fragment实例
    public static ShopTypeFragment newInstance(long id, String nation) {
        ShopTypeFragment fragment = new ShopTypeFragment();
        Bundle bundle = new Bundle();
        // These keys must match the ones read in initViews.
        bundle.putLong("shopTypeId", id);
        bundle.putString("nation", nation);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Clears the click listener and drops the adapter from the view model after
        // super.onDestroy has run.
        if (viewModel.getLimitBuyAdapter() != null) {
            //解注册
            viewModel.getLimitBuyAdapter().setOnItemClickListener(null);
            viewModel.setLimitBuyAdapter(null);
        }
    }

}
