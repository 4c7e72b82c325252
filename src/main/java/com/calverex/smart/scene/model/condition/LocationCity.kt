package com.calverex.smart.scene.model.condition

import java.io.Serializable

/** A city weather conditions are watched in. */
open class LocationCity : Serializable {
    var cityId: String? = null
    var city: String? = null
    var province: String? = null
    /** The city's name in pinyin, by which city lists are indexed. */
    var pinyin: String? = null
}
