package com.zenlanex.smart.gzlminiapp.smart_api.wrapper

import android.content.Context
import com.zenlanex.smart.gzlminiapp.smart_api.MiniAppConfig
import com.zenlanex.smart.gzlminiapp.smart_api.WrapperLog
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IMMKVAdapter
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IMMKVManagerWrapper

interface MMKVWrapper : IMMKVAdapter {

    /**
     * Opens the key-value file of the given name through the configured MMKV adapter.
     */
    fun createMMKVManager(context: Context, name: String): IMMKVManagerWrapper {
        WrapperLog.log("createMMKVManager,name=$name")
        return getManager(context, name)
    }

    override fun getManager(context: Context, name: String): IMMKVManagerWrapper =
        MiniAppConfig.getInstance().mmkvAdapter.getManager(context, name)
}
