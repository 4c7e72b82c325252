package com.zenlanex.smart.gzlminiapp.core.constants;

/** What an activity is to a mini app: none of its pages, a page, a tab container, or a tab page in a fragment. */
public enum MiniAppType {
    NOT_MINIAPP,
    NORMAL_MINIAPP,
    TAB_MINIAPP,
    TAB_MINIAPP_FRAGMENT
}
