/*
 * Keep-annotated data holder for one optional function key, null by default.
 */
package com.zenlanex.smart.gzlminiapp.core.app

import androidx.annotation.Keep

@Keep
data class FunctionResultBean(
    val functionKey: String? = null,
)
