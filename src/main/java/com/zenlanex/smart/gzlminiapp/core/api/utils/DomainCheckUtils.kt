/*
 * Domain checks for the mini-app: two calls forward straight to GZLWrapper, while containsDomain
 * compares a domain name with list entries that may be full URLs or bare hosts.
 */
package com.zenlanex.smart.gzlminiapp.core.api.utils

import android.net.Uri
import android.text.TextUtils
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper

object DomainCheckUtils {
    @JvmStatic
    fun checkDomain(domain: String?, mainUrl: String?, bizCode: String?, eventId: Int): Int {
        return GZLWrapper.checkDomainAndReport(domain, mainUrl, bizCode, eventId)
    }

    @JvmStatic
    fun isValidCode(code: Int?) = GZLWrapper.isBlackType(code)

    @JvmStatic
    fun containsDomain(tabBar: List<String>?, domainName: String?): Boolean {
        if (tabBar.isNullOrEmpty()) return false
        if (!TextUtils.isEmpty(domainName)) {
            for (key in tabBar) {
                if (TextUtils.equals(extractHost(key), domainName)) {
                    return true
                }
            }
            return false
        }
        // a missing domain name matches no entry
        return false
    }

    @JvmStatic
    private fun extractHost(url: String): String? {
        val uri = Uri.parse(url)
        return if (uri != null && !TextUtils.isEmpty(uri.scheme)) {
            uri.host
        } else {
            url
        }
    }

}
