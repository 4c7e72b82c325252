/*
 * Retrofit endpoint that fetches the newest version record for the platform named in the osName
 * path segment; CheckUpdateUtil passes "Android".
 */
package com.solvivik.smart.updapte;

import com.solvivik.smart.api.ApiService;
import com.solvivik.smart.bean.BaseResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface UpdateApi extends ApiService {
    @GET("appVersion/getNewVersion/{osName}")
    Call<BaseResponse<UpdateBean>> checkUpdate(
            @Path("osName") String os
    );
}
