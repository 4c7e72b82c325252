package com.calverex.smart.dp.parser.bean

/** Display extras of a data point: how its number is shown ("plain" or "percent"). */
class SchemaExt {
    var id: Int = 0
    var inputType: String? = null
}
