package com.calverex.smart.dp.parser.api

import com.calverex.smart.android.device.bean.SchemaBean

/** One data point of a device as the card shows it: its value, texts and the command to publish. */
interface IDpParser<T> {
    val dpId: String
    val value: T?
    val name: String
    val type: String
    val dpShowType: String
    val schema: SchemaBean

    /** The publish command (JSON) that sets the data point to the value. */
    fun getCommands(value: T): String

    fun getDisplayStatus(): String

    fun getDisplayStatusForQuickOp(): String
}
