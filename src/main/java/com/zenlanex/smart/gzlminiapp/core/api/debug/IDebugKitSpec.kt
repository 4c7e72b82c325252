package com.zenlanex.smart.gzlminiapp.core.api.debug

/** A page container that the debug kit may inspect. */
interface IDebugKitSpec
