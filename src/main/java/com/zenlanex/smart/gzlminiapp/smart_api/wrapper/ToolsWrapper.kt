/*
 * One default method that logs the two paths under the tag unTargzFile and returns whatever
 * Boolean MiniAppConfig.instance.toolsAdapter.checkToolPermission gives for them. It adds no path
 * checks and catches no exceptions.
 */
package com.zenlanex.smart.gzlminiapp.smart_api.wrapper

import com.zenlanex.smart.gzlminiapp.smart_api.MiniAppConfig
import com.zenlanex.smart.gzlminiapp.smart_api.WrapperLog
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IToolsAdapter

/**
 * 冲客户端封装IToolsAdapter
 */
interface ToolsWrapper: IToolsAdapter {

    /**
     * 解压tar.gz文件
     * @param absFilePath 文件路径
     * @param destPath 解压目标路径
     * @return 解压是否成功
     */
    override fun checkToolPermission(absFilePath: String, destPath: String): Boolean {
        val log = "unTargzFile,absFilePath=$absFilePath,destPath=$destPath"
        WrapperLog.log(log)
        return MiniAppConfig.instance.toolsAdapter.checkToolPermission(absFilePath, destPath)
    }
}
