package com.zenlanex.smart.gzlminiapp.core.sandbox

/**
 * Offline sandbox directories for mini apps, and removal of all of them.
 */
interface IGZLOfflineSandboxManager {

    val  miniOfflineDir: String

    val  miniappOfflineDir:String

    fun  deleteAll()


}
