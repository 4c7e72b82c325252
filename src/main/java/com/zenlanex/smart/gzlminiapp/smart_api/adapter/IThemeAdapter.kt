package com.zenlanex.smart.gzlminiapp.smart_api.adapter

/**
 * 主题适配器接口，用于处理主题相关的功能
 */
interface IThemeAdapter {
    /**
     * 获取主题配置
     */
    val themeConfig: Map<String, Any>?

    /**
     * 获取主题的主色调
     */
    val primaryColor: Int

    /**
     * 获取主题的背景颜色
     */
    val backgroundColor: Int

    /**
     * 获取主题的文本颜色
     */
    val textColor: Int

    /**
     * 获取主题的强调色
     */
    val accentColor: Int

    /**
     * 获取主题的分割线颜色
     */
    val dividerColor: Int

    /**
     * 获取主题的边框颜色
     */
    val borderColor: Int

    /**
     * 是否夜间模式
     */
    val isDarkMode: Boolean

    /**
     * 判断颜色是否为深色
     */
    fun isDarkColor(color: Int): Boolean

    /**
     * 获取主题的状态栏颜色
     */
    val statusBarColor: Int

    /**
     * 添加主题变化监听器
     * @param listener 主题变化监听器
     */
    fun addThemeChangeListener(listener: OnThemeChangeListener)
}
