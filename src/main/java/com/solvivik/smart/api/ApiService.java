/*
 * Describes the app's server endpoints as a Retrofit interface: Retrofit generates the
 * implementation, and each method only builds a Call that the caller later runs. Relative paths
 * resolve against the base URL set where Retrofit is built, and every response except
 * downloadFileUrl's raw body is decoded into a BaseResponse wrapper. Parameters reach the server
 * as path segments, query strings, form fields on @FormUrlEncoded methods, or @Body objects
 * written by the configured converter, plus one multipart upload.
 */
package com.solvivik.smart.api;

import com.solvivik.smart.apibean.AppUserinfoUpdateVo;
import com.solvivik.smart.apibean.DashVo;
import com.solvivik.smart.apibean.DeviceVo;
import com.solvivik.smart.apibean.ProblemOrderReplyBodyVo;
import com.solvivik.smart.apibean.ProblemOrderVo;
import com.solvivik.smart.apibean.UserInfoVo;
import com.solvivik.smart.bean.AppMenuBean;
import com.solvivik.smart.bean.BaseResponse;
import com.solvivik.smart.bean.ChatMessageBean;
import com.solvivik.smart.bean.MyFeUserInfoBean;
import com.solvivik.smart.bean.OrderDetailBean;
import com.solvivik.smart.bean.OrderTypeBean;
import com.solvivik.smart.bean.OssAssumeRoleBean;
import com.solvivik.smart.bean.ProblemBean;
import com.solvivik.smart.bean.ProblemDetailBean;
import com.solvivik.smart.bean.ProductCategory;
import com.solvivik.smart.bean.PurchRestrictionBean;
import com.solvivik.smart.bean.QiniuTokenBean;
import com.solvivik.smart.bean.QuestionTypeBean;
import com.solvivik.smart.bean.ShopBannerBean;
import com.solvivik.smart.bean.ShopBean;
import com.solvivik.smart.bean.ShopClassifyBean;
import com.solvivik.smart.bean.SkillBean;
import com.solvivik.smart.bean.SupportUserInfo;
import com.solvivik.smart.bean.UploadBean;
import com.solvivik.smart.bean.UserBean;
import com.solvivik.smart.bean.UserInfoBean;
import com.solvivik.smart.bean.UserOrderBean;
import com.solvivik.smart.bean.VersionBean;
import com.solvivik.smart.bean.VideoListBean;
import com.solvivik.smart.bean.VoiceBean;
import com.solvivik.smart.bean.recipeBean.MenuCateGoryBean;
import com.solvivik.smart.bean.recipeBean.MenuDiyParaBean;
import com.solvivik.smart.bean.recipeBean.MenuQueryParam;
import com.solvivik.smart.bean.recipeBean.RecipeCookStepBean;
import com.solvivik.smart.bean.recipeBean.RecipeDetailBean;
import com.solvivik.smart.bean.recipeBean.RecipeMenuBean;
import com.solvivik.smart.bean.recipeBean.RecipeStepParaBean;
import com.solvivik.smart.bean.recipeBean.ScoreInfoBean;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * A Call from any method runs once, through execute on the calling thread or enqueue with a
 * callback; to repeat a request, clone the Call or call the method again.
 */
public interface ApiService {
    // 版本更新
    @GET("version/checkVersion")
    Call<BaseResponse<VersionBean>> checkVersion(
            @Query("versionCode") int versionCode
    );

    // 获取语音列表
    @GET("mifei/{userId}")
    Call<BaseResponse<List<VoiceBean>>> getVoiceList(
            @Path("userId") String userId
    );

    // regByPhone 手机注册
    @FormUrlEncoded
    @POST("login/regByPhone")
    Call<BaseResponse<UserBean>> register(
            @Field("phone") String phone,
            @Field("password") String password
    );

    /**
     * The phone goes into the URL query here, whereas checkPasswordCode and updateFindPassword
     * post it as a form field named phone.
     */
    @GET("user/pwd/sendFindPwdCode")
    Call<BaseResponse<String>> getForgetPasswordCode(
            @Query("phone") String phone
    );

    /**
     * Same query style as the password code request; checkRegisterCode posts the phone back
     * together with the code as form fields.
     */
    @GET("login/sendRegCode")
    Call<BaseResponse<String>> getRegisterCode(
            @Query("phone") String phone
    );

