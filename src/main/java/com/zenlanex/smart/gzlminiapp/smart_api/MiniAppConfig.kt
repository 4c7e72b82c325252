/*
 * Holds the twelve platform adapters that the mini-app layer calls through, assembled with a
 * chained Builder whose values are copied once into read-only properties. A process-wide current
 * configuration lives in the companion object. The first use of the companion loads a default from
 * the config service found through MicroServiceManager, and setInstance can later replace it with
 * a non-null value. Callers read it through getInstance or the Java static field instance, so each
 * caller sees the configuration that was stored last.
 */
package com.zenlanex.smart.gzlminiapp.smart_api

import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IDeviceCoreAdapter
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IDomainServiceAdapter
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IEnvSettingAdapter
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IEventLogReportAdapter
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IMMKVAdapter
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IMarketingBoothAdapter
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.INetworkAdapter
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.INetworkHighWayAdapter
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IRouterAdapter
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IThemeAdapter
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IToolsAdapter
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IUserAdapter
import com.calverex.smart.api.service.MicroServiceManager

/**
 * Each adapter is read from the builder once, in the init block below, so reassigning a Builder
 * field after build() does not change a config that has already been built.
 */
class MiniAppConfig(
    builder: Builder
) {
    val userAdapter: IUserAdapter
    val deviceCoreAdapter: IDeviceCoreAdapter
    val envSettingAdapter: IEnvSettingAdapter
    val eventLogReportAdapter: IEventLogReportAdapter
    val themeAdapter: IThemeAdapter
    val marketingBoothAdapter: IMarketingBoothAdapter
    val domainServiceAdapter: IDomainServiceAdapter
    val networkAdapter: INetworkAdapter
    val networkHighWayAdapter: INetworkHighWayAdapter
    val mmkvAdapter: IMMKVAdapter
    val routerAdapter: IRouterAdapter
    val toolsAdapter: IToolsAdapter

    companion object {

        /**
         * Exposed to Java as a public static field, so Java code can read or assign it directly
         * and bypass the null check in setInstance.
         */
        @JvmField
        var instance: MiniAppConfig

        @JvmStatic
        fun getInstance(): MiniAppConfig = instance

        /**
         * A null argument is ignored and the current configuration stays in place. Calling this
         * still triggers the companion init first, so the injected service must be reachable even
         * if a caller only ever installs its own config.
         */
        fun setInstance(resource: MiniAppConfig?) {
            resource?.also {
                instance = it
            }
        }

        /**
         * Runs once, when the companion is first used. If no service is registered under that
         * interface name, or the service returns no config, the !! throws and the class fails to
         * initialize. The service must therefore be registered before any access to instance.
         */
        init {
            // The default configuration is provided by the injected config service.
            instance = (MicroServiceManager.getInstance().findServiceByInterface(
                AbsMiniAppConfigInjectService::class.java.name
            ) as AbsMiniAppConfigInjectService?)?.getMiniAppConfig()!!
        }
    }

    /**
     * Every Builder field is lateinit, so reading one that was never set throws
     * UninitializedPropertyAccessException here. build() therefore needs all twelve adapters
     * assigned first.
     */
    init {
        this.userAdapter = builder.userAdapter
        this.deviceCoreAdapter = builder.deviceCoreAdapter
        this.envSettingAdapter = builder.envSettingAdapter
        this.eventLogReportAdapter = builder.eventLogReportAdapter
        this.themeAdapter = builder.themeAdapter
        this.marketingBoothAdapter = builder.marketingBoothAdapter
        this.domainServiceAdapter = builder.domainServiceAdapter
        this.networkAdapter = builder.networkAdapter
        this.networkHighWayAdapter = builder.networkHighWayAdapter
        this.mmkvAdapter = builder.mmkvAdapter
        this.routerAdapter = builder.routerAdapter
        this.toolsAdapter = builder.toolsAdapter
    }

    /**
     * Each setter stores its argument and returns the same Builder so calls can be chained. The
     * lateinit properties can also be assigned directly.
     */
    class Builder {
        lateinit var userAdapter: IUserAdapter
        lateinit var deviceCoreAdapter: IDeviceCoreAdapter
        lateinit var envSettingAdapter: IEnvSettingAdapter
        lateinit var eventLogReportAdapter: IEventLogReportAdapter
        lateinit var themeAdapter: IThemeAdapter
        lateinit var marketingBoothAdapter: IMarketingBoothAdapter
        lateinit var domainServiceAdapter: IDomainServiceAdapter
        lateinit var networkAdapter: INetworkAdapter
        lateinit var networkHighWayAdapter: INetworkHighWayAdapter
        lateinit var mmkvAdapter: IMMKVAdapter
        lateinit var routerAdapter: IRouterAdapter
        lateinit var toolsAdapter: IToolsAdapter

        fun build(): MiniAppConfig {
            return MiniAppConfig(this)
        }

        fun deviceCoreAdapter(deviceCoreAdapter: IDeviceCoreAdapter): Builder {
            this.deviceCoreAdapter = deviceCoreAdapter
            return this
        }

        fun domainServiceAdapter(domainServiceAdapter: IDomainServiceAdapter): Builder {
            this.domainServiceAdapter = domainServiceAdapter
            return this
        }

        fun eventLogReportAdapter(eventLogReportAdapter: IEventLogReportAdapter): Builder {
            this.eventLogReportAdapter = eventLogReportAdapter
            return this
        }

        fun envSettingAdapter(envAdapter: IEnvSettingAdapter): Builder {
            this.envSettingAdapter = envAdapter
            return this
        }

        fun mmkvAdapter(mmkvAdapter: IMMKVAdapter): Builder {
            this.mmkvAdapter = mmkvAdapter
            return this
        }

        fun marketingBoothAdapter(marketingBoothAdapter: IMarketingBoothAdapter): Builder {
            this.marketingBoothAdapter = marketingBoothAdapter
            return this
        }

        fun networkAdapter(networkAAdapter: INetworkAdapter): Builder {
            this.networkAdapter = networkAAdapter
            return this
        }

        fun networkHighWayAdapter(networkHighWayAdapter: INetworkHighWayAdapter): Builder {
            this.networkHighWayAdapter = networkHighWayAdapter
            return this
        }

        fun routerAdapter(routerAdapter: IRouterAdapter): Builder {
            this.routerAdapter = routerAdapter
            return this
        }

        fun themeAdapter(themeAdapter: IThemeAdapter): Builder {
            this.themeAdapter = themeAdapter
            return this
        }

        fun toolsAdapter(toolsAdapter: IToolsAdapter): Builder {
            this.toolsAdapter = toolsAdapter
            return this
        }

        fun userAdapter(userAdapter: IUserAdapter): Builder {
            this.userAdapter = userAdapter
            return this
        }

    }

}
