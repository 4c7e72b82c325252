/*
 * Fetches product categories over Retrofit and publishes them through a LiveData. loadCategories
 * enqueues one asynchronous request. The callback sets the list when the body carries data. A
 * network failure sets an empty list. A null body or null data only logs, so observers get no
 * update in those cases.
 */
package com.solvivik.module.connect.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.apkfuns.logutils.LogUtils;
import com.solvivik.smart.base.BaseViewModel;
import com.solvivik.smart.bean.BaseResponse;
import com.solvivik.smart.bean.ProductCategory;
import com.solvivik.smart.utils.RetrofitUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CategoryViewModel extends BaseViewModel {

    private MutableLiveData<List<ProductCategory>> categoryList = new MutableLiveData<>();

    public CategoryViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<List<ProductCategory>> getCategoryList() {
        return categoryList;
    }

    /**
     * 分类列表
     */
    public void loadCategories() {
        RetrofitUtil.createApiService()
                .getProductList()
                .enqueue(new Callback<BaseResponse<List<ProductCategory>>>() {
                    @Override
                    public void onResponse(Call<BaseResponse<List<ProductCategory>>> call, Response<BaseResponse<List<ProductCategory>>> response) {
                        // Retrofit gives a null body for non-2xx responses, so this also covers
                        // HTTP errors; the message is logged and the LiveData keeps its previous
                        // value.
                        if (response.body() == null) {
                            LogUtils.i("onResponseException" + response.message());
                            return;
                        }
                        if (response.body().getData() == null) {
                            LogUtils.i("onResponseException" + response.body().getMsg());
                            return;
                        }
                        // setValue is used because Retrofit on Android delivers callbacks on the
                        // main thread.
                        categoryList.setValue(response.body().getData());
                    }

                    @Override
                    public void onFailure(Call<BaseResponse<List<ProductCategory>>> call, Throwable t) {
                        LogUtils.i("onResponseException" + t.getMessage());
                        // Unlike the null-body and null-data paths above, a transport failure does
                        // notify observers, with an empty list.
                        categoryList.setValue(new ArrayList<>());
                    }
                });
    }

}
