/*
 * Builds one shared Retrofit client for the app's REST API and returns service proxies from it.
 * Each request passes a logging interceptor and then an interceptor that adds appid, timestamp,
 * lang, uid, optional uuid and an MD5 sign header to GET and DELETE requests and to POST and PUT
 * requests that carry a body. For URLs containing "sync", that interceptor also replaces the body
 * with its AES-encrypted form. Call init before requests in connect modes 6 to 8, and setTimeouts
 * before the first createService or createApiService, since the client is built once and then
 * reused.
 */
package com.solvivik.smart.utils;

import android.content.Context;
import android.text.TextUtils;

import com.apkfuns.logutils.LogUtils;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.solvivik.smart.api.ApiService;
import com.solvivik.smart.common.Constant;
import com.solvivik.smart.common.Constants;
import com.solvivik.smart.cryption.AESUtil;
import com.solvivik.smart.cryption.MD5Utils;
import com.solvivik.smart.interceptor.NullOnEmptyConverterFactory;

import java.io.IOException;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import okio.Buffer;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Description :retrofit工具类
 */
public class RetrofitUtil {
    /**
     * Empty until createService or createApiService copies in Constant.apiBaseUrl; it is read only
     * when the Retrofit instance is first built.
     */
    private static String baseUrl = "";
    /**
     * Set by init and used only to look up the app language for connect modes 6, 7 and 8.
     */
    private static Context context;
    /**
     * Built on first use and then reused, so later changes to baseUrl or the timeouts don't reach
     * it.
     */
    private static Retrofit retrofit;
    /**
     * All three timeouts are in seconds.
     */
    private static int connectTimeout = 15;
    private static int writeTimeout = 20;
    private static int readTimeout = 20;

    /**
     * 添加了 加密 签名 公共头的自定义拦截器
     */
    private static Interceptor interceptor1 = chain -> {
        // chain.request() 获取原始的 Request
        Request request = chain.request();
        Map<String, String> paramsMap = new HashMap<>();
        //构建新的请求
        Request newRequest;
        Request.Builder builder;
        if ("POST".equals(request.method())) {
            // POST bodies first go through encryptBody, which can swap the body for an encrypted
            // JSON one.
            RequestBody body = encryptBody(request);
            if (body instanceof FormBody) {
                FormBody.Builder builder1 = new FormBody.Builder();
                FormBody OriginalBody = (FormBody) body;
                for (int i = 0; i < OriginalBody.size(); i++) {
                    builder1.addEncoded(OriginalBody.encodedName(i), OriginalBody.encodedValue(i));
                }
                for (String key : paramsMap.keySet()) {
                    builder1.addEncoded(key, paramsMap.get(key));
                }
                body = builder1.build();
                // 获取builder
                builder = withCommonHeaders(request);
                newRequest = builder.post(body).build();
            } else if (request.body() instanceof MultipartBody) {
                builder = withCommonHeaders(request);
                newRequest = builder.post(body).build();
            } else if (request.body() instanceof RequestBody) {
                builder = withCommonHeaders(request);
                newRequest = builder.post(body).build();
            } else {
                builder = request.newBuilder();
                newRequest = builder.build();
            }
        } else if ("PUT".equals(request.method())) {
            RequestBody body = encryptBody(request);
            if (body instanceof FormBody) {
                FormBody.Builder builder1 = new FormBody.Builder();
                FormBody OriginalBody = (FormBody) body;
                for (int i = 0; i < OriginalBody.size(); i++) {
                    builder1.addEncoded(OriginalBody.encodedName(i), OriginalBody.encodedValue(i));
                }
                for (String key : paramsMap.keySet()) {
                    builder1.addEncoded(key, paramsMap.get(key));
                }
                body = builder1.build();
                // 获取builder
                builder = withCommonHeaders(request);
                newRequest = builder.put(body).build();
            } else if (request.body() instanceof RequestBody) {
                builder = withCommonHeaders(request);
                newRequest = builder.put(body).build();
            } else {
                builder = request.newBuilder();
                newRequest = builder.build();
            }
        } else if ("GET".equals(request.method())
                || "DELETE".equals(request.method())) {
            // 创建一个 HttpUrl 的构建器
            HttpUrl.Builder urlBuilder = request.url().newBuilder();
            for (String key : paramsMap.keySet()) {
                urlBuilder.addQueryParameter(key, paramsMap.get(key));
            }
            HttpUrl url = urlBuilder.build();
            // 获取builder
            builder = withCommonHeaders(request);
            newRequest = builder.url(url).build();
        } else {
            // Other methods, such as PATCH or HEAD, pass through without the common headers.
            builder = request.newBuilder();
            newRequest = builder.build();
        }

        builder.header("Content-Type", "application/json");
        // 调用proceed()来实际执行请求并获取响应
        return chain.proceed(newRequest);
    };

