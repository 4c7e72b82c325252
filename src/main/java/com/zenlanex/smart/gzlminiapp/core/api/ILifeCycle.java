/*
 * Defines callbacks for events in a mini app's life: start, resume, background, finish, reaching
 * the bottom, pull-down refresh, title and visibility changes, extra data, missing pages,
 * warnings, log and stats events. The shown code fixes no order among them.
 */
package com.zenlanex.smart.gzlminiapp.core.api;

import androidx.annotation.Nullable;

import com.zenlanex.smart.gzlminiapp.core.constants.MoreEventType;

import java.util.Map;

public interface ILifeCycle {

    void onAppBackground();

    void onReachBottom(String appId);

    void onAppResume(String appId);

    void onAppStart();

    void onPullDownRefresh(String message);

    /**
     * data may be null.
     */
    void onExtraData(@Nullable Map<String, Object> data);

    void onFinish();

    void onLogEvent(String eventId, String eventValue, String extraInfo);

    void onMoreEvent(MoreEventType moreEventType);

    void onPageNotFound(String appId, String pageId, Boolean isShow);

    void onStatsEvent(String appId, String statsName, Map<String, Integer> paramsMap);

    void onTitleChanged(String title);

    void onVisibleChanged(boolean isAppVisible);

    void onWarning(String message);
}
