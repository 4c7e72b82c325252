/*
 * Builds the shop home screen: a carousel, a short flash-sale list and a tab pager of product
 * categories, all fetched from ShopModel for the currently chosen country. Loading starts once the
 * fragment becomes visible. If viewModel is not ready at that moment, initViews starts it instead
 * after a 500 ms delay. Each loader asks the view model for data and observes a LiveData that
 * fills the views. Three empty flags set by those observers drive a shared empty view, while a
 * banner flag and the app bar offset decide whether the search bar is drawn transparent over the
 * banner or opaque. Changing the country, pulling to refresh or a system timezone change
 * re-requests data, and the same observers handle the results.
 */
package com.solvivik.smart.shop.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.solvivik.smart.adapter.CommonBannerAdapter;
import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.base.BaseViewPagerAdapter;
import com.solvivik.smart.bean.SeckillDtoBean;
import com.solvivik.smart.bean.ShopClassifyBean;
import com.solvivik.smart.common.Constants;
import com.solvivik.smart.impl.ImageLoader;
import com.solvivik.smart.page.BaseFragmentMultiRecyclerView;
import com.solvivik.smart.page.BaseMultiAdapter;
import com.solvivik.smart.shop.R;
import com.solvivik.smart.shop.activity.LimitShopActivity;
import com.solvivik.smart.shop.activity.ShopSearchActivity;
import com.solvivik.smart.shop.adapter.LimitBuyAdapter;
import com.solvivik.smart.shop.databinding.FragmentShopBinding;
import com.solvivik.smart.shop.viewmodel.ShopModel;
import com.solvivik.smart.utils.AppUtil;
import com.solvivik.smart.utils.DialogUtil;
import com.solvivik.smart.utils.DpUtils;
import com.solvivik.smart.utils.TextUtil;
import com.solvivik.smart.view.RoundLinesIndicator2;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.ViewPagerHelper;

/**
 * Items of type SeckillDtoBean fill the flash-sale RecyclerView; pageInfo and addData come from
 * the base class.
 */
public class ShopFragment extends BaseFragmentMultiRecyclerView<FragmentShopBinding, ShopModel, SeckillDtoBean> {

    // 轮播图适配器
    private CommonBannerAdapter commonBannerAdapter;
    // 当前选中的国家索引
    private int nationPosition = 0;
    // 限时抢购适配器
    private LimitBuyAdapter limitBuyAdapter;
    // 当前选中的国家
    private String nation;
    // 是否首次加载
    private boolean isFirst = true;
    // 是否已加载数据
    private boolean isDataLoaded = false;
    // 搜索栏高度
    private int mSearchBarHeight = 0;
    // 是否有轮播图数据
    private boolean isDataBanner;
    // 轮播图数据是否为空
    private boolean isBannerEmpty;
    // 状态栏样式是否可见
    private boolean isVisibleStatusStyle;
    // 搜索栏是否透明
    private boolean isParentTransparent;
    // 分类数据是否为空
    private boolean isDataClassify;
    // 秒杀数据是否为空
    private boolean isDataSeckill;
    // 开始可见时间
    private long startVisibleTime;
    // 对用户可见
    public boolean visibleToUser;
    // 时区改变广播接收器
    private DateTimeReceiver dateTimeReceiver;

    @Override
    public FragmentShopBinding createBinding(LayoutInflater inflater) {
        return FragmentShopBinding.inflate(inflater);
    }

