/*
 * Wraps one MMKVManager opened on the given file name and exposes typed read, write, remove and
 * clear calls on it. Getters without a default use fixed ones: "" for strings, 0 for numbers and
 * false for booleans. Every call goes straight to the manager, with no caching or conversion in
 * between.
 */
package com.zenlanex.smart.gzlminiapp.smart.adapter

import android.content.Context
import android.os.Parcelable
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IMMKVManagerWrapper
import com.calverex.smart.android.base.mmkv.manager.MMKVManager

class MMKVManagerWrapper(context: Context, fileName: String) : IMMKVManagerWrapper {

    private val mmkvManager = MMKVManager(context, fileName)

    /**
     * Returns "" rather than null for a missing key, even though the return type allows null.
     */
    override fun getString(key: String): String? = mmkvManager.getString(key, "")

    override fun getString(key: String, def: String): String? = mmkvManager.getString(key, def)

    override fun set(key: String, value: String) {
        mmkvManager.putString(key, value)
    }

    override fun remove(key: String) {
        mmkvManager.remove(key)
    }

    override fun contains(key: String): Boolean = mmkvManager.contains(key)

    /**
     * Reads the key list from the manager's underlying mMMKV instance rather than through a
     * manager method.
     */
    override fun getAllKeys(): Array<String?>? = mmkvManager.mMMKV.allKeys()

    override fun getInt(key: String): Int = mmkvManager.getInt(key, 0)

    override fun getInt(key: String, def: Int): Int = mmkvManager.getInt(key, def)

    override fun putInt(key: String, value: Int) {
        mmkvManager.putInt(key, value)
    }

    override fun getLong(key: String): Long = mmkvManager.getLong(key, 0L)

    override fun putLong(key: String, value: Long) {
        mmkvManager.putLong(key, value)
    }

    override fun getFloat(key: String): Float = mmkvManager.getFloat(key, 0F)

    /**
     * Floats are written through an overload of set rather than a put-named method, and getFloat
     * reads them back with a default of 0.
     */
    override fun set(key: String, value: Float) {
        mmkvManager.putFloat(key, value)
    }

    override fun getBoolean(key: String): Boolean = mmkvManager.getBoolean(key, false)

    override fun getBoolean(key: String, def: Boolean): Boolean = mmkvManager.getBoolean(key, def)

    override fun putBoolean(key: String, value: Boolean) {
        mmkvManager.putBoolean(key, value)
    }

    /**
     * The caller's default is returned when nothing is stored under the key, as decided by the
     * manager.
     */
    override fun <T : Parcelable> getParcelable(key: String, clz: Class<T>, default: T?): T? =
        mmkvManager.getParcelable(key, clz, default)

    /**
     * Returns the manager's success flag for the write.
     */
    override fun putParcelable(key: String, value: Parcelable): Boolean =
        mmkvManager.putParcelable(key, value)

    override fun clear() {
        mmkvManager.clear()
    }
}
