package com.zenlanex.smart.gzlminiapp.core.view

/**
 * 转场动效(路由导航)
 *
 * @param key 动效名称
 */
enum class AnimType(val key: String) {
    // 打开小程序
    openMiniApp("openMiniApp"),

    // 保留当前页面，跳转到应用内的某个页面
    navigatorTo("navigatorTo"),

    // 关闭所有页面，打开到应用内的某个页面
    reLaunch("reLaunch"),

    // 无动画
    none("none"),
}
