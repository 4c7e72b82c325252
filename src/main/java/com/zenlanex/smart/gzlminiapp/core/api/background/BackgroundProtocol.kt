package com.zenlanex.smart.gzlminiapp.core.api.background

/** A page container whose background the mini app's page settings reach. */
interface BackgroundProtocol
