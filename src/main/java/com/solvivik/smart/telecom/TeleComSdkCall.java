/*
 * Sends signed GET requests to the telecom API at Constant.telecomApiUrl: queryCard and
 * queryPackage call the getcard path and requestRechargeCode calls getcode. Each request collects
 * the values of appid, user_id, iccid, timeStamp and randomStr plus a fixed salt constant. It
 * sorts them with compareNatural, concatenates them, and hashes the result SHA-1 then MD5. The
 * lowercase result is added as the signature parameter. The HTTP call runs on the calling thread,
 * so callers must be off the Android main thread. Outcomes go back through OnSuccessListener,
 * RechargeListener or warning toasts, chosen by the integer where argument. queryPackage can chain
 * into requestRechargeCode after the user confirms a dialog.
 */
package com.solvivik.smart.telecom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.apkfuns.logutils.LogUtils;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.solvivik.smart.common.Constant;
import com.solvivik.smart.cryption.MD5Utils;
import com.solvivik.smart.listener.DialogOnListener;
import com.solvivik.smart.tuya.TYWebViewActivity;
import com.solvivik.smart.tuya.utils.LoadingUtil;
import com.solvivik.smart.utils.AppExecutors;
import com.solvivik.smart.utils.DialogUtil;
import com.solvivik.smart.utils.ToastUtil;
import com.solvivik.tuya.R;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.Random;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.utils.URIBuilder;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * 电信接口调用类
 */
public class TeleComSdkCall {

    /**
     * 拼接签名
     */
    public static String sign(List<String> list) {
        // Values are joined with no separator after sorting, so input order does not matter:
        // ["b","c","a"] becomes "abc" before hashing.
        StringBuilder sb = new StringBuilder();
        for (String s : sortStrings(list)) {// 排序后拼接
            sb.append(s);
        }
        // hashText returns null only when SHA-1 is unavailable, and requireNonNull turns that into
        // a NullPointerException.
        String sign = Objects.requireNonNull(hashText(sb.toString())).toLowerCase();// sha1后md5并转小写
        return sign;
    }

    private static String toHex(byte[] bytes) {
        StringBuilder hexString = new StringBuilder();
        for (byte aByte : bytes) {
            // Masking with 0xFF makes the byte unsigned: byte -1 becomes "ff", and byte 10 gives
            // "a", which is padded to "0a". Output is always two characters per byte, so 40 for a
            // SHA-1 digest.
            String hex = Integer.toHexString(0xFF & aByte);
            if (hex.length() == 1) {
                hexString.append('0');
            }
            hexString.append(hex);
        }
        return hexString.toString();
    }

