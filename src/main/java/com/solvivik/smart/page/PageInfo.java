/*
 * Page counter for paged lists, starting at 1; callers advance it after each loaded page and reset
 * it on refresh.
 */
package com.solvivik.smart.page;

import com.solvivik.smart.common.Constants;

/**
 * 分页信息实体类
 */
public class PageInfo {
    private int pageNumber = 1;  // 默认从1开始

    public int getPageNumber() {
        return pageNumber;
    }

    /** 是否为第一页 */
    public boolean isFirstPage() {
        // 平台类型为 9 时第一页同样为 1
        if (Constants.PLATFORM_TYPE == 9) {
            return pageNumber == 1;
        } else {
            return pageNumber == 1;
        }
    }

    /**
     * No upper bound is enforced.
     */
    public void nextPage() {
        pageNumber++;
    }

    public void reset() {
        pageNumber = 1;
    }
}
