package com.calverex.smart.plugin.tunidlmapmanager.bean

/**
 * The bubble shown over a marker: its text and style.
 */
class CallOutStyleBean {
    var content: String? = null
    var color: String? = null
    var fontSize: Int? = null
    var borderRadius: Int? = null
    var borderWidth: Int? = null
    var borderColor: String? = null
    var bgColor: String? = null
    var padding: Int? = null
    var textAlign: TextAlign? = null
    var anchorX: Int? = null
    var anchorY: Int? = null

    enum class TextAlign {
        left, center, right
    }
}