    private static RequestBody encryptBody(Request request) {
        RequestBody body = null;
        try {
            String url = request.url().toString();
            // "buriedPoint/dash" is checked first, so those URLs keep their body even if they also
            // contain "sync". Other URLs containing "sync" have their body read as UTF-8,
            // AES-encrypted with Constants.encryptSecret and re-sent as application/json text.
            if (!url.contains("buriedPoint/dash")) {
                if (!url.contains("sync")) {
                    //需排除的接口
                    body = request.body();
                } else {
                    String strBodyr = readBody(request.body());
                    String s1 = AESUtil.encrypt(strBodyr, Constants.encryptSecret);
                    // An empty cipher result keeps the original body.
                    if (!TextUtils.isEmpty(s1)) {
                        body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), s1);
                        LogUtils.i("s1 == " + s1
                                + " strBodydec== " + AESUtil.decrypt(s1, Constants.encryptSecret));
                    } else {
                        body = request.body();
                    }
                }
            } else {
                body = request.body();
            }
        } catch (IOException e) {
            // If reading the body throws, null is returned, because body has not been assigned
            // yet.
            e.printStackTrace();
        }

        return body;
    }

    private static Retrofit createRetrofit() {
        OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder();

        //日志拦截器
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // BASIC logs only request and response lines. Because this interceptor is added before
        // interceptor1, it sees the request before the headers and encryption are applied.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        //加密拦截器
        okHttpBuilder.addInterceptor(loggingInterceptor).addInterceptor(interceptor1)
                .connectTimeout(connectTimeout, TimeUnit.SECONDS)
                .readTimeout(readTimeout, TimeUnit.SECONDS)
                .writeTimeout(writeTimeout, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true);

        OkHttpClient okHttpClient = okHttpBuilder.build();
        //创建retrofit

        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(baseUrl);
        // Retrofit consults converter factories in the order they are added.
        builder.addConverterFactory(new NullOnEmptyConverterFactory());
        builder.addConverterFactory(GsonConverterFactory.create());
        builder.addConverterFactory(ScalarsConverterFactory.create());
        builder.client(okHttpClient);
        // Answers come on the main thread, as Retrofit gives them on Android.
        builder.callbackExecutor(AppExecutors.getInstance().getMainThread());
        retrofit = builder.build();
        return retrofit;
    }

    private static Request.Builder withCommonHeaders(Request request) {
        //头部需要共用的参数

        Request.Builder builder = request.newBuilder();
        //拼接头部参数
        String timeStamp = String.valueOf(System.currentTimeMillis());

        builder.addHeader("appid", Constants.encryptKey);
        // The same timestamp string goes into the sign source below, so the header and the
        // signature carry the same millisecond value.
        builder.addHeader("timestamp", timeStamp);
        // 获取当前APP语言
        String language = "";
        // Connect modes 6, 7 and 8 read the language from the app settings through the stored
        // context; other modes use the saved "language" preference, defaulting to "en".
        if (Constants.connectMode == 8 || Constants.connectMode == 6 || Constants.connectMode == 7) {
            language = AppUtil.getLanguage(context);
        } else {
            language = SharedPreferenceUtil.getInstance().get("language", "en");
        }
        // Only two values are ever sent: empty or any "zh" code gives zh_CN and anything else
        // gives en_US, so "fr" becomes en_US.
        if (TextUtils.isEmpty(language) || language.startsWith("zh")) {
            language = "zh_CN";
        } else {
            language = "en_US";
        }
        builder.addHeader("lang", language);

        User user = ThingHomeSdk.getUserInstance().getUser();
        // Without a logged-in SDK user, the uid saved in preferences is used, with a fixed default
        // if none is stored.
        String uid = user != null ? user.getUid() : SharedPreferenceUtil.getInstance().get(Constant.uid, "21332");
        builder.addHeader("uid", uid);
        // uuid is sent only when a device name is set.
        if (!TextUtils.isEmpty(Constants.deviceName))
            builder.addHeader("uuid", Constants.deviceName);

        // The sign header is the MD5 of "appid=<key>&timestamp=<ms>&uid=<uid>&<secret>". The lang
        // and uuid headers are not signed.
        String sign = buildSignSource(timeStamp, uid);

        builder.addHeader("sign", MD5Utils.md5(sign));

        return builder;
    }

    private static String readBody(RequestBody body) throws IOException {
        Buffer buffer = new Buffer();
        // writeTo copies the body into an in-memory okio Buffer, which is then read back as UTF-8
        // text.
        body.writeTo(buffer);
        return buffer.readUtf8();
    }

    public static ApiService createApiService() {
        baseUrl = getBaseUrl();
        // Only the first call builds the client, reading baseUrl and the timeouts at that moment.
        if (retrofit == null) {
            return createRetrofit().create(ApiService.class);
        } else {
            return retrofit.create(ApiService.class);
        }
    }

    public static String getBaseUrl() {
        return Constant.apiBaseUrl;
    }

    public static <T> T createService(Class<T> service) {
        baseUrl = RetrofitUtil.getBaseUrl();
        if (retrofit == null) {
            return createRetrofit().create(service);
        } else {
            return retrofit.create(service);
        }
    }

    public static void init(Context context) {
        RetrofitUtil.context = context;
    }

    /**
     * Init Retrofit connection timeout 连接、读写时间
     */
    public static void setTimeouts(int timeouted, int readTimeouted, int writeTimeouted) {
        // New values affect only a client that has not been built yet.
        connectTimeout = timeouted;
        readTimeout = readTimeouted;
        writeTimeout = writeTimeouted;
    }

    private static String buildSignSource(String timeStamp, String uid) {
        return "appid=" + Constants.encryptKey
                + "&timestamp=" + timeStamp
                + "&uid=" + uid
                + "&" + Constants.encryptSecret;
    }

    static class MapKeyComparator implements Comparator<String> {
        @Override
        public int compare(String first, String second) {
            // Orders keys by String.compareTo, that is lexicographically by UTF-16 code unit.
            return first.compareTo(second);
        }
    }
}
