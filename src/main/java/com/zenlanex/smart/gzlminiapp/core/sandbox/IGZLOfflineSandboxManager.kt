/*
 * Declares the offline sandbox root, its offline directory and a full wipe.
 */
package com.zenlanex.smart.gzlminiapp.core.sandbox

interface IGZLOfflineSandboxManager {

    val  rootPath: String

    val  offlineDirPath:String

    fun  deleteAll()


}
