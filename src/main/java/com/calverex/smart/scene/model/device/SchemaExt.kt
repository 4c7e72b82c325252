package com.calverex.smart.scene.model.device

import java.io.Serializable

/**
 * How a data point shows its number: its input type ("percent", "percent1" from 1 %, "countdown" ...)
 * and input style.
 */
data class SchemaExt(val id: Int, val inputType: String?, val inputStyle: String? = null) : Serializable
