/*
 * Copies a single file or a whole directory tree on disk into a target directory, recursing
 * through child entries.
 */
package com.zenlanex.smart.gzlminiapp.core.utils

import androidx.annotation.WorkerThread
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

object GZLIOFileUtils {

    /**
     * 拷贝文件或文件夹
     *
     * @param sourcePath      源文件或文件夹路径
     * @param destDir         目标目录路径
     * @param copyContentOnly 若为true，仅拷贝源文件夹内部内容（不包含源文件夹本身）
     */
    @WorkerThread
    @Throws(IOException::class)
    fun copyFileOrDir(sourcePath: String, destDir: String, copyContentOnly: Boolean) {
        // 创建目标目录
        val destinationDirectory = File(destDir)
        destinationDirectory.mkdirs()

        // 获取源文件或文件夹
        val sourceFileOrDir = File(sourcePath)

        // Example: copying "/a/res" into "/b" puts it in "/b/res" when copyContentOnly is false
        // and directly in "/b" when true. Deeper levels always keep their own folder names. A null
        // listFiles result copies nothing.
        if (sourceFileOrDir.isDirectory) {
            // 源是文件夹时
            // 确定实际目标目录（根据copyContentOnly参数）
            val targetDir = if (copyContentOnly) {
                destinationDirectory  // 直接拷贝到目标目录
            } else {
                File(destinationDirectory, sourceFileOrDir.name)  // 在目标目录下创建同名子目录
            }

            // 创建目标目录结构
            targetDir.mkdirs()

            // 递归拷贝文件夹内容
            sourceFileOrDir.listFiles()?.forEach { child ->
                // 递归调用时设置copyContentOnly=false
                // 确保子项总是被复制到新创建的子目录中
                copyFileOrDir(child.absolutePath, targetDir.absolutePath, false)
            }
        } else {
            // 源是文件时，直接拷贝
            val destinationFile = File(destinationDirectory, sourceFileOrDir.name)
            // The whole file is read into memory and written in one call, and an existing file of
            // the same name is overwritten.
            FileOutputStream(destinationFile).use { outputStream ->
                // 读取文件内容并写入目标文件
                outputStream.write(sourceFileOrDir.readBytes())
            }
        }
    }
}
