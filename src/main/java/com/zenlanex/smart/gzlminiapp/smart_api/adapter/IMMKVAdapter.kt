package com.zenlanex.smart.gzlminiapp.smart_api.adapter

import android.content.Context

/**
 * MMKV适配器接口，用于管理键值存储
 */
interface IMMKVAdapter {
    /**
     * 获取指定名称的管理器
     * @param context 上下文
     * @param name 管理器名称
     * @return 管理器实例
     */
    fun getManager(context: Context, name: String): IMMKVManagerWrapper
}
