/*
 * Percent-decodes the request URL as UTF-8 and strips one leading slash before passing it on. A
 * decode failure is logged and yields an empty URL. For example, %2Fpages%2Findex becomes
 * pages/index.
 */
package com.zenlanex.smart.gzlminiapp.core.view.nativator

import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import java.net.URLDecoder

class UrlInterceptor : INavigatorInterceptor {

    private fun decodeUrl(rawUrl: String?): String? {
        val url = try {
            URLDecoder.decode(rawUrl, "UTF-8")
        } catch (ex: Exception) {
            GZLLog.error(" NavigatorDelegate.dealUrl ", ex.toString())
            ""
        }
        return if (url != null && url.startsWith("/")) {
            url.removeRange(0, 1)
        } else {
            url
        }
    }

    override fun intercept(chain: INavigatorChain) {

        val navigatorInfo = chain.info

        navigatorInfo.url = decodeUrl(navigatorInfo.url)

        chain.proceed(navigatorInfo)
    }
}
