package com.calverex.smart.plugin.tuniaiassistantmanager.dbmanager

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.text.TextUtils
import com.calverex.smart.plugin.tuniaiassistantmanager.bean.HistoryReq
import com.calverex.smart.plugin.tuniaiassistantmanager.dbmanager.text.ThingAIHistory
import com.calverex.smart.plugin.tuniaiassistantmanager.helper.Utils

/**
 * The assistant's history, in the app's SQLite database "thing_ai_history.db".
 */
class AIDBManager private constructor(context: Context) :
    SQLiteOpenHelper(context, "thing_ai_history.db", null, 1) {

    companion object {
        private const val TABLE = "ai_history"
        private val COLUMNS = arrayOf(
            "primaryId", "code", "message", "requestId", "userId", "homeId", "source", "data",
            "createTime", "updateTime", "type"
        )

        @Volatile
        private var instance: AIDBManager? = null

        fun getInstance(context: Context): AIDBManager =
            instance ?: synchronized(this) { instance ?: AIDBManager(context).also { instance = it } }
    }

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE $TABLE (primaryId INTEGER PRIMARY KEY AUTOINCREMENT, code TEXT, message TEXT, " +
                "requestId TEXT, userId TEXT, homeId INTEGER, source INTEGER, data TEXT, createTime INTEGER, " +
                "updateTime INTEGER, type TEXT)"
        )
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    }

    private fun values(obj: ThingAIHistory) = ContentValues().apply {
        put("code", obj.code)
        put("message", obj.message)
        put("requestId", obj.requestId)
        put("userId", obj.userId)
        put("homeId", obj.homeId)
        put("source", obj.source)
        put("data", obj.data)
        put("createTime", obj.createTime)
        put("updateTime", obj.updateTime)
        put("type", obj.type)
    }

    private fun read(c: Cursor) = ThingAIHistory(
        c.getLong(0), c.getString(1), c.getString(2), c.getString(3), c.getString(4),
        if (c.isNull(5)) null else c.getLong(5), if (c.isNull(6)) null else c.getInt(6), c.getString(7),
        if (c.isNull(8)) null else c.getLong(8), if (c.isNull(9)) null else c.getLong(9), c.getString(10)
    )

    /** The new row's id. */
    fun insert(obj: ThingAIHistory): Long? =
        writableDatabase.insert(TABLE, null, values(obj)).takeIf { it >= 0 }

    fun update(obj: ThingAIHistory): Int {
        obj.updateTime = System.currentTimeMillis()
        return writableDatabase.update(TABLE, values(obj), "primaryId = ?", arrayOf(obj.primaryId.toString()))
    }

    fun getById(primaryId: Long?): ThingAIHistory? {
        if (primaryId == null) return null
        readableDatabase.query(TABLE, COLUMNS, "primaryId = ?", arrayOf(primaryId.toString()), null, null, null).use {
            return if (it.moveToFirst()) read(it) else null
        }
    }

    /** Deletes the row and the other rows of its request (the text asked and the skills answered). */
    fun deleteTextAndSkill(primaryId: Int): Int {
        val row = getById(primaryId.toLong()) ?: return 0
        return writableDatabase.delete(
            TABLE, "primaryId = ? OR (requestId = ? AND homeId = ?)",
            arrayOf(primaryId.toString(), row.requestId ?: "", row.homeId.toString())
        )
    }

    fun clearByHomeId(homeId: Long): Int =
        writableDatabase.delete(TABLE, "homeId = ?", arrayOf(homeId.toString()))

    /** A page of the home's rows, newest first, each as a map of its columns. */
    fun getListPage(req: HistoryReq): List<Map<String, Any?>> {
        val homeId = if (!TextUtils.isEmpty(req.homeId)) req.homeId.toLong() else Utils.getCurrentHomeId()
        val pageSize = if (req.pageSize > 0) req.pageSize else 20
        val offset = (maxOf(req.pageNo, 1) - 1) * pageSize
        val list = ArrayList<Map<String, Any?>>()
        readableDatabase.query(
            TABLE, COLUMNS, "homeId = ?", arrayOf(homeId.toString()), null, null,
            "createTime DESC, primaryId DESC", "$offset,$pageSize"
        ).use {
            while (it.moveToNext()) {
                val row = read(it)
                list.add(
                    linkedMapOf(
                        "primaryId" to row.primaryId, "code" to row.code, "message" to row.message,
                        "requestId" to row.requestId, "source" to row.source, "data" to row.data,
                        "createTime" to row.createTime, "updateTime" to row.updateTime, "type" to row.type
                    )
                )
            }
        }
        return list
    }
}
