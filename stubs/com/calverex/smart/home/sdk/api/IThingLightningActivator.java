// Stand-in for the vendor SDK's IThingLightningActivator: lightning search and activation.
package com.calverex.smart.home.sdk.api;

import com.calverex.smart.home.sdk.bean.LightningSearchBean;
import com.calverex.smart.home.sdk.builder.ThingLightningDevActivatorBuilder;

import java.util.List;

public interface IThingLightningActivator {
    interface ISearchListener {
        void onSearched(LightningSearchBean bean);
    }

    void startSearch(List<String> devIds, long searchTimeout, long totalTimeout, ISearchListener listener);

    void stopSearch();

    void startActive(ThingLightningDevActivatorBuilder builder);

    void stopActive();

    void cancel(List<LightningSearchBean> beans);
}