    /**
     * Takes no input at all, so every call sends an identical GET.
     */
    @GET("dynamic/entity/updateDynamicEntity")
    Call<BaseResponse<String>> updateDynamicEntity();

    @FormUrlEncoded
    @POST("login/checkRegCode")
    Call<BaseResponse<String>> checkRegisterCode(@Field("phone") String phone, @Field("code") String code);

    /**
     * New password comes first, then old; swapping the arguments would post each under the other's
     * field name.
     */
    @FormUrlEncoded
    @POST("user/pwd/updatePwd")
    Call<BaseResponse<String>> updatePwd(
            @Field("npwd") String newPassword,
            @Field("opwd") String oldPassword
    );

    /**
     * userId and homeId fill the path, and the device array becomes the whole request body through
     * the converter.
     */
    @POST("users/{userId}/devices/{homeId}/sync")
    Call<BaseResponse<String>> devicesSync(
            @Path("userId") String userId,
            @Path("homeId") String homeId,
            @Body DeviceVo[] deviceVo
    );

    @POST("users/sync")
    Call<BaseResponse<String>> usersSync(@Body UserInfoVo userInfoVo);

    /**
     * PUT with a converter body; updateUserInfo changes the picture and nickname through form
     * fields on a separate path.
     */
    @PUT("users/edit")
    Call<BaseResponse<String>> usersEdit(@Body AppUserinfoUpdateVo appUserinfoUpdateVo);

    /**
     * Returns UserInfoBean; getInfoByUserId reads another path for the same id and returns
     * MyFeUserInfoBean.
     */
    @GET("users/userId/{userId}")
    Call<BaseResponse<UserInfoBean>> getUserInfo(@Path("userId") String userId);

    @FormUrlEncoded
    @POST("user/info/updateUserInfo")
    Call<BaseResponse<String>> updateUserInfo(
            @Field("headpic") String headPic,
            @Field("nickname") String nickname
    );

    /**
     * The Java parameter is named userId but its value is sent as the phone field.
     */
    @FormUrlEncoded
    @POST("user/pwd/checkFindPwdCode")
    Call<BaseResponse<String>> checkPasswordCode(
            @Field("phone") String userId,
            @Field("code") String code
    );

    /**
     * As in checkPasswordCode, the first argument is posted as phone.
     */
    @FormUrlEncoded
    @POST("user/pwd/findPwdSubmit")
    Call<BaseResponse<String>> updateFindPassword(
            @Field("phone") String userId,
            @Field("password") String password
    );

    /**
     * The token is a path segment that Retrofit percent-encodes, so a slash inside it does not add
     * a path level.
     */
    @GET("users/deviceToken/{deviceToken}")
    Call<BaseResponse<String>> getDeviceToken(@Path("deviceToken") String deviceToken);

    @GET("recipe/getMenuCateGory")
    Call<BaseResponse<List<MenuCateGoryBean>>> getMenuCateGory();

    @POST("recipe/getMenuList")
    Call<BaseResponse<RecipeMenuBean>> getMenuList(@Body MenuQueryParam params);

    @GET("recipe/{menuId}/getMenuInfo")
    Call<BaseResponse<RecipeDetailBean>> getMenuInfo(@Path("menuId") String menuId);

    @GET("recipe/{menuId}/getRecipeScoreInfo")
    Call<BaseResponse<ScoreInfoBean>> getRecipeScoreInfo(@Path("menuId") String menuId);

    @GET("recipe/{menuId}/getRecipeInfoVoList")
    Call<BaseResponse<List<RecipeCookStepBean>>> getRecipeInfoVoList(@Path("menuId") String menuId);

    @GET("recipe/{menuId}/collectionMenu")
    Call<BaseResponse<Object>> collectionMenu(@Path("menuId") String menuId);

    @GET("recipe/{menuId}/likeMenu")
    Call<BaseResponse<Object>> likeMenu(@Path("menuId") String menuId);

    /**
     * Score becomes path text through its string form, so 4.5 yields
     * recipe/{menuId}/4.5/recipeScore and 4 yields .../4.0/recipeScore.
     */
    @GET("recipe/{menuId}/{score}/recipeScore")
    Call<BaseResponse<Object>> recipeScore(@Path("menuId") String menuId, @Path("score") double score);

    @GET("recipe/{menuId}/delDiyMenu")
    Call<BaseResponse<Object>> delDiyMenu(@Path("menuId") String menuId);

