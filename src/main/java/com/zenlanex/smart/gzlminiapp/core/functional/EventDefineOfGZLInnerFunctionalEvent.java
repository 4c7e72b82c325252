package com.zenlanex.smart.gzlminiapp.core.functional;

import com.zenlanex.smart.gzlminiapp.core.app.FunctionResultBean;
import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult;
import com.calverex.android.eventbus.ThingLiveData;

/**
 * 功能型小程序的结果事件定义，每个事件携带 {@link FunctionResultBean} 结果。
 */
public interface EventDefineOfGZLInnerFunctionalEvent {

    /**
     * 第一个结果事件。
     */
    ThingLiveData<GZLCheckResult<FunctionResultBean>> getFunctionResultEvent();

    /**
     * 第二个结果事件。
     */
    ThingLiveData<GZLCheckResult<FunctionResultBean>> getFunctionResultEvent2();

    /**
     * 第三个结果事件。
     */
    ThingLiveData<GZLCheckResult<FunctionResultBean>> getFunctionResultEvent3();
}
