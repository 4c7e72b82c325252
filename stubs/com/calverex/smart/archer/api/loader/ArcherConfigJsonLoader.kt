// Stand-in for the vendor Archer cell-list library's config loader (outside code, not served): reads a
// page's cell names, in order, from a JSON file in the app's assets: the array under the key, or the
// file's top-level array when the key is empty.
package com.calverex.smart.archer.api.loader

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.calverex.smart.api.MicroContext
import java.io.IOException

class ArcherConfigJsonLoader(private val fileName: String, private val key: String) {

    /** The cell names; none when the file is missing or holds no such list. */
    fun readJsonConfig(): List<String> {
        val app = MicroContext.getApplication() ?: return emptyList()
        val text = try {
            app.assets.open(fileName).bufferedReader().use { it.readText() }
        } catch (e: IOException) {
            return emptyList()
        }
        val array: JSONArray? = if (key.isEmpty()) JSON.parseArray(text) else JSON.parseObject(text).getJSONArray(key)
        return array?.map { it.toString() } ?: emptyList()
    }
}
