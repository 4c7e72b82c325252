/*
 * Routes page-open requests to UrlRouter and holds one optional router listener that the host sets
 * and the mini-app side reads back.
 */
package com.zenlanex.smart.gzlminiapp.smart.adapter

import android.content.Context
import android.os.Bundle
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IRouterAdapter
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnRouterListener
import com.calverex.smart.api.router.UrlRouter

class RouterAdapter : IRouterAdapter {
    /**
     * Null until setListener is called; a later call replaces the previous listener.
     */
    private var listener: OnRouterListener? = null
    override fun getRouterListener(): OnRouterListener? = listener

    override fun openPage(context: Context, url: String) {
        UrlRouter.execute(context, url)
    }

    override fun openPageWithArgs(context: Context, target: String, bundle: Bundle?) {
        UrlRouter.execute(UrlRouter.makeBuilder(context,target).putExtras(bundle))
    }

    fun setListener(listener: OnRouterListener) {
        this.listener = listener
    }
}