    /**
     * Starts the first load when the fragment first becomes visible, and measures how long each
     * visible stretch lasts.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visibleToUser = isVisibleToUser;
        // Loading happens once, guarded by isDataLoaded, which loadData and loadDataDelayed set.
        // If viewModel does not exist yet, isFirst is cleared so that initViews starts the load
        // instead.
        if (!isDataLoaded && isVisibleToUser) {
            if (viewModel != null) {
                // 延迟500毫秒加载数据
                new Handler().postDelayed(() -> {
                    loadData();
                }, 500);
            } else {
                isFirst = false;
            }
        }

        if (isVisibleToUser) {
            startVisibleTime = System.currentTimeMillis();
        } else {
            long endTime = System.currentTimeMillis();
            long duration = endTime - startVisibleTime;
            // A mallViews event is sent only for stretches longer than 30 s. For example, visible
            // at 10 000 ms and hidden at 45 000 ms gives 35 000 > 30 000. The zero check skips a
            // hide that arrives before any show.
            if (duration > 30 * 1000 && startVisibleTime != 0) {
                if (viewModel != null)
                    viewModel.submitDash("", "mallViews");
            }
        }
    }


    @Override
    public void initViews() {
        // Reached when visibility arrived before the view model existed; the delayed call runs the
        // same three loaders as loadData.
        if (!isFirst) {
            // 延迟500毫秒加载数据
            new Handler().postDelayed(() -> {
                loadDataDelayed();
            }, 500);
        }

        // 设置AppBarLayout偏移监听
        binding.appbarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {
            // Pull-to-refresh is enabled only while the app bar is fully expanded, which is offset
            // 0.
            binding.refresh.setEnabled(verticalOffset == 0);

            // In connect mode 11, scrolling leaves the search-bar style unchanged.
            if (Constants.connectMode == 11) {
                return;
            }

            if (isDataBanner) {
                int offset = Math.abs(verticalOffset);
                // With a banner, the search bar stays transparent while the collapse distance is
                // under the measured height. For example, height 120 px and offset -60 gives 60 <
                // 120. A height of 0 (not measured yet) falls through to the opaque branch.
                if (offset < mSearchBarHeight && mSearchBarHeight > 0) {
                    isVisibleStatusStyle = false;
                    // isParentTransparent and isVisibleStatusStyle each reset the other, so the
                    // activity callback and restyle run once per switch instead of on every offset
                    // event.
                    if (!isParentTransparent) {
                        isParentTransparent = true;
                        viewModel.notifyShopCallback(isParentTransparent, (BaseActivity) getActivity());
                        updateSearchView(true);
                    }
                } else {
                    isParentTransparent = false;
                    if (!isVisibleStatusStyle) {
                        isVisibleStatusStyle = true;
                        viewModel.notifyShopCallback(false, (BaseActivity) getActivity());
                        updateSearchView(false);
                    }
                }
            } else {
                // Without a banner, the bar is kept opaque whatever the offset.
                isParentTransparent = false;
                if (!isVisibleStatusStyle) {
                    isVisibleStatusStyle = true;
                    viewModel.notifyShopCallback(false, (BaseActivity) getActivity());
                    updateSearchView(false);
                }
            }
        });

        registerDateChangeReceiver();
        initListener();
    }

    /**
     * Runs the same steps as loadData, but sets the loaded flag after the loaders run rather than
     * before.
     */
    private void loadDataDelayed() {
        // 初始化轮播图
        initBanner();
        // 初始化限时购
        initLimitBuyList();
        // 初始化分类列表
        loadTypeData();
        isDataLoaded = true;
    }


