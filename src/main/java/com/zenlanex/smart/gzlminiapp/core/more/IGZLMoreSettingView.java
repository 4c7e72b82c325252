/*
 * View contract for a settings screen that is handed two lists of data-authorization scopes: the
 * full configured list and a filtered subset.
 */
package com.zenlanex.smart.gzlminiapp.core.more;

import com.zenlanex.smart.gzlminiapp.core.base.IBaseView;
import com.zenlanex.smart.gzlminiapp.core.bean.GZLAuthScopeInfoListBean;

import java.util.List;

public interface IGZLMoreSettingView extends IBaseView {

    void showAllAuthScopes(List<GZLAuthScopeInfoListBean.GZLAuthScopeInfoBean> configList);
    void showPendingAuthScopes(List<GZLAuthScopeInfoListBean.GZLAuthScopeInfoBean> configList);
}
