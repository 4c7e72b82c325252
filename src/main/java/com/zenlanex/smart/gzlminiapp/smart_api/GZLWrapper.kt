/*
 * Gathers twelve wrapper interfaces into one singleton, so callers such as the router classes
 * reach every wrapper through GZLWrapper alone. Its body is empty, so each member it exposes comes
 * from a default implementation inside those interfaces.
 */
package com.zenlanex.smart.gzlminiapp.smart_api

import com.zenlanex.smart.gzlminiapp.smart_api.wrapper.DeviceCoreWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.wrapper.DomainServiceWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.wrapper.EnvSettingWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.wrapper.EventLogReportWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.wrapper.MMKVWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.wrapper.MarketingBoothWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.wrapper.NetworkHighWayWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.wrapper.NetworkWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.wrapper.RouterWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.wrapper.ThemeWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.wrapper.ToolsWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.wrapper.UserWrapper

/**
 * Adding an interface with an abstract member here will not compile until that member is
 * implemented in this object's body.
 */
object GZLWrapper : DeviceCoreWrapper, DomainServiceWrapper, EnvSettingWrapper, EventLogReportWrapper,
    MarketingBoothWrapper, MMKVWrapper, NetworkHighWayWrapper, NetworkWrapper, RouterWrapper, ThemeWrapper,
    ToolsWrapper, UserWrapper {

}