    /**
     * addDiyMenu and updateDiyMenu send the same MenuDiyParaBean body and differ only in path.
     */
    @POST("recipe/addDiyMenu")
    Call<BaseResponse<Object>> addDiyMenu(@Body MenuDiyParaBean menuDiyParaBean);

    @POST("recipe/updateDiyMenu")
    Call<BaseResponse<Object>> updateDiyMenu(@Body MenuDiyParaBean menuDiyParaBean);

    @GET("recipe/{productId}/getFunctionPointByProductId")
    Call<BaseResponse<List<RecipeStepParaBean>>> getFunctionPointByProductId(@Path("productId") String productId);

    @GET("ws/servers")
    Call<BaseResponse<String>> getServers();

    @GET("echo")
    Call<BaseResponse<String>> getEcho();

    /**
     * type is a path segment, so a null type makes Retrofit throw while building the request
     * instead of omitting it.
     */
    @GET("scene/{type}/res")
    Call<BaseResponse<List<String>>> getSceneRes(@Path("type") String type);

    @GET("file/getOssAssumeRole")
    Call<BaseResponse<OssAssumeRoleBean>> getOssAssumeRole();

    @GET("category/list")
    Call<BaseResponse<List<ProductCategory>>> getProductList();

    /**
     * categoryId is a primitive int, so it is always present in the query.
     */
    @GET("problem/getProblemTypes")
    Call<BaseResponse<List<QuestionTypeBean>>> getQuestionTypeList(@Query("categoryId")int categoryId);

    /**
     * The map is sent whole as the body; its keys and value types go unchecked at compile time, so
     * the caller must match what the server reads.
     */
    @POST("problem/addProblem")
    Call<BaseResponse<String>> submitQuestion(@Body Map<String, Object>map);

    @GET("skill/list")
    Call<BaseResponse<List<SkillBean>>> getSkillList();

    @Streaming
    @GET
    Call<ResponseBody> downloadFileUrl(@Url String fileUrl);

    @GET("agentusers/{agentId}")
    Call<BaseResponse<SupportUserInfo>> getAgentuser(@Path("agentId") String agentId);

    @GET("faq/getFaqDetails/{id}")
    Call<BaseResponse<ProblemDetailBean>> getFaqDetails(@Path("id") long id);

    /**
     * typeId and type both fill path segments; faqSolution takes its type as a String, this one as
     * an int.
     */
    @GET("faq/getFaqDetailsByTypeId/{typeId}/{type}")
    Call<BaseResponse<List<ProblemBean>>> getFaqDetailsByTypeId(@Path("typeId") long typeId, @Path("type") int type);

    @GET("faq/faqSolution/{id}/{type}")
    Call<BaseResponse<String>> faqSolution(@Path("id") long id, @Path("type") String type);

    @GET("faq/getFaqAllDetails")
    Call<BaseResponse<List<ProblemBean>>> getFaqAllDetails();

    @GET("faq/getFaqTypeAll")
    Call<BaseResponse<List<ProblemBean>>> getFaqTypeAll();

    /**
     * Retrofit drops a null name from the query, and the same holds for likeFaqDetailsList.
     */
    @GET("faq/likeFaqTypeList")
    Call<BaseResponse<List<ProblemBean>>> likeFaqTypeList(@Query("name")String name);

    @GET("faq/likeFaqDetailsList")
    Call<BaseResponse<List<ProblemBean>>> likeFaqDetailsList(@Query("name")String name);

    /**
     * Three calls share problems/orders: POST here submits, GET lists the user's orders, and
     * findOrders POSTs to a child path.
     */
    @POST("problems/orders")
    Call<BaseResponse<String>> submitFeedback(@Body ProblemOrderVo problemOrderVo);

    @GET("problems/orders")
    Call<BaseResponse<List<UserOrderBean>>> getUserOrders();

    /**
     * POST with no body; Retrofit sends an empty request body, so the order number travels only in
     * the path.
     */
    @POST("problems/orders/{orderNo}")
    Call<BaseResponse<OrderDetailBean>> findOrders(@Path("orderNo") String orderNo);

    /**
     * Form fields loginid and password, while register posts phone and password instead.
     */
    @FormUrlEncoded
    @POST("login/loginByPwd")
    Call<BaseResponse<UserBean>> loginByPassword(
            @Field("loginid") String loginId,
            @Field("password") String password
    );

