package com.zenlanex.smart.gzlminiapp.smart_api.adapter

/**
 * 主题适配器接口，用于处理主题相关的功能
 */
interface IThemeAdapter {
    /**
     * 获取主题配置
     */
    fun getThemeConfig(): Map<String, Any>?

    /**
     * 获取主题的主色调
     */
    fun getPrimaryColor(): Int

    /**
     * 获取主题的背景颜色
     */
    fun getBackgroundColor(): Int

    /**
     * 获取主题的文本颜色
     */
    fun getTextColor(): Int

    /**
     * 获取主题的强调色
     */
    fun getAccentColor(): Int

    /**
     * 获取主题的分割线颜色
     */
    fun getDividerColor(): Int

    /**
     * 获取主题的边框颜色
     */
    fun getBorderColor(): Int

    /**
     * 是否夜间模式
     */
    fun isDarkMode(): Boolean

    /**
     * 判断颜色是否为深色
     */
    fun isDarkColor(color: Int): Boolean

    /**
     * 获取主题的状态栏颜色
     */
    fun getStatusBarColor(): Int

    /**
     * 添加主题变化监听器
     * @param listener 主题变化监听器
     */
    fun addThemeChangeListener(listener: OnThemeChangeListener)
}
