package com.zenlanex.smart.gzlminiapp.core.event;

import com.calverex.android.eventbus.ThingLiveData;

/**
 * 小程序启动中发送的事件，用于跟踪小程序的启动步骤
 * Events sent during the startup of the mini program, used for tracking the startup steps of the mini program
 */
public interface EventDefineOfGZLMiniAppLaunchStepEvent {
    /**
     * 启动步骤LiveData
     * Launch step LiveData
     *
     * @return 启动步骤LiveData
     */
    ThingLiveData<String> getLaunchStepEvent();
}
