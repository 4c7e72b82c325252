/*
 * Classifies a domain through the domain-check service and reports the access when the result is 1
 * or 2, the values that isBlackType and isGrayType recognise. checkDomainAndReport returns the raw
 * type either way, so callers use those two predicates to decide what to do. Both services are
 * looked up per call; a missing service turns its step into a no-op or a 0.
 */
package com.zenlanex.smart.gzlminiapp.smart.adapter

import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IDomainServiceAdapter
import com.calverex.smart.android.network.audit.api.AbsCheckDomainService
import com.calverex.smart.android.network.audit.api.AbsDomainReportEventService
import com.calverex.smart.api.service.MicroServiceManager

class DomainServiceAdapter : IDomainServiceAdapter {

    private val typeOne = 1
    private val typeTwo = 2

    private fun checkDomainType(domain: String?): Int {
        val service = MicroServiceManager.getInstance()
            .findServiceByInterface<AbsCheckDomainService?>(AbsCheckDomainService::class.java.name)
        // Gives 0 when the check service is absent or returns null, so an unavailable service is
        // never counted as black or gray.
        return service?.checkDomain(domain) ?: 0
    }

    override fun checkDomainAndReport(miniAppId: String?, miniAppVersion: String?, domain: String?, accessType: Int?): Int {
        val domainType = checkDomainType(domain)
        if (domainType == typeOne || domainType == typeTwo) {
            reportDomainEvent(miniAppId, miniAppVersion, accessType, domain, domainType)
        }
        return domainType
    }

    private fun reportDomainEvent(miniAppId: String?, miniAppVersion: String?, accessType: Int?, domain: String?, domainType: Int?) {
        val domainReportEventService = MicroServiceManager.getInstance()
            .findServiceByInterface<AbsDomainReportEventService?>(AbsDomainReportEventService::class.java.name)
        if (domainReportEventService != null) {
            val map = HashMap<String, Any>(4)
            // A null id, version or access type is stored as an empty string, so the map never
            // holds null values.
            map["miniProgramId"] = miniAppId ?: ""
            map["miniProgramVersion"] = miniAppVersion ?: ""
            map["accessType"] = accessType ?: ""
            domainReportEventService.report(domain, map, domainType ?: 0, 4)
        }
    }

    override fun isBlackType(type: Int?): Boolean {
        return type != null && type == typeOne
    }

    override fun isGrayType(type: Int?): Boolean {
        return type != null && type == typeTwo
    }
}