    @POST("buriedPoint/dash")
    Call<BaseResponse<String>> dash(@Body DashVo dashVo);

    @GET("chat/messages")
    Call<BaseResponse<List<ChatMessageBean>>> getHistoryMessages();

    /**
     * PUT with no body, so only the userId path segment carries data.
     */
    @PUT("chat/messages/{userId}/readed")
    Call<BaseResponse<Object>> getReaded(@Path("userId") String userId);

    @GET("chat/messages/{userId}/unread")
    Call<BaseResponse<Integer>> getUnread(@Path("userId") String userId);

    @GET("store/getCarousel")
    Call<BaseResponse<List<ShopBannerBean>>> getCarousel(@Query("country")String country);

    @GET("store/getSeckill")
    Call<BaseResponse<PurchRestrictionBean>> getSeckill(@Query("country")String country);

    @POST("problems/orders/{orderNo}/reply")
    Call<BaseResponse<String>> orderReply(@Path("orderNo") String orderNo, @Body ProblemOrderReplyBodyVo problemOrderReplyBodyVo);

    @GET("files/token")
    Call<BaseResponse<QiniuTokenBean>> getQiniuToken();

    /**
     * pageNum and pageSize are primitives and always sent; country and name are dropped from the
     * query when null.
     */
    @GET("store/getGoodsAll")
    Call<BaseResponse<ShopBean>> getGoodsAll(@Query("pageNum")int page, @Query("pageSize")int pageSize, @Query("country")String country, @Query("name")String name);

    /**
     * Category id goes in the path and paging in the query; unlike getGoodsAll, no country is
     * sent.
     */
    @GET("store/getGoodsListByCid/{cid}")
    Call<BaseResponse<ShopBean>> getGoodsListByCid(@Path("cid") long cid, @Query("pageNum")int page, @Query("pageSize")int pageSize);

    @GET("store/getGoodsClassify")
    Call<BaseResponse<List<ShopClassifyBean>>> getGoodsClassify(@Query("country")String country);

    @GET("users/getInfoByUserId/{userId}")
    Call<BaseResponse<MyFeUserInfoBean>> getInfoByUserId(@Path("userId") String userId);

    @Multipart
    @POST("files/upload")
    Call<BaseResponse<UploadBean>> uploadRecord(@Part MultipartBody.Part file);

    /**
     * The tag array is the whole body, written by the converter.
     */
    @POST("users/tagFilling")
    Call<BaseResponse<Boolean>> uploadTag(@Body String[] labelName);

    @POST("users/getTagRules")
    Call<BaseResponse<List<String>>> getTag();

    @GET("store/getGoodsDemoVideo")
    Call<BaseResponse<List<VideoListBean>>> getGoodsDemoVideo();

    @GET("appVersion/menu/getAppMenuList")
    Call<BaseResponse<List<AppMenuBean>>> getAppMenuList(@Query("country")String country);

    @GET("problems/orders/getIsReadUserOrders")
    Call<BaseResponse<Object>> getIsReadUserOrders();

    @GET("problems/orders/types")
    Call<BaseResponse<List<OrderTypeBean>>> getOrderType();

    /**
     * Raw BaseResponse with no type argument, so the payload arrives untyped.
     */
    @GET("buriedPoint/bindingDeviceEmail/{deviceId}")
    Call<BaseResponse> bindingDeviceEmail(@Path("deviceId")String deviceId);

    /**
     * A PUT whose order number and status both sit in the path, with no body.
     */
    @PUT("problems/orders/{orderNo}/status/{status}")
    Call<BaseResponse<String>> getOrderStatus(@Path("orderNo")String orderNo, @Path("status")String status);

    /**
     * Sends phone and userId as query parameters; updatePhone posts the same two with the code as
     * form fields.
     */
    @GET("user/info/sendUpdatePhoneCode")
    Call<BaseResponse<String>> sendUpdatePhoneCode(@Query("phone")String phone, @Query("userId")String userId);

    @FormUrlEncoded
    @POST("user/info/updatePhone")
    Call<BaseResponse<String>> updatePhone(@Field("phone")String phone, @Field("code")String code, @Field("userId")String userId);

    /**
     * POST with no parameters or body, so nothing in this declaration identifies the user.
     */
    @POST("login/logout")
    Call<BaseResponse<String>> loginOut();
}
