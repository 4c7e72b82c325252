/*
 * Offers a Java-static logging entry point whose body discards each message.
 */
package com.zenlanex.smart.gzlminiapp.smart_api

object WrapperLog {

    // No-op.
    @JvmStatic
    fun log(message: String?) {
    }
}
