/*
 * Logs each domain check with WrapperLog, then hands it to MiniAppConfig's domain service adapter
 * and returns its answer unchanged.
 */
package com.zenlanex.smart.gzlminiapp.smart_api.wrapper

import com.zenlanex.smart.gzlminiapp.smart_api.MiniAppConfig
import com.zenlanex.smart.gzlminiapp.smart_api.WrapperLog
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IDomainServiceAdapter

/**
 * 域名服务包装接口，提供域名相关的基本操作
 */
interface DomainServiceWrapper : IDomainServiceAdapter {
    /**
     * The fourth parameter is named domainType here but accessType in the log text and the parent
     * interface; callers using named arguments must use the name of the type they call through.
     */
    override fun checkDomainAndReport(
        miniAppId: String?,
        miniAppVersion: String?,
        domain: String?,
        domainType: Int?
    ): Int {
        WrapperLog.log("checkDomainAndReport,miniAppId=$miniAppId,miniAppVersion=$miniAppVersion,domain=$domain,accessType=$domainType")
        return MiniAppConfig.getInstance().domainServiceAdapter.checkDomainAndReport(
            miniAppId,
            miniAppVersion,
            domain,
            domainType
        )
    }

    override fun isBlackType(type: Int?): Boolean {
        WrapperLog.log("isBlackType,type=$type")
        return MiniAppConfig.getInstance().domainServiceAdapter.isBlackType(type)
    }

    override fun isGrayType(type: Int?): Boolean {
       WrapperLog.log("isGrayType,type=$type")
        return MiniAppConfig.getInstance().domainServiceAdapter.isGrayType(type)
    }

    /**
     * Empty; it only makes DomainServiceWrapper.Companion exist.
     */
    companion object
}