    private void initListener() {
        // In mode 8 the country is fixed and its selector hidden; otherwise the user picks from
        // seven countries, starting from United States.
        if (Constants.connectMode == 8) {
            //默认中国
            nation = "China";
            binding.ivSelectNation.setVisibility(View.GONE);

            ImageLoader.getInstance().loadResource(R.drawable.icon_china, binding.ivNation);
        } else {
            //默认美国
            nation = "United States";
            ImageLoader.getInstance().loadResource(R.drawable.icon_united_states, binding.ivNation);

            // strings and resources are parallel arrays: the dialog's position indexes both. A
            // country added to one needs its flag at the same index in the other.
            String[] strings = new String[]{
                    "United States",
                    "Germany",
                    "United Kingdom",
                    "Canada",
                    "France",
                    "Italy",
                    "Spain"};
            int[] resources = new int[]{
                    R.drawable.icon_united_states,
                    R.drawable.icon_germany,
                    R.drawable.icon_united_kingdom,
                    R.drawable.icon_canada,
                    R.drawable.icon_france,
                    R.drawable.icon_italy,
                    R.drawable.icon_spain};

            //选择国家
            binding.llSelectNation.setOnClickListener(v -> {
                // The chosen position is kept so the dialog reopens on it. Picking a country
                // resets paging and reloads all three sections for it.
                DialogUtil.showCheckedSelectDialog(getActivity(), strings, resources, R.drawable.icon_home_selected, nationPosition, (position, item) -> {
                    ImageLoader.getInstance().loadResource(resources[position], binding.ivNation);
                    nationPosition = position;
                    nation = item;
                    pageInfo.reset();
                    refreshPage();
                });
            });
        }

        //限时抢购
        binding.tvLimit.setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), LimitShopActivity.class);
            // Both the flash-sale and the search screens receive the current country under the key
            // shop_nation.
            intent.putExtra("shop_nation", nation);
            startActivity(intent);
        });

        //商城搜索
        binding.tvSearch.setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), ShopSearchActivity.class);
            intent.putExtra("shop_nation", nation);
            startActivity(intent);
        });
    }


    /**
     * Handles system timezone changes while registered, which is from initViews until
     * onDestroyView.
     */
    class DateTimeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_TIMEZONE_CHANGED.equals(intent.getAction())) {
                //需要重新显示国家对应的时间,重新加载和更新数据
                if (limitBuyAdapter != null) {
                    // Running countdowns are stopped before the sale list is requested again; the
                    // new data comes back through the observer set in initLimitBuyList.
                    limitBuyAdapter.cancelTimers();
                }

                viewModel.loadSeckill(nation);
            }
        }
    }

    /**
     * @Description 注册系统时区改变的广播接收器
     */
    private void registerDateChangeReceiver() {
        //注册时区修改广播接收
        dateTimeReceiver = new DateTimeReceiver();
        // Only the timezone action is in the filter; onReceive still checks the action before
        // acting.
        IntentFilter intentFilter = new IntentFilter();
        //时区修改广播
        intentFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        //注册广播
        getActivity().registerReceiver(dateTimeReceiver, intentFilter);
    }


    /**
     * Requests flash-sale goods, then sets up the list, its LiveData observer, countdown-finish
     * handling and item clicks.
     */
    @SuppressLint("SetTextI18n")
    private void initLimitBuyList() {
        //获取限时购商品
        viewModel.loadSeckill(nation);
        initRecyclerView();

        // limitBuyAdapter is assigned only in createAdapter, so the initRecyclerView call above
        // must have led to its creation before this line runs.
        limitBuyAdapter.setTimerFinishListener(finish -> {
            // When a countdown ends, the sale list is requested again and the existing timers are
            // cancelled.
            if (finish) {
                //刷新限时购
                viewModel.loadSeckill(nation);
                if (limitBuyAdapter != null) {
                    limitBuyAdapter.cancelTimers();
                }
            }
        });

        viewModel.getPurchRestrictionLiveData().observe(this, purchRestrictionBean -> {
            binding.refresh.setRefreshing(false);
            // A null response, null list or empty list marks the sale section empty and hides its
            // header and list. Otherwise at most two items are added, and the server's current
            // time goes to the adapter for the countdowns.
            if (purchRestrictionBean == null || purchRestrictionBean.getSeckillDtoList() == null
                    || purchRestrictionBean.getSeckillDtoList().isEmpty()) {
                isDataSeckill = true;
                binding.tvLimit.setVisibility(View.GONE);
                binding.recyclerView.setVisibility(View.GONE);
            } else {
                binding.tvLimit.setVisibility(View.VISIBLE);
                binding.recyclerView.setVisibility(View.VISIBLE);
                addData(takeFirstTwoSeckill(purchRestrictionBean.getSeckillDtoList()));
                limitBuyAdapter.setServerTime(purchRestrictionBean.getCurrentTime());
            }
            updateEmptyState();
        });

        // Tapping an item opens its link and reports a productHits event carrying the item id.
        limitBuyAdapter.setOnItemClickListener((adapter, view, position) -> {
            SeckillDtoBean bean = (SeckillDtoBean) adapter.getData().get(position);
            if (bean == null) {
                return;
            }

            AppUtil.openUrl(getContext(), bean.getLink());
            viewModel.submitDash(String.valueOf(bean.getId()), "productHits");
        });

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Removes the decoration at index 0 if there is one; any further decorations stay.
        if (binding.recyclerView.getItemDecorationCount() > 0) {
            binding.recyclerView.removeItemDecorationAt(0);
        }
        binding.recyclerView.setAdapter(limitBuyAdapter);
    }

    /**
     * ShopTypeFragment passes 2 to initVerticalRecyclerView where this passes 1.
     */
    private void initRecyclerView() {
        initVerticalRecyclerView(1);
        setupSwipeRefresh();
        binding.recyclerView.setNestedScrollingEnabled(true);
        binding.recyclerView.setHasFixedSize(false);
        binding.recyclerView.setFocusable(false);
    }


    /**
     * Copies at most the first two items and sets each one to type 1, changing those beans in
     * place. For example, five items give the first two, one item gives one, and an empty list
     * gives an empty list.
     */
    private List<SeckillDtoBean> takeFirstTwoSeckill(List<SeckillDtoBean> originalList) {
        List<SeckillDtoBean> firstTwoItems = new ArrayList<>();
        for (int i = 0; i < originalList.size(); i++) {
            if (i < 2) {
                originalList.get(i).setType(1);
                firstTwoItems.add(originalList.get(i));
            }
        }
        return firstTwoItems;
    }


    @Override
    protected RecyclerView getRecyclerView() {
        return binding.recyclerView;
    }

    @Override
    protected BaseMultiAdapter<SeckillDtoBean> createAdapter() {
        // Kept in a field so the rest of the fragment reaches the same adapter that createAdapter
        // returns; it starts with no data.
        limitBuyAdapter = new LimitBuyAdapter(null);
        limitBuyAdapter.setHasStableIds(true);
        return limitBuyAdapter;
    }

    @Override
    protected SwipeRefreshLayout getSwipeRefreshLayout() {
        return binding.refresh;
    }

    /**
     * The flash-sale list here is not paged; each response adds at most two items.
     */
    @Override
    protected void onLoadMore() {

    }

    @Override
    public void onDestroyView() {
        // Unregisters the receiver added in initViews, and clears the field so a second call does
        // nothing.
        if (dateTimeReceiver != null && getActivity() != null) {
            getActivity().unregisterReceiver(dateTimeReceiver);
            dateTimeReceiver = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onRefresh() {
        // Pull-to-refresh resets paging and reloads the three sections for the current country.
        pageInfo.reset();
        refreshPage();
    }

    /**
     * true gives the light-on-dark look drawn over the banner background; false gives a white bar
     * with summaryColor text and icon tint.
     */
    private void updateSearchView(boolean isDefaultView) {
        if (isDefaultView) {
            binding.tvSearch.setBackgroundResource(R.drawable.shape_shop_search);
            binding.tvSearch.setTextColor(getResources().getColor(R.color.white_60));
            binding.rlBanner.setBackgroundResource(R.drawable.shape_shop_top_bg);
            binding.ivSelectNation.setColorFilter(getResources().getColor(R.color.white));
            TextUtil.setLeftDrawable(getContext(), R.drawable.icon_shop_search, binding.tvSearch);
        } else {
            binding.tvSearch.setBackgroundResource(R.drawable.shape_f0f2f4_solid);
            binding.tvSearch.setTextColor(getResources().getColor(R.color.summaryColor));
            binding.rlBanner.setBackgroundColor(getResources().getColor(R.color.white));
            binding.ivSelectNation.setColorFilter(getResources().getColor(R.color.summaryColor));
            TextUtil.setLeftDrawable(getContext(), R.drawable.icon_search, binding.tvSearch);
        }
    }

    private void refreshPage() {
        // The empty flags are cleared before reloading, so the empty view returns only if all
        // three new responses come back empty again.
        isDataClassify = false;
        isDataSeckill = false;
        isBannerEmpty = false;
        // Stops the spinner at once; the banner and sale observers also stop it when their data
        // arrives.
        binding.refresh.setRefreshing(false);
        // 重新获取轮播图
        viewModel.loadCarousel(nation);
        //重新获取限时购商品
        viewModel.loadSeckill(nation);
        if (limitBuyAdapter != null) {
            // Timers are cancelled after the new sale request is sent; the results still arrive
            // later through the observer.
            limitBuyAdapter.cancelTimers();
        }
        //重新获取分类
        viewModel.loadClassify(nation);
    }


    /**
     * Sets the loaded flag first, then runs the banner, sale and category loaders in that order.
     */
    private void loadData() {
        isDataLoaded = true;
        // 初始化轮播图
        initBanner();
        // 初始化限时购
        initLimitBuyList();
        // 初始化分类列表
        loadTypeData();
    }

    private void loadTypeData() {
        viewModel.loadClassify(nation);
        // Each emission rebuilds the whole set of category tabs and pages.
        viewModel.getClassifyLiveData().observe(this, shopClassifyBeans -> {
            showShopTypes(shopClassifyBeans);
        });
    }

    // 显示商品分类
    private void showShopTypes(List<ShopClassifyBean> beans) {
        // A non-empty list gets an extra first tab named from shop_type_all with id -1, which
        // ShopTypeFragment loads as all goods for the country. For example, three categories give
        // four tabs. A null or empty list marks the category section empty and leaves zero tabs.
        List<ShopClassifyBean> classifyBeanList = new ArrayList<>();
        if (beans == null || beans.isEmpty()) {
            //无数据
            isDataClassify = true;
        } else {
            ShopClassifyBean bean = new ShopClassifyBean();
            bean.setName(getResources().getString(R.string.shop_type_all));
            bean.setId(-1L);
            classifyBeanList.add(bean);
            classifyBeanList.addAll(beans);
        }
        updateEmptyState();

        List<Fragment> fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < classifyBeanList.size(); i++) {
            // 创建商品类型页面
            ShopTypeFragment shopTypeFragment = ShopTypeFragment.newInstance(classifyBeanList.get(i).getId(), nation);
            // Each page is a ShopTypeFragment for one category id and the current country.
            fragments.add(shopTypeFragment);
            titles.add(classifyBeanList.get(i).getName());
        }

        // 创建 ViewPager 适配器
        BaseViewPagerAdapter viewPagerAdapter = new BaseViewPagerAdapter(getChildFragmentManager(), fragments, titles);
        // Pages are held through the child fragment manager, so they belong to this fragment.
        binding.viewPager.setAdapter(viewPagerAdapter);
        // The navigator comes from the view model and is bound to the pager, so swipes and tab
        // taps stay in step.
        binding.tabLayout.setNavigator(viewModel.createNavigator(binding.viewPager, titles));
        ViewPagerHelper.bind(binding.tabLayout, binding.viewPager);
    }

    // 初始化轮播图
    private void initBanner() {
        // 设置Banner布局参数
        RelativeLayout.LayoutParams bannerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DpUtils.dp2px(150));
        // The banner is 150 dp high with 15 dp side margins and sits under ll_search.
        bannerParams.leftMargin = DpUtils.dp2px(15);
        bannerParams.rightMargin = DpUtils.dp2px(15);
        bannerParams.addRule(RelativeLayout.BELOW, R.id.ll_search);
        binding.banner.setLayoutParams(bannerParams);
        viewModel.loadCarousel(nation);

        commonBannerAdapter = new CommonBannerAdapter(null, getContext(), 1);
        // Hides the banner for a null or empty list and shows it otherwise, then hands the list to
        // the adapter.
        viewModel.getBannerLiveData().observe(this, list -> {
            binding.refresh.setRefreshing(false);
            binding.banner.setVisibility((list == null || list.isEmpty()) ? View.GONE : View.VISIBLE);
            commonBannerAdapter.setDatas(list);
            commonBannerAdapter.notifyDataSetChanged();

            // With a banner, the search bar height is measured for the app bar listener; without
            // one, the banner section is marked empty. isBannerEmpty is set back to false only in
            // refreshPage.
            isDataBanner = !(list == null || list.isEmpty());
            if (isDataBanner) {
                observeSearchBarHeight();
            } else {
                isBannerEmpty = true;
            }

            updateEmptyState();

            if (Constants.connectMode == 11) {
                return;
            }

            // Tells the host activity whether a banner is present, except in connect mode 11.
            viewModel.notifyShopCallback(isDataBanner, (BaseActivity) getActivity());
        });

        // Sizes for the indicator, spacing and corners are given in dp and converted to px.
        binding.banner.addBannerLifecycleObserver(this) // 添加生命周期观察者
                .setAdapter(commonBannerAdapter)
                .setIndicator(new RoundLinesIndicator2(getActivity()))
                .setIndicatorWidth(DpUtils.dp2px(7), DpUtils.dp2px(14))
                .setIndicatorNormalColor(Color.parseColor("#FFD8D8D8"))
                .setIndicatorSpace(DpUtils.dp2px(5))
                .setBannerRound(DpUtils.dp2px(10))
                .setIndicatorSelectedColor(getResources().getColor(R.color.white));
    }

    private void updateEmptyState() {
        // The empty view appears only once the banner, sale and category sections have all
        // reported empty. It is placed 220 dp below the top.
        if (isBannerEmpty && isDataSeckill && isDataClassify) {
            RelativeLayout.LayoutParams emptyParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            emptyParams.topMargin = DpUtils.dp2px(220);
            binding.includeShop.layout.setLayoutParams(emptyParams);
            binding.includeShop.layout.setVisibility(View.VISIBLE);
        } else {
            binding.includeShop.layout.setVisibility(View.GONE);
        }
    }

    /**
     * The listener removes itself on the first layout pass, so the height is read once per call.
     * The value stored is rlBanner's height.
     */
    private void observeSearchBarHeight() {
        ViewTreeObserver viewTreeObserver = binding.rlBanner.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                viewTreeObserver.removeOnGlobalLayoutListener(this);
                mSearchBarHeight = binding.rlBanner.getHeight();
            }
        });
    }
}
