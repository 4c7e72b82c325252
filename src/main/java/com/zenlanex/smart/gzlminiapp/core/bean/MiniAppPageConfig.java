package com.zenlanex.smart.gzlminiapp.core.bean;

import android.text.TextUtils;

import com.zenlanex.smart.gzlminiapp.core.constant.GZLNavigationStyle;

import java.io.Serializable;
import java.util.List;

/**
 * One page's section of a mini app's config. Fields the page leaves unset are filled from the
 * window section (see GZLMiniAppConfigManager.mergeWindowConfig), which reads the original* getters
 * before it fills them, to tell whether the page set them; after the merge they return the filled value.
 */
public class MiniAppPageConfig implements Serializable {
    private String pagePath;
    private String navigationBarBackgroundColor;
    private String navigationBarTextStyle;
    private String navigationBarTitleText;
    private String navigationStyle;
    private String navigationBarLeftImage;
    private String backgroundColor;
    private String backgroundTextStyle;
    private List<CustomBoardItem> boardMenus;
    private List<CustomBoardItem> systemMenus;
    private boolean enablePullDownRefresh;
    private int onReachBottomDistance = -1;
    private String pageOrientation;

    public String getPagePath() {
        return pagePath;
    }

    public void setPagePath(String pagePath) {
        this.pagePath = pagePath;
    }

    public String getNavigationBarBackgroundColor() {
        return navigationBarBackgroundColor;
    }

    public String originalNavigationBarBackgroundColor() {
        return navigationBarBackgroundColor;
    }

    public void setNavigationBarBackgroundColor(String navigationBarBackgroundColor) {
        this.navigationBarBackgroundColor = navigationBarBackgroundColor;
    }

    public String getNavigationBarTextStyle() {
        return navigationBarTextStyle;
    }

    public String originalNavigationBarTextStyle() {
        return navigationBarTextStyle;
    }

    public void setNavigationBarTextStyle(String navigationBarTextStyle) {
        this.navigationBarTextStyle = navigationBarTextStyle;
    }

    /** The bar's front colour: white for the "white" text style, else black. */
    public String getNavigatorBarTextColor() {
        return "white".equalsIgnoreCase(navigationBarTextStyle) ? "#ffffff" : "#000000";
    }

    public String getNavigationBarTitleText() {
        return navigationBarTitleText;
    }

    /** The title shown for the given mini app (the page config holds it as text). */
    public String getNavigationBarTitleText(Object miniApp) {
        return navigationBarTitleText;
    }

    public String originalNavigationBarTitleText() {
        return navigationBarTitleText;
    }

    public void setNavigationBarTitleText(String navigationBarTitleText) {
        this.navigationBarTitleText = navigationBarTitleText;
    }

    public String getNavigationStyle() {
        return navigationStyle;
    }

    public void setNavigationStyle(String navigationStyle) {
        this.navigationStyle = navigationStyle;
    }

    public GZLNavigationStyle getNavigationStyleValue() {
        return GZLNavigationStyle.from(navigationStyle);
    }

    public boolean isNavigationStyleCustom() {
        return TextUtils.equals(navigationStyle, "custom");
    }

    public String getNavigationBarLeftImage() {
        return navigationBarLeftImage;
    }

    public void setNavigationBarLeftImage(String navigationBarLeftImage) {
        this.navigationBarLeftImage = navigationBarLeftImage;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public String originalBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public String getBackgroundTextStyle() {
        return backgroundTextStyle;
    }

    public String originalBackgroundTextStyle() {
        return backgroundTextStyle;
    }

    public void setBackgroundTextStyle(String backgroundTextStyle) {
        this.backgroundTextStyle = backgroundTextStyle;
    }

    public List<CustomBoardItem> getBoardMenus() {
        return boardMenus;
    }

    public void setBoardMenus(List<CustomBoardItem> boardMenus) {
        this.boardMenus = boardMenus;
    }

    public List<CustomBoardItem> getSystemMenus() {
        return systemMenus;
    }

    public void setSystemMenus(List<CustomBoardItem> systemMenus) {
        this.systemMenus = systemMenus;
    }

    public boolean isEnablePullDownRefresh() {
        return enablePullDownRefresh;
    }

    public void setEnablePullDownRefresh(boolean enablePullDownRefresh) {
        this.enablePullDownRefresh = enablePullDownRefresh;
    }

    public int getOnReachBottomDistance() {
        return onReachBottomDistance;
    }

    public void setOnReachBottomDistance(int onReachBottomDistance) {
        this.onReachBottomDistance = onReachBottomDistance;
    }

    public String getPageOrientation() {
        return pageOrientation;
    }

    public void setPageOrientation(String pageOrientation) {
        this.pageOrientation = pageOrientation;
    }
}
