/*
 * Keeps the page context attached to every audit event in one shared EventBean. Activity callbacks
 * call collectPageInfo, which clears the bean, pushes the page onto a three-entry history and
 * fills panel or web details according to the page source. setWebUrl and setRnImageUri supply
 * those details beforehand from elsewhere. EventReporter then takes the same bean from getBaseInfo
 * and overwrites its per-event fields, so each event reuses and changes one object.
 */
package com.calverex.netaudit.event;

import android.app.Activity;
import android.os.Bundle;

import com.calverex.smart.android.base.provider.ApiUrlProvider;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.home.sdk.ThingHomeSdk;

import java.util.Stack;

/**
 * 记录页面栈的初始化,以及生命周期的变化
 */
public class EventInfoCollector {
    private static final String TAG = "EventInfoCollector";
    /**
     * Both stacks hold at most this many entries; a push onto a full stack drops the oldest entry
     * at index 0.
     */
    private static final int FIXED_SIZE = 3;
    private EventBean baseEvent = new EventBean();
    /**
     * 记录三个页面信息数据
     */
    private final Stack<String> mStack = new Stack<String>() {
        private static final long serialVersionUID = 1L;

        @Override
        public String push(String item) {
            // With A, B and C held, pushing D removes A and leaves B, C, D.
            if (this.size() == FIXED_SIZE) {
                removeElementAt(0);
            }
            return super.push(item);
        }
    };

    /**
     * 记录进入三次rn页面的图片链接
     */
    private final Stack<String> mRNImgUrlStack = new Stack<String>() {
        private static final long serialVersionUID = 1L;

        @Override
        public String push(String item) {
            if (this.size() == FIXED_SIZE) {
                removeElementAt(0);
            }
            return super.push(item);
        }
    };

    private String rnImgUri; //RN页面没有接口返图片链接，需要记录
    private String webUrl;


    private EventInfoCollector() {
    }

    private static class InstanceHolder {
        public static final EventInfoCollector INSTANCE = new EventInfoCollector();
    }

    public static EventInfoCollector getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * 记录rn的图片链接
     */
    private String getRnPanelImgUrls() {
        if (mRNImgUrlStack.isEmpty()) {
            return "";
        }
        // Joins entries from oldest to newest with slashes, so u1, u2, u3 gives u1/u2/u3.
        StringBuilder url = new StringBuilder(mRNImgUrlStack.get(0));
        for (int i = 1, len = mRNImgUrlStack.size(); i < len; i++) {
            url.append("/").append(mRNImgUrlStack.get(i));
        }
        return url.toString();
    }


    /**
     * Uses the signed-in user's region, and falls back to the app's default region when nobody is
     * signed in.
     */
    public static String getZone() {
        User user = ThingHomeSdk.getUserInstance().getUser();
        if (user != null) {
            return user.getDomain().getRegionCode();
        }
        return ApiUrlProvider.getDefaultRegion(MicroContext.getApplication());
    }

    /**
     * Clears each per-event field so values from the previous page or the last reported event
     * don't carry into the next one.
     */
    private void resetPageInfo() {
        baseEvent.panelInfo = null;
        baseEvent.url = null;
        baseEvent.source = 0;
        baseEvent.pageStack = null;
        baseEvent.extra = null;
        baseEvent.domain = null;
        baseEvent.type = 0;
        baseEvent.ip = null;
        baseEvent.currentPage = null;

    }


    /**
     * 转换ay地区为cn与az地区为us，其余不变
     */
    private String transformZone(String oldAbs) {
        switch (oldAbs) {
            case "ay":
                return "cn";
            case "az":
                return "us";
            default:
                return oldAbs;
        }
    }

    /**
     * 获取栈状态
     */
    public void collectPageInfo(Activity activity) {
        // The reset comes first so that fields not filled for this page's source stay empty.
        resetPageInfo();
        String pageName = activity.getClass().getSimpleName();
        mStack.push(pageName);
        baseEvent.currentPage = pageName;
        baseEvent.source = EventSourceUtil.getSource(pageName);

        switch (baseEvent.source) {
            case EventSourceUtil.SOURCE_RN:
                //panel 比较特殊，需要做区别，H5的panel，图片url存在intent中，rn的panel需要解析当前页面存储的图片链接，和部分信息
                Bundle bundle = activity.getIntent().getExtras();
                if (bundle != null) {
                    PanelBean panelInfo = new PanelBean();
                    if (EventSourceUtil.isH5panel(pageName)) {
                        panelInfo.Uri = bundle.getString("Uri");
                    } else {
                        panelInfo.uiid = bundle.getString("uiid");
                        panelInfo.uiVERSION = bundle.getString("uiVERSION");
                        // Native panels carry no image link in the intent, so the joined history
                        // of recorded image URLs is used instead.
                        panelInfo.Uri = getRnPanelImgUrls();
                        rnImgUri = null;
                    }
                    baseEvent.panelInfo = panelInfo;
                }
                break;
            case EventSourceUtil.SOURCE_H5:
                // webUrl comes from an earlier setWebUrl call, so an H5 page gets the last URL
                // recorded before the page was collected.
                baseEvent.url = webUrl;
                break;

            default:
                break;

        }

    }

    /**
     * 获取事件基础信息
     */
    public EventBean getBaseInfo() {
        // Returns the shared bean itself; with an empty history pageStack is left untouched.
        if (mStack.isEmpty()) {
            return baseEvent;
        }
        StringBuilder json = new StringBuilder(mStack.get(0));
        for (int i = 1, len = mStack.size(); i < len; i++) {
            json.append("/").append(mStack.get(i));
        }
        // Rebuilt on each call from the current history, so pages Main, List and Detail give
        // Main/List/Detail.
        baseEvent.pageStack = json.toString();
        return baseEvent;
    }


    public void setRnImageUri(String rnImageUri) {
        try {
            // Only URLs that contain http and do not contain the mapped zone code are recorded. A
            // null argument or a failure in getZone is caught and logged, and nothing is pushed.
            if (rnImageUri.contains("http") && !rnImageUri.contains(transformZone(getZone().toLowerCase()))) {
                mRNImgUrlStack.push(rnImageUri);
            }
        } catch (Exception e) {
            L.e(TAG, " set uri error " + e.getMessage());
        }

    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
        // Also written into the current bean, so an event reported before the next page collection
        // carries this URL.
        baseEvent.url = webUrl;
    }
}
