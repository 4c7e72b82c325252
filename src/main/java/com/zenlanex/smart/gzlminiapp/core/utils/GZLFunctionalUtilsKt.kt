/*
 * Extension functions on MiniApp built around its miniFunctionApps map. One decides whether the
 * current app or page path belongs to a function app in that map. The others merge the main app's
 * authControlVO allow-lists with those of every function app.
 */
@file:JvmName("GZLFunctionalUtilsKt")

package com.zenlanex.smart.gzlminiapp.core.utils

import com.zenlanex.smart.gzlminiapp.core.app.MiniApp

fun MiniApp.hasFunctionalApp(): Boolean {
    // 限制本包内存在功能事物；若无，不处理
    if (miniFunctionApps.isEmpty()) {
        return false
    }
    // 1.优先判断本包
    // 2.直接查询此pagePath解析出来的appId
    var result: Boolean

    val functionAppId = miniAppId
    result = miniFunctionApps.containsKey(functionAppId)
    if (result) {
        return true
    }

    // 解析pagePath，非空即查询
    val appId = GZLFunctionalUtils.parseMiniAppId(path)
    if (appId.isNullOrEmpty()) {
        return false
    }
    result = miniFunctionApps.containsKey(appId)
    if (result) {
        return true
    }

    // 再次查询子appId，避免appId参数未进行过替换场景
    val matchedApps = miniFunctionApps.filter {
        functionAppId == it.value.appId
    }

    return matchedApps.isNotEmpty()
}

/**
 * The main app's entries come first, then each function app's in map iteration order. Duplicates
 * are kept, and a null list adds nothing. The collect functions below build their lists the same
 * way from other authControlVO fields.
 */
fun MiniApp.collectAuthApis(): List<String> {
    val authApis = arrayListOf<String>()
    authApis.addAll(miniAppInfo?.authControlVO?.authApiList ?: emptyList())
    miniFunctionApps.forEach {
        authApis.addAll(it.value.miniFunctionInfo?.authControlVO?.authApiList ?: emptyList())
    }
    return authApis
}

fun MiniApp.collectLegalDownloadDomains(): List<String> {
    val downloadDomains = arrayListOf<String>()
    downloadDomains.addAll(miniAppInfo?.authControlVO?.legalDownloadFileDomainNameList ?: emptyList())
    miniFunctionApps.forEach {
        downloadDomains.addAll(it.value.miniFunctionInfo?.authControlVO?.legalDownloadFileDomainNameList ?: emptyList())
    }
    return downloadDomains
}

fun MiniApp.collectLegalRequestDomains(): List<String> {
    val requestDomains = arrayListOf<String>()
    requestDomains.addAll(miniAppInfo?.authControlVO?.legalRequestDomainNameList ?: emptyList())
    miniFunctionApps.forEach {
        requestDomains.addAll(it.value.miniFunctionInfo?.authControlVO?.legalRequestDomainNameList ?: emptyList())
    }
    return requestDomains
}

fun MiniApp.collectLegalUploadDomains(): List<String> {
    val uploadDomains = arrayListOf<String>()
    uploadDomains.addAll(miniAppInfo?.authControlVO?.legalUploadFileDomainNameList ?: emptyList())
    miniFunctionApps.forEach {
        uploadDomains.addAll(it.value.miniFunctionInfo?.authControlVO?.legalUploadFileDomainNameList ?: emptyList())
    }
    return uploadDomains
}

fun MiniApp.collectStaticResources(): List<String> {
    val staticResources = arrayListOf<String>()
    staticResources.addAll(miniAppInfo?.authControlVO?.staticResourceNameList ?: emptyList())
    miniFunctionApps.forEach {
        staticResources.addAll(it.value.miniFunctionInfo?.authControlVO?.staticResourceNameList ?: emptyList())
    }
    return staticResources
}

/**
 * A new list is built on each call, so callers can change it without affecting the app's own
 * lists.
 */
fun MiniApp.collectRouters(): List<String> {
    val routers = arrayListOf<String>()
    routers.addAll(miniAppInfo?.authControlVO?.routerList ?: emptyList())
    miniFunctionApps.forEach {
        routers.addAll(it.value.miniFunctionInfo?.authControlVO?.routerList ?: emptyList())
    }
    return routers
}
