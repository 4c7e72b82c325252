package com.zenlanex.smart.gzlminiapp.smart_api.adapter

/**
 * 工具适配器接口，用于处理工具相关的功能
 */
interface IToolsAdapter {
    /**
     * 检查工具权限
     * @param miniAppId 小程序ID
     * @param permission 权限标识
     * @return 是否有权限
     */
    fun checkToolPermission(miniAppId: String, permission: String): Boolean
}
