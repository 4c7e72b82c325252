package com.calverex.smart.personal.core.api;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.personal.core.bean.ThirdIntegrationBean;

import java.util.List;

/** The personal centre's account calls. */
public interface IPersonalCenterCore {
    void requestThirdIntegration(Business.ResultListener<List<ThirdIntegrationBean>> listener);

    void onDestroy();
}
