package com.zenlanex.smart.gzlminiapp.core.api.atop

/**
 * Each name is built once, on first access, by its lazy delegate.
 */
internal object T_Y_Replace {


    private fun getShortUpper() : String {
      return lazyShortUpper.value
    }
    private fun getFullLower():String {
        return lazyFullLower.value
    }
    private fun getShortLower():String {
        return lazyShortLower.value
    }
    private val lazyShortUpper = lazy{
        "AC"
    }
    private val lazyShortLower = lazy{
        "ac"
    }
    private val lazyFullUpper = lazy{
        "ACME"
    }
    /**
     * The full name is always returned in lower case.
     */
    @JvmStatic
    fun getFullName():String{
        return  getFullLower()
    }
    @JvmStatic
    fun getShortName():String{
        return  getShortLower()
    }
    @JvmStatic
    fun getShortNameUpper():String{
        return  getShortUpper()
    }

    private val lazyFullLower = lazy{
        "acme"
    }

    /** Prefix of the cloud API names: the short name in lower case. */
    @JvmStatic
    fun getApiPrefix(): String {
        return getShortLower()
    }

    /** Prefix of the kit names: the short name in upper case. */
    @JvmStatic
    fun getTy(): String {
        return getShortUpper()
    }

    val brandName: String
        @JvmStatic get() = getFullLower()

    val brandAbbr: String
        @JvmStatic get() = getShortUpper()
}