    /**
     * 根据iccid查询电信出售的卡的信息
     */
    public static void queryCard(Activity activity, String iccid, int where, OnSuccessListener<Object> successListener) throws Exception {
        // A new client is created per call, and its connection manager is shut down in the finally
        // block. Exceptions from building or executing the request are not caught and propagate to
        // the caller.
        HttpClient httpClient = new DefaultHttpClient();
        URIBuilder uriBuilder = new URIBuilder(Constant.telecomApiUrl);
        uriBuilder.setPath("/capi/Access/getcard");
        uriBuilder.addParameter("appid", "YOUR_APP_ID");
        uriBuilder.addParameter("appkey", "YOUR_APP_KEY");
        // Requires a logged-in user, because the uid is read straight from getUser().
        uriBuilder.addParameter("user_id", ThingHomeSdk.getUserInstance().getUser().getUid());
        uriBuilder.addParameter("iccid", iccid);
        // Timestamp is in whole seconds.
        uriBuilder.addParameter("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
        // nextInt(20) yields 0 to 19, so the random string is 1 to 20 characters long.
        uriBuilder.addParameter("randomStr", randomString(new Random().nextInt(20) + 1));

        List<String> list = new ArrayList<>();
        List<NameValuePair> queryParams = uriBuilder.getQueryParams();
        for (int i = 0; i < queryParams.size(); i++) {
            // Only these five values are signed. appkey is sent but left out of the signature
            // input.
            if ("appid".equals(queryParams.get(i).getName()) ||
                    "user_id".equals(queryParams.get(i).getName()) ||
                    "iccid".equals(queryParams.get(i).getName()) ||
                    "timeStamp".equals(queryParams.get(i).getName()) ||
                    "randomStr".equals(queryParams.get(i).getName())) {
                list.add(queryParams.get(i).getValue());
            }
        }
        // The salt constant is part of the signature input but is never added as a query
        // parameter.
        list.add("YOUR_SIGN_SALT");
        // The signature is added after the values are collected, so it is not part of its own
        // input.
        uriBuilder.addParameter("signature", sign(list));
        HttpGet httpGet = new HttpGet(uriBuilder.build());
        LogUtils.w(httpGet);
        String content;
        try {
            HttpResponse response = httpClient.execute(httpGet);
            HttpEntity entity = response.getEntity();
            content = EntityUtils.toString(entity, "utf-8"); // 获取响应内容
        } finally {
            httpClient.getConnectionManager().shutdown();
        }
        LogUtils.w(content);
        JSONObject jsonObject = JSON.parseObject(content);
        // On code 200 the card is recorded locally as a telecom card, then the "msg" field of data
        // is passed to the listener.
        if (jsonObject != null && jsonObject.getInteger("code") != null && jsonObject.getInteger("code") == 200) {
            JSONObject object = jsonObject.getJSONObject("data");
            CardManager.getInstance()
                    .addTelecomCard(iccid);

            if (successListener != null) successListener.onSuccess(object.get("msg"));
        } else {

            // Loading is hidden on every non-200 path before the where-specific handling.
            LoadingUtil.hideLoading();
            // Code 0 with a non-empty msg sends that msg to the listener and ends, regardless of
            // where.
            if (jsonObject != null && Integer.valueOf(0).equals(jsonObject.getInteger("code")) && !TextUtils.isEmpty(jsonObject.getString("msg"))) {
                if (successListener != null)
                    successListener.onSuccess(jsonObject.getString("msg"));
                return;
            }
            // where 1 or 4 shows a warning toast on the calling thread, and where 4 also sends a
            // fixed message to the listener. where 3 sends a different fixed message with no
            // toast. Other values only hide loading.
            if (where == 1 || where == 4) {
                ToastUtil.showWarning(activity.getString(R.string.card_not_operator));
                if (where == 4) {
                    if (successListener != null) successListener.onSuccess("非天机和电信卡重播");
                }
            } else if (where == 3) {
                if (successListener != null) successListener.onSuccess("非天机和电信卡");
            }
        }
    }

    /**
     * 随机生成字符串，小写字母和数字
     */
    public static String randomString(int length) {
        // Each character is drawn uniformly from the 36 lowercase letters and digits; length 0
        // returns an empty string.
        Random random = new Random();
        StringBuilder sb = new StringBuilder();
        String strings = "abcdefghijklmnopqrstuvwxyz0123456789";
        for (int i = 0; i < length; i++) {
            char c = strings.charAt(random.nextInt(strings.length()));
            sb.append(c);
        }
        return sb.toString();
    }

    /**
     * 请求充值码
     */
    public static void requestRechargeCode(String iccid, Context mContext, int where, RechargeListener listener, OnSuccessListener<Object> successListener) throws Exception {
        // Signs and sends the request the same way as queryCard, but against the getcode path.
        // Unlike queryCard, failures are caught below instead of propagating.
        HttpClient httpClient = new DefaultHttpClient();
        URIBuilder uriBuilder = new URIBuilder(Constant.telecomApiUrl);
        uriBuilder.setPath("/capi/Access/getcode");
        uriBuilder.addParameter("appid", "YOUR_APP_ID");
        uriBuilder.addParameter("appkey", "YOUR_APP_KEY");
        uriBuilder.addParameter("user_id", ThingHomeSdk.getUserInstance().getUser().getUid());
        uriBuilder.addParameter("iccid", iccid);
        uriBuilder.addParameter("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
        uriBuilder.addParameter("randomStr", randomString(new Random().nextInt(20) + 1));

        List<String> list = new ArrayList<>();
        List<NameValuePair> queryParams = uriBuilder.getQueryParams();
        for (int i = 0; i < queryParams.size(); i++) {
            if ("appid".equals(queryParams.get(i).getName()) ||
                    "user_id".equals(queryParams.get(i).getName()) ||
                    "iccid".equals(queryParams.get(i).getName()) ||
                    "timeStamp".equals(queryParams.get(i).getName()) ||
                    "randomStr".equals(queryParams.get(i).getName())) {
                list.add(queryParams.get(i).getValue());
            }
        }
        list.add("YOUR_SIGN_SALT");
        uriBuilder.addParameter("signature", sign(list));
        HttpGet httpGet = new HttpGet(uriBuilder.build());
        LogUtils.w(httpGet);
        try {
            HttpResponse response = httpClient.execute(httpGet);
            HttpEntity entity = response.getEntity();
            String content = EntityUtils.toString(entity, "utf-8"); // 获取响应内容
            LogUtils.w("httpGetExample: " + content);
            JSONObject jsonObject = JSON.parseObject(content);
            // On code 200 with where 2 and a RechargeListener, only the card_exit message is
            // reported. Otherwise the data's loginurl is opened in TYWebViewActivity with the
            // toolbar hidden.
            if (jsonObject.getInteger("code") != null && jsonObject.getInteger("code") == 200) {

                if (listener != null && where == 2) {
                    listener.onRechargeResult(mContext.getString(R.string.card_exit));
                    return;
                }

                JSONObject object = jsonObject.getJSONObject("data");
                String loginUrl = object.getString("loginurl");
                mContext.startActivity(new Intent(mContext, TYWebViewActivity.class)
                        .putExtra("Uri", loginUrl)
                        .putExtra("Toolbar", false));

            } else {
                // Non-200 handling depends on where. where 1 posts a toast to the main thread.
                // where 4 passes the Integer 4 itself to successListener. where 2 or 3 with a
                // RechargeListener reports card_not_exit. Anything else posts a card_not_exit
                // toast.
                if (where == 1) {
                    AppExecutors.getInstance().getMainThread().execute(() -> ToastUtil.showWarning(mContext.getString(R.string.no_related_information_found)));
                } else if (where == 4) {
                    if (successListener != null) successListener.onSuccess(where);
                } else {
                    if (listener != null && (where == 2 || where == 3)) {
                        listener.onRechargeResult(mContext.getString(R.string.card_not_exit));
                        return;
                    }
                    AppExecutors.getInstance().getMainThread().execute(() -> ToastUtil.showWarning(mContext.getString(R.string.card_not_exit)));
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            if (where == 4 && successListener != null) {
                successListener.onSuccess(e.getMessage());
            } else {
                AppExecutors.getInstance().getMainThread().execute(() -> ToastUtil.showWarning(e.getMessage()));
            }
        } finally {
            // Runs on every path, including the early returns inside the try block.
            httpClient.getConnectionManager().shutdown();
        }
    }

    /**
     * 对集合进行排序
     */
    private static List<String> sortStrings(List<String> list) {
        // Copies into an array, so the caller's list is left unchanged. The result from
        // Arrays.asList is fixed-size and backed by that array.
        String[] strings = list.toArray(new String[]{});
        // 交换排序
        for (int i = 0; i < strings.length - 1; i++) {
            for (int j = i + 1; j < strings.length; j++) {
                // Exchange sort with O(n²) comparisons. A swap happens only when compareNatural
                // returns exactly 1, which Integer.compare gives when the first value is greater.
                if (compareNatural(strings[i], strings[j]) == 1) {
                    String temp = strings[i];
                    strings[i] = strings[j];
                    strings[j] = temp;
                }
            }
        }
        return Arrays.asList(strings);
    }

    private static int compareInts(int a, int b) {
        return Integer.compare(a, b);
    }

    /***
     * 逐字符比较，两边都大于10000且不同的字符跳过
     */
    private static int compareNatural(String x, String y) {
        // Compares position by position. A position where both values exceed 10000 and differ is
        // skipped, and the first other difference decides the order. Example: [20013, 97] vs
        // [25991, 98] skips position 0, then 97 < 98 gives -1. If all compared positions match,
        // the shorter string sorts first, so "ab" precedes "abc".
        int[] xNums = toCodePoints(x);
        int[] yNums = toCodePoints(y);
        int min_len = Math.min(xNums.length, yNums.length);
        for (int i = 0; i < min_len; i++) {
            if (xNums[i] > 10000 && yNums[i] > 10000 && xNums[i] != yNums[i]) {
                continue;
            }
            int compareResult = compareInts(xNums[i], yNums[i]);
            if (compareResult != 0) {
                return compareInts(xNums[i], yNums[i]);
            }
        }
        return compareInts(xNums.length, yNums.length);
    }

    private static int[] toCodePoints(String source) {
        // Stores UTF-16 char units, not code points, so a character outside the Basic Multilingual
        // Plane contributes two surrogate values.
        char[] chars = source.toCharArray();
        int[] result = new int[chars.length];
        for (int i = 0; i < chars.length; i++) {
            result[i] = chars[i];
        }
        return result;
    }


    /**
     * 查询套餐
     */
    public static void queryPackage(Activity mContext, String iccid, OnSuccessListener<Object> listener) throws Exception {
        // Sends the same signed getcard request as queryCard but does not record the card locally.
        // Request or network exceptions propagate to the caller.
        HttpClient httpClient = new DefaultHttpClient();
        URIBuilder uriBuilder = new URIBuilder(Constant.telecomApiUrl);
        uriBuilder.setPath("/capi/Access/getcard");
        uriBuilder.addParameter("appid", "YOUR_APP_ID");
        uriBuilder.addParameter("appkey", "YOUR_APP_KEY");
        uriBuilder.addParameter("user_id", ThingHomeSdk.getUserInstance().getUser().getUid());
        uriBuilder.addParameter("iccid", iccid);
        uriBuilder.addParameter("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
        uriBuilder.addParameter("randomStr", randomString(new Random().nextInt(20) + 1));

        List<String> list = new ArrayList<>();
        List<NameValuePair> queryParams = uriBuilder.getQueryParams();
        for (int i = 0; i < queryParams.size(); i++) {
            if ("appid".equals(queryParams.get(i).getName()) ||
                    "user_id".equals(queryParams.get(i).getName()) ||
                    "iccid".equals(queryParams.get(i).getName()) ||
                    "timeStamp".equals(queryParams.get(i).getName()) ||
                    "randomStr".equals(queryParams.get(i).getName())) {
                list.add(queryParams.get(i).getValue());
            }
        }
        list.add("YOUR_SIGN_SALT");
        uriBuilder.addParameter("signature", sign(list));
        HttpGet httpGet = new HttpGet(uriBuilder.build());
        LogUtils.w(httpGet);
        String content;
        try {
            HttpResponse response = httpClient.execute(httpGet);
            HttpEntity entity = response.getEntity();
            content = EntityUtils.toString(entity, "utf-8"); // 获取响应内容
        } finally {
            httpClient.getConnectionManager().shutdown();
        }
        LogUtils.w(content);
        JSONObject jsonObject = JSON.parseObject(content);
        // A null parse result would fail here, since jsonObject is used without a null check.
        if (jsonObject.getInteger("code") != null && jsonObject.getInteger("code") == 200) {

            JSONObject object = jsonObject.getJSONObject("data");
            // Only an explicit need_charge of 0 counts as no charge needed. A missing key falls
            // through to the dialog.
            if (object.containsKey("need_charge") && object.getInteger("need_charge") == 0) {
                if (listener != null) listener.onSuccess(mContext.getString(R.string.success));
                return;
            }

            // The dialog must be shown on the UI thread, and mContext must be an AppCompatActivity
            // because of the cast.
            mContext.runOnUiThread(() -> DialogUtil.showLargeConfirmDialog((AppCompatActivity) mContext,
                    mContext.getString(R.string.package_service),
                    mContext.getString(R.string.package_expired), new DialogOnListener() {
                        @Override
                        public void onCancel() {
                            LoadingUtil.hideLoading();
                            if (listener != null) listener.onSuccess("取消充值");
                        }

                        @Override
                        public void onConfirm() {
                            LoadingUtil.hideLoading();
                            // requestRechargeCode does network I/O, so it runs on a new thread. It
                            // uses where 4 and no RechargeListener, so a non-200 reply sends the
                            // Integer 4 to this listener and a caught failure sends its message.
                            new Thread(() -> {
                                try {
                                    requestRechargeCode(iccid,
                                            mContext, 4, null, listener);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    if (listener != null) listener.onSuccess(e.getMessage());
                                }
                            }).start();
                        }
                    }));

        } else {
            // Non-200 replies pass the "message" field to the listener, where queryCard reads
            // "msg".
            if (listener != null) listener.onSuccess(jsonObject.getString("message"));
        }
    }

    /**
     * sha1后再md5
     */
    private static String hashText(String msg) {
        // getBytes uses the platform default charset, which is UTF-8 on Android.
        byte[] bytes = msg.getBytes();
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            digest.update(bytes);
            // The SHA-1 digest is hex-encoded to 40 lowercase characters, and that text, not the
            // raw digest, is passed to MD5Utils.md5.
            return MD5Utils.md5(toHex(digest.digest()));
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

}
