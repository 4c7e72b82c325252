package com.zenlanex.smart.gzlminiapp.core.api.container

/**
 * Empty class whose private constructor blocks creating instances from outside.
 */
internal class MiniAppContainerUtil private constructor() {}
