/*
 * Collects app-wide helpers. They open URLs in a browser, read the bundled country list from
 * assets and derive a region code from the device locale, format user names, read the cached user
 * from shared preferences, and keep an in-memory cache of home members keyed by home id.
 * getRegionCode builds on getCountries, which builds on readAssetText. setMembers fills the member
 * cache, getMembers reads it, and it lasts only as long as the process.
 */
package com.solvivik.smart.utils;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.provider.Browser;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.home.sdk.bean.MemberBean;
import com.solvivik.smart.bean.CountryBean;
import com.solvivik.smart.bean.UserBean;
import com.solvivik.smart.common.Constant;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * AppUtil 类提供了一系列实用的静态方法，用于处理应用程序中的一些常见操作。
 */
public class AppUtil {
    // 缓存映射，用于存储家庭成员信息
    private static Map<Long, List<MemberBean>> memberCache = new HashMap<>();

    /**
     * 打开浏览器访问指定的URL。
     *
     * @param context 上下文对象，用于启动浏览器。
     * @param url     要访问的URL地址。
     */
    public static void openUrl(Context context, String url) {
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = "http://" + url; // 如果没有协议前缀，添加http://
        }

        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // Tagging the intent with this app's package lets the browser reuse one window for links
        // opened from this app.
        intent.putExtra(Browser.EXTRA_APPLICATION_ID, context.getPackageName());
        context.startActivity(intent); // 启动浏览器访问URL
    }

    /**
     * 获取国家列表信息。
     *
     * @param context 上下文对象，用于读取资源文件。
     * @return 返回包含所有国家信息的列表。
     */
    public static List<CountryBean> getCountries(Context context) {
        String countryJsonText = readAssetText("country.json", context);
        // 解析JSON文本并返回国家列表
        return JSON.parseArray(countryJsonText, CountryBean.class);
    }

    /**
     * 读取asset文件夹下指定文件的内容。
     *
     * @param json     要读取的文件名。
     * @param context  上下文对象，用于访问asset文件夹。
     * @return 返回读取到的文件内容字符串。如果读取失败，则返回已读取的部分（可能为空字符串）。
     */
    public static String readAssetText(String json, Context context) {
        StringBuilder stringBuilder = new StringBuilder();
        BufferedReader bf = null;
        try {
            AssetManager assetManager = context.getAssets();
            bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(json)));
            String line;
            // Lines are appended without their separators, so a multi-line file comes back as one
            // line. The JSON that getCountries reads still parses this way.
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bf != null) {
                try {
                    bf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return stringBuilder.toString();
    }

    /**
     * 获取当前系统的语言设置。
     *
     * @param context 上下文对象，用于获取配置信息。
     * @return 返回当前系统的语言代码。
     */
    public static String getLanguage(Context context) {
        Configuration config = context.getResources().getConfiguration();
        return config.locale.getLanguage(); // 返回语言代码
    }

    /**
     * 获取指定家庭ID的成员列表。
     *
     * @param homeId 家庭ID。
     * @return 返回该家庭的成员列表。
     */
    public static List<MemberBean> getMembers(long homeId) {
        // Returns null for a home id that setMembers has not stored.
        return memberCache.get(homeId);
    }

    /**
     * 获取缓存中的用户信息。
     *
     * @return 返回缓存中的用户对象。
     */
    public static UserBean getCachedUser() {
        String text = SharedPreferenceUtil.getInstance().get(Constant.userBean, "");
        // 解析JSON文本并返回用户对象
        return JSON.parseObject(text, UserBean.class);
    }

    /**
     * 获取用户所在地区的区域代码。
     *
     * @param context 上下文对象，用于获取配置信息。
     * @return 返回用户所在地区的区域代码。
     */
    public static String getRegionCode(Context context) {
        Configuration config = context.getResources().getConfiguration();
        String countryCode = config.locale.getCountry();
        // AZ is the fallback when no entry matches the locale's country, and also when the
        // matching entry's region is empty.
        String regionCode = "AZ"; // 默认区域代码

        // 遍历所有国家信息，查找匹配的区域代码
        for (CountryBean countryBean : AppUtil.getCountries(context)) {
            // Entries without a region are skipped, and the first entry whose country code equals
            // the locale's country wins.
            if (countryBean.getRegion() == null)
                continue;
            if (countryBean.getCountryCode().equals(countryCode)) {
                regionCode = countryBean.getRegion();
                break;
            }
        }
        return TextUtils.isEmpty(regionCode) ? "AZ" : regionCode;
    }

    /**
     * 获取用户显示的用户名。
     *
     * @param user 用户对象。
     * @return 返回用户显示的用户名。
     */
    public static String getDisplayUsername(User user) {
        String userName = user.getUsername();
        // Names that contain @ or lack - are shown as they are. Otherwise everything after the
        // first - is kept, so ab-cd-ef becomes cd-ef.
        if (userName.contains("@") || !userName.contains("-")) {
            return userName; // 直接返回用户名
        }
        // 截取用户名中的部分作为显示的用户名
        return userName.substring(userName.indexOf("-") + 1);
    }

    /**
     * 设置指定家庭ID的成员列表。
     *
     * @param homeId   家庭ID。
     * @param members  成员列表。
     */
    public static void setMembers(long homeId, List<MemberBean> members) {
        if (memberCache.containsKey(homeId)) {
            memberCache.remove(homeId); // 清除旧的成员列表
        }
        // The map stores the caller's list object itself, so later changes to that list show
        // through getMembers.
        memberCache.put(homeId, members); // 设置新的成员列表
    }
}
