package com.zenlanex.smart.gzlminiapp.core.offline

/** A bundled offline resource (package, i18n, JS SDK) could not be read or unpacked. */
class GZLOfflineException(message: String?, cause: Throwable? = null) : Exception(message, cause)
