/*
 * Backs the shop screens: each load method enqueues a Retrofit call through RetrofitUtil and
 * publishes the result into one of the LiveData fields that fragments observe. The mall URL and
 * the mall support flag come synchronously from a ThingMallService found through MicroContext. All
 * LiveData writes use setValue, which LiveData only permits on the main thread, so the callbacks
 * must arrive there. createNavigator builds the category tab strip for a ViewPager, and pageInfo
 * and limitBuyAdapter are simply held here for the views that set them.
 */
package com.solvivik.smart.shop.viewmodel;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.viewpager.widget.ViewPager;

import com.apkfuns.logutils.LogUtils;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.thingmall.api.ThingMallService;
import com.solvivik.smart.apibean.DashVo;
import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.base.BaseViewModel;
import com.solvivik.smart.bean.BaseResponse;
import com.solvivik.smart.bean.PurchRestrictionBean;
import com.solvivik.smart.bean.SeckillDtoBean;
import com.solvivik.smart.bean.ShopBannerBean;
import com.solvivik.smart.bean.ShopBean;
import com.solvivik.smart.bean.ShopClassifyBean;
import com.solvivik.smart.common.Constants;
import com.solvivik.smart.page.PageInfo;
import com.solvivik.smart.shop.R;
import com.solvivik.smart.shop.adapter.LimitBuyAdapter;
import com.solvivik.smart.utils.DpUtils;
import com.solvivik.smart.utils.RetrofitUtil;
import com.solvivik.smart.view.ChangeSizePagerTitleView;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShopModel extends BaseViewModel {

    /**
     * Banner list from loadCarousel; a network failure publishes an empty list, while a success
     * publishes the body's data as is, which may be null.
     */
    private final MutableLiveData<List<ShopBannerBean>> bannerLiveData = new MutableLiveData<>();
    /**
     * Restriction data from loadSeckill; a network failure publishes null, whereas a response
     * without a body leaves the previous value in place.
     */
    private final MutableLiveData<PurchRestrictionBean> purchRestrictionLiveData = new MutableLiveData<>();
    private final MutableLiveData<List<ShopClassifyBean>> classifyLiveData = new MutableLiveData<>();
    /**
     * Goods records written by both loadGoods and loadGoodsByCategory, so whichever response lands
     * last is what observers see.
     */
    private final MutableLiveData<List<SeckillDtoBean>> seckillLiveData = new MutableLiveData<>();
    /**
     * Paging state kept on the ViewModel so it outlives the view that set it; this class only
     * stores and returns it.
     */
    public PageInfo pageInfo;
    public LimitBuyAdapter limitBuyAdapter;

    public ShopModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<List<ShopBannerBean>> getBannerLiveData() {
        return bannerLiveData;
    }

    /**
     * Fetches one page of all goods with the given sort; unlike loadGoodsByCategory it publishes
     * the records even when the list is empty or null, replacing what was shown.
     */
    public void loadGoods(int pageNum, int pageSize, String sortField, String sortOrder) {
        RetrofitUtil.createApiService().getGoodsAll(pageNum, pageSize, sortField, sortOrder).enqueue(new Callback<BaseResponse<ShopBean>>() {
            @Override
            public void onFailure(@NotNull Call<BaseResponse<ShopBean>> call, @NotNull Throwable t) {
                showToast(t.getMessage());
            }

            @Override
            public void onResponse(@NotNull Call<BaseResponse<ShopBean>> call, @NotNull Response<BaseResponse<ShopBean>> response) {
                // Retrofit leaves body() null for non-success HTTP codes or an empty body, so only
                // the status message is logged and no value is published.
                if (response.body() == null) {
                    LogUtils.i("onResponseException" + response.message());
                    return;
                }
                // A parsed reply can still carry no data; the server's msg is logged and the
                // current list stays.
                if (response.body().getData() == null) {
                    LogUtils.i("onResponseException" + response.body().getMsg());
                    return;
                }
                ShopBean shopBean = response.body().getData();
                seckillLiveData.setValue(shopBean.getRecords());
            }
        });
    }

    /**
     * Builds the tab strip for viewPager from category; the list is held by reference, so getCount
     * and getTitleView read its contents when the navigator asks, and tapping a title moves
     * viewPager to that index.
     */
    public CommonNavigator createNavigator(ViewPager viewPager, List<String> category) {
        CommonNavigator commonNavigator = new CommonNavigator(viewPager.getContext());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return category.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY with the 12 dp width set next gives a fixed-length line, converted
                // to pixels through DpUtils.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(DpUtils.dp2px(12.0F));
                indicator.setColors(getColor(R.color.c_ff009cc5));
                // The indicator is only handed back when connectMode is 11; in any other mode null
                // is returned, so those tabs get no indicator.
                if (Constants.connectMode == 11) {
                    return indicator;
                }
                return null;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                ChangeSizePagerTitleView simplePagerTitleView = new ChangeSizePagerTitleView(context);
                // The same connectMode 11 check picks one pair of normal and selected colours;
                // other modes use summaryColor and main_theme_color.
                if (Constants.connectMode == 11) {
                    simplePagerTitleView.setNormalColor(getColor(R.color.c_88888A));
                    simplePagerTitleView.setSelectedColor(getColor(R.color.c_ED6D1E));
                } else {
                    simplePagerTitleView.setNormalColor(getColor(R.color.summaryColor));
                    simplePagerTitleView.setSelectedColor(getColor(R.color.main_theme_color));
                }
                simplePagerTitleView.setText(category.get(index));
                simplePagerTitleView.setNormalTextSize(15);
                simplePagerTitleView.setSelectedSize(17.0F);
                // index is captured per title view, so each tap selects exactly the page that
                // title was created for.
                simplePagerTitleView.setOnClickListener(v -> viewPager.setCurrentItem(index));
                return simplePagerTitleView;
            }
        });
        return commonNavigator;
    }

    /**
     * Failure publishes an empty list rather than leaving the old one, so the banner observer
     * hears back after a network error; a missing body only logs.
     */
    public void loadCarousel(String modelId) {
        RetrofitUtil.createApiService().getCarousel(modelId).enqueue(new Callback<BaseResponse<List<ShopBannerBean>>>() {
            @Override
            public void onFailure(@NotNull Call<BaseResponse<List<ShopBannerBean>>> call, @NotNull Throwable t) {
                bannerLiveData.setValue(new ArrayList<>());
            }

            @Override
            public void onResponse(@NotNull Call<BaseResponse<List<ShopBannerBean>>> call, @NotNull Response<BaseResponse<List<ShopBannerBean>>> response) {
                if (response.body() == null) {
                    LogUtils.i("callBackException:" + response.message());
                    return;
                }
                bannerLiveData.setValue(response.body().getData());
            }
        });
    }

    /**
     * Sends one DashVo for the given attribute id and type, with number fixed at 1; nothing is
     * published, the returned string is only logged, and callers learn of failure only through the
     * toast.
     */
    public void submitDash(String id, String type) {
        DashVo dashVo = new DashVo();
        dashVo.setAttributeId(id);
        dashVo.setNumber(1);
        dashVo.setType(type);
        RetrofitUtil.createApiService().dash(dashVo).enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onFailure(@NotNull Call<BaseResponse<String>> call, @NotNull Throwable t) {
                showToast(t.getMessage());
            }

            @Override
            public void onResponse(@NotNull Call<BaseResponse<String>> call, @NotNull Response<BaseResponse<String>> response) {
                if (response.body() == null) {
                    LogUtils.i("onResponseException" + response.message());
                    return;
                }
                if (response.body().getData() == null) {
                    LogUtils.i("onResponseException" + response.body().getMsg());
                    return;
                }
                Log.e("tag", response.body().getData());

            }
        });
    }

    /**
     * Loads categories for modelId; failures toast, a missing body only logs, and any parsed reply
     * is published even when its data is null.
     */
    public void loadClassify(String modelId) {
        RetrofitUtil.createApiService().getGoodsClassify(modelId).enqueue(new Callback<BaseResponse<List<ShopClassifyBean>>>() {
            @Override
            public void onFailure(@NotNull Call<BaseResponse<List<ShopClassifyBean>>> call, @NotNull Throwable t) {
                showToast(t.getMessage());
            }

            @Override
            public void onResponse(@NotNull Call<BaseResponse<List<ShopClassifyBean>>> call, @NotNull Response<BaseResponse<List<ShopClassifyBean>>> response) {
                if (response.body() == null) {
                    LogUtils.i("callBackException:" + response.message());
                    return;
                }
                classifyLiveData.setValue(response.body().getData());
            }
        });
    }

    /**
     * Fetches one page of a category's goods into the same LiveData that loadGoods writes.
     */
    public void loadGoodsByCategory(long categoryId, int pageNum, int pageSize) {
        RetrofitUtil.createApiService().getGoodsListByCid(categoryId, pageNum, pageSize).enqueue(new Callback<BaseResponse<ShopBean>>() {
            @Override
            public void onFailure(@NotNull Call<BaseResponse<ShopBean>> call, @NotNull Throwable t) {
                showToast(t.getMessage());
            }

            @Override
            public void onResponse(@NotNull Call<BaseResponse<ShopBean>> call, @NotNull Response<BaseResponse<ShopBean>> response) {
                if (response.body() == null) {
                    LogUtils.i("onResponseException" + response.message());
                    return;
                }
                if (response.body().getData() == null) {
                    LogUtils.i("onResponseException" + response.body().getMsg());
                    return;
                }
                ShopBean shopBean = response.body().getData();
                // Empty or null records return early, so asking for a page past the end, say page
                // 4 of a three-page category, keeps page 3's list on screen instead of clearing
                // it.
                if (shopBean.getRecords() == null || shopBean.getRecords().isEmpty()) {
                    return;
                }
                seckillLiveData.setValue(shopBean.getRecords());
            }
        });
    }

    public PageInfo getPageInfo() {
        return pageInfo;
    }

    public LimitBuyAdapter getLimitBuyAdapter() {
        return limitBuyAdapter;
    }

    /**
     * Loads the restriction block for modelId; a network failure is logged and clears the LiveData
     * to null instead of toasting, while a missing body leaves the old value.
     */
    public void loadSeckill(String modelId) {
        RetrofitUtil.createApiService().getSeckill(modelId).enqueue(new Callback<BaseResponse<PurchRestrictionBean>>() {
            @Override
            public void onFailure(@NotNull Call<BaseResponse<PurchRestrictionBean>> call, @NotNull Throwable t) {
                LogUtils.i("onResponseException" + t.getMessage());
                purchRestrictionLiveData.setValue(null);
            }

            @Override
            public void onResponse(@NotNull Call<BaseResponse<PurchRestrictionBean>> call, @NotNull Response<BaseResponse<PurchRestrictionBean>> response) {
                if (response.body() == null) {
                    LogUtils.i("onResponseException" + response.message());
                    return;
                }
                purchRestrictionLiveData.setValue(response.body().getData());
            }
        });

    }

    public MutableLiveData<PurchRestrictionBean> getPurchRestrictionLiveData() {
        return purchRestrictionLiveData;
    }

    public MutableLiveData<List<ShopClassifyBean>> getClassifyLiveData() {
        return classifyLiveData;
    }

    public MutableLiveData<List<SeckillDtoBean>> getSeckillLiveData() {
        return seckillLiveData;
    }

    /**
     * Public field that getMallUrlLiveData also returns, so callers may write it directly;
     * loadMallUrl is its writer here.
     */
    public MutableLiveData<String> mallUrlLiveData = new MutableLiveData<>();

    public MutableLiveData<String> getMallUrlLiveData() {
        return mallUrlLiveData;
    }

    /**
     * Looks the mall service up afresh on each call and publishes its home URL synchronously, so
     * because of setValue it must be called on the main thread.
     */
    public void loadMallUrl() {
        ThingMallService thingMallService = (ThingMallService) MicroContext.getServiceManager().findServiceByInterface(ThingMallService.class.getName());
        String url = thingMallService.getMallHomeUrl();
        mallUrlLiveData.setValue(url);
    }

    /**
     * Relays the shop account state to the activity's shopCallBack; when none is set the call does
     * nothing.
     */
    public void notifyShopCallback(boolean isShopAccount, BaseActivity activity) {
        if (activity.shopCallBack != null) {
            activity.shopCallBack.onShopStateChanged(isShopAccount);
        }
    }

    public void setLimitBuyAdapter(LimitBuyAdapter limitBuyAdapter) {
        this.limitBuyAdapter = limitBuyAdapter;
    }

    public void setPageInfo(PageInfo pageInfo) {
        this.pageInfo = pageInfo;
    }

    /**
     * Uses the same service lookup as loadMallUrl and returns its answer directly, without
     * caching.
     */
    public boolean isMallSupported() {
        ThingMallService thingMallService = (ThingMallService) MicroContext.getServiceManager().findServiceByInterface(ThingMallService.class.getName());
        return thingMallService.isSupportMall();
    }
}
