package com.calverex.smart.scene.model.edit

import java.io.Serializable

/** A check that must hold for a scene to run, such as its effective period ("timeCheck"). */
class PreCondition : Serializable {
    var id: String? = null
    var condType: String? = null
    var expr: PreConditionExpr? = null
}

/** The effective period: from [start] to [end] on the days of [loops], in a time zone, by day, night or all day in a city. */
class PreConditionExpr : Serializable {
    var cityId: String? = null
    var cityName: String? = null
    var start: String? = null
    var end: String? = null
    var loops: String? = null
    var timeInterval: String? = null
    var timeZoneId: String? = null
}
