package com.zenlanex.smart.gzlminiapp.smart.adapter

import android.content.Context
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IMMKVAdapter
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IMMKVManagerWrapper

/** Opens the host's MMKV files for the mini-app layer. */
class MMKVAdapter : IMMKVAdapter {
    override fun getManager(context: Context, name: String): IMMKVManagerWrapper =
        MMKVManagerWrapper(context, name)
}
