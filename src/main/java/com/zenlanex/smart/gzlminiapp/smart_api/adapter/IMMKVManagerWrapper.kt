package com.zenlanex.smart.gzlminiapp.smart_api.adapter

import android.os.Parcelable

/**
 * MMKV管理器包装接口，提供键值存储的基本操作
 */
interface IMMKVManagerWrapper {
    /**
     * 获取字符串值
     * @param key 键名
     * @return 字符串值
     */
    fun getString(key: String): String?

    /**
     * 获取字符串值，如果不存在则返回默认值
     * @param key 键名
     * @param def 默认值
     * @return 字符串值或默认值
     */
    fun getString(key: String, def: String): String?

    /**
     * 存储字符串值
     * @param key 键名
     * @param value 字符串值
     */
    fun set(key: String, value: String)

    /**
     * 获取整型值
     * @param key 键名
     * @return 整型值
     */
    fun getInt(key: String): Int

    /**
     * 获取整型值，如果不存在则返回默认值
     * @param key 键名
     * @param def 默认值
     * @return 整型值或默认值
     */
    fun getInt(key: String, def: Int): Int

    /**
     * 获取浮点型值
     * @param key 键名
     * @return 浮点型值
     */
    fun getFloat(key: String): Float

    /**
     * 存储浮点型值
     * @param key 键名
     * @param value 浮点型值
     */
    fun set(key: String, value: Float)

    /**
     * 获取长整型值
     * @param key 键名
     * @return 长整型值
     */
    fun getLong(key: String): Long

    /**
     * 存储长整型值
     * @param key 键名
     * @param value 长整型值
     */
    fun putLong(key: String, value: Long)

    /**
     * 存储布尔值
     * @param key 键名
     * @param value 布尔值
     */
    fun putBoolean(key: String, value: Boolean)

    /**
     * 存储整型值
     * @param key 键名
     * @param value 整型值
     */
    fun putInt(key: String, value: Int)

    /**
     * 获取布尔值
     * @param key 键名
     * @return 布尔值
     */
    fun getBoolean(key: String): Boolean

    /**
     * 获取布尔值，如果不存在则返回默认值
     * @param key 键名
     * @param def 默认值
     * @return 布尔值或默认值
     */
    fun getBoolean(key: String, def: Boolean): Boolean

    /**
     * 获取可序列化对象
     * @param key 键名
     * @param type 对象类型
     * @return 可序列化对象实例
     */
    fun <T : Parcelable> getParcelable(key: String, type: Class<T>, defaultValue: T?): T?

    /**
     * 存储可序列化对象
     * @param key 键名
     * @param value 可序列化对象
     * @return 是否存储成功
     */
    fun putParcelable(key: String, value: Parcelable): Boolean

    /**
     * 删除指定键的值
     * @param key 键名
     */
    fun remove(key: String)

    /**
     * 获取所有键
     * @return 所有键名数组
     */
    fun getAllKeys(): Array<String?>?

    /**
     * 清空所有数据
     */
    fun clear()

    /**
     * 检查是否存在指定键
     * @param key 键名
     * @return 是否存在
     */
    fun contains(key: String): Boolean
}
