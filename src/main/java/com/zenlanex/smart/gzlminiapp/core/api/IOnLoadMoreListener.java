package com.zenlanex.smart.gzlminiapp.core.api;

/**
 * Told when a page is scrolled to within its reach-bottom distance.
 */
public interface IOnLoadMoreListener {
    void onLoadMore();
}
