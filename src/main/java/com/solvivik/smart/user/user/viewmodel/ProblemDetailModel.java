/*
 * Requests FAQ data from the server through Retrofit and passes the results to observers.
 * fetchFaqDetails and fetchSolution each queue an asynchronous call. Each callback either shows a
 * toast or writes the payload into its own LiveData, which the screen reads through
 * getDetailLiveData and getSolutionLiveData. recordQuestionHit sends a counter event whose reply
 * is only logged. The calls do not depend on each other, so several can be in flight at once and
 * their callbacks can arrive in any order.
 */
package com.solvivik.smart.user.user.viewmodel;

import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.solvivik.smart.apibean.DashVo;
import com.solvivik.smart.base.BaseViewModel;
import com.solvivik.smart.bean.BaseResponse;
import com.solvivik.smart.bean.ProblemDetailBean;
import com.solvivik.smart.utils.RetrofitUtil;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProblemDetailModel extends BaseViewModel {

    /**
     * Holds the last detail that loaded successfully. A later failed request leaves it unchanged,
     * because failures only show a toast.
     */
    private final MutableLiveData<ProblemDetailBean> detailLiveData = new MutableLiveData<>();
    /**
     * Holds the text returned by fetchSolution. It stays unset until a reply carries non-null
     * data.
     */
    private final MutableLiveData<String> solutionLiveData = new MutableLiveData<>();

    /**
     * 构造函数，初始化ProblemDetailModel实例。
     *
     * @param application 应用程序上下文，用于初始化基类ViewModel。
     */
    public ProblemDetailModel(@NonNull Application application) {
        super(application);
    }

    /**
     * 获取问题的解决方案。
     *
     * @param qId 问题的唯一标识符。
     * @param answer 需要反馈的答案内容。
     */
    public void fetchSolution(long qId, String answer) {
        // The request runs off the calling thread and the callback below handles the result later,
        // so this method returns before any value is published.
        RetrofitUtil.createApiService().faqSolution(qId, answer).enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onFailure(@NotNull Call<BaseResponse<String>> call, @NotNull Throwable t) {
                showToast(t.getMessage());
            }

            @Override
            public void onResponse(@NotNull Call<BaseResponse<String>> call, @NotNull Response<BaseResponse<String>> response) {
                BaseResponse<String> body = response.body();
                // A null body counts as a transport-level failure and is reported with the HTTP
                // status message. A body with null data is reported with the server's own message.
                // Only non-null data reaches solutionLiveData.
                if (body == null) {
                    showToast(response.message());
                } else {
                    if (body.getData() == null) {
                        showToast(body.getMsg());
                    } else {
                        // setValue must run on the main thread, so this line depends on the
                        // callback being delivered there.
                        solutionLiveData.setValue(body.getData());
                    }
                }
            }
        });
    }

    /**
     * 记录问题的点击次数。
     *
     * @param qId 问题的唯一标识符。
     */
    public void recordQuestionHit(long qId) {
        // Builds one hit event from the question id as a string attribute, a count of 1 and the
        // type tag questionHits, so each call adds a single hit for qId.
        DashVo dashVo = new DashVo();
        dashVo.setAttributeId(String.valueOf(qId));
        dashVo.setNumber(1);
        dashVo.setType("questionHits");
        RetrofitUtil.createApiService().dash(dashVo).enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onFailure(@NotNull Call<BaseResponse<String>> call, @NotNull Throwable t) {
                showToast(t.getMessage());
            }

            @Override
            public void onResponse(@NotNull Call<BaseResponse<String>> call, @NotNull Response<BaseResponse<String>> response) {
                BaseResponse<String> body = response.body();
                if (body == null) {
                    showToast(response.message());
                } else {
                    if (body.getData() == null) {
                        showToast(body.getMsg());
                    } else {
                        // A successful reply is only written to the log; nothing is published to
                        // observers.
                        Log.e("tag", body.getData());
                    }
                }
            }
        });
    }

    /**
     * 获取问题的详细信息。
     *
     * @param faqId FAQ的唯一标识符。
     */
    public void fetchFaqDetails(long faqId) {
        RetrofitUtil.createApiService().getFaqDetails(faqId).enqueue(new Callback<BaseResponse<ProblemDetailBean>>() {
            @Override
            public void onFailure(@NotNull Call<BaseResponse<ProblemDetailBean>> call, @NotNull Throwable t) {
                showToast(t.getMessage());
            }

            @Override
            public void onResponse(@NotNull Call<BaseResponse<ProblemDetailBean>> call, @NotNull Response<BaseResponse<ProblemDetailBean>> response) {
                BaseResponse<ProblemDetailBean> body = response.body();
                // Uses the same three-way handling as fetchSolution: the HTTP message when the
                // body is missing, the server message when the data is missing, and otherwise the
                // bean is published.
                if (body == null) {
                    showToast(response.message());
                } else {
                    if (body.getData() == null) {
                        showToast(body.getMsg());
                    } else {
                        ProblemDetailBean data = body.getData();
                        detailLiveData.setValue(data);
                    }
                }
            }
        });
    }

    /**
     * 获取问题详情的LiveData对象。
     *
     * @return MutableLiveData<ProblemDetailBean> 包含问题详情的LiveData对象。
     */
    public MutableLiveData<ProblemDetailBean> getDetailLiveData() {
        return detailLiveData;
    }

    /**
     * 获取解决方案的LiveData对象。
     *
     * @return MutableLiveData<String> 包含解决方案内容的LiveData对象。
     */
    public MutableLiveData<String> getSolutionLiveData() {
        return solutionLiveData;
    }
}
