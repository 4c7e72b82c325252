/*
 * Declares the handler contract for debugger requests: an implementation gets the optional app,
 * the parsed request and the optional environment, and may throw NameNotFoundException.
 */
package com.zenlanex.smart.gzlminiapp.ide.impl.deal

import android.content.pm.PackageManager
import com.zenlanex.smart.gzlminiapp.core.api.ide.SocketRequest
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.ide.impl.GZLIDEV8Environment

interface IDeal {
    @Throws(PackageManager.NameNotFoundException::class)
    fun deal(
        app: MiniApp?,
        socketRequest: SocketRequest,
        environment: GZLIDEV8Environment?
    )
}
