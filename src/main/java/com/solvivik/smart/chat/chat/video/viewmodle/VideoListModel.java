/*
 * Fetches the demo video list over Retrofit and publishes it through a LiveData that the activity
 * observes. Each loadVideos call enqueues one asynchronous request. A response with a list posts
 * that list. A response lacking a body or data only logs and posts nothing, so observers keep
 * their previous list. A transport failure posts an empty list.
 */
package com.solvivik.smart.chat.chat.video.viewmodle;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.apkfuns.logutils.LogUtils;
import com.solvivik.smart.base.BaseViewModel;
import com.solvivik.smart.bean.BaseResponse;
import com.solvivik.smart.bean.VideoListBean;
import com.solvivik.smart.utils.RetrofitUtil;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoListModel extends BaseViewModel {
    private final MutableLiveData<List<VideoListBean>> videoList = new MutableLiveData<>();

    public VideoListModel(@NonNull Application application) {
        super(application);
    }

    public void loadVideos() {
        // Each call starts a new request, so if two are in flight, whichever posts last sets the
        // list.
        RetrofitUtil.createApiService().getGoodsDemoVideo().enqueue(new Callback<BaseResponse<List<VideoListBean>>>() {
            @Override
            public void onResponse(@NotNull Call<BaseResponse<List<VideoListBean>>> call, @NotNull Response<BaseResponse<List<VideoListBean>>> response) {
                // Retrofit leaves body null for non-2xx responses, so this branch covers HTTP
                // errors as well as empty replies.
                if (response.body() == null) {
                    LogUtils.i("onResponseException" + response.message());
                    return;
                }

                if (response.body().getData() == null) {
                    LogUtils.i("onResponseException" + response.body().getMsg());
                    return;
                }

                videoList.postValue(response.body().getData());
            }

            @Override
            public void onFailure(@NotNull Call<BaseResponse<List<VideoListBean>>> call, @NotNull Throwable t) {
                LogUtils.i("onResponseException" + t.getMessage());

                // Posting an empty list makes the observing adapter clear its rows.
                videoList.postValue(new ArrayList<>());
            }
        });
    }

    public MutableLiveData<List<VideoListBean>> getVideoList() {
        return videoList;
    }
}
