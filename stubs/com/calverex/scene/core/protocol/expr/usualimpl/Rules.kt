// Stand-in for the vendor scene protocol's expression rules: a condition's expression as the cloud stores it.
package com.calverex.scene.core.protocol.expr.usualimpl

/** "$<type> <operator> <value>", e.g. a temperature above 25. */
class ValueRule private constructor(val expr: List<Any>) {
    companion object {
        fun newInstance(type: String, operator: String, value: Int): ValueRule = ValueRule(listOf("$$type", operator, value))
    }
}

/** "$<type> == <choice>", e.g. the weather is sunny. */
class EnumRule private constructor(val expr: List<Any>) {
    companion object {
        fun newInstance(type: String, value: String): EnumRule = EnumRule(listOf("$$type", "==", value))
    }
}

/** Some minutes before or after sunrise or sunset in a city. */
class SunSetRiseRule private constructor(val expr: List<Any>) {
    enum class SunType(val type: String) {
        SUNRISE("sunrise"),
        SUNSET("sunset")
    }

    companion object {
        fun newInstance(cityId: String?, sunType: SunType?, minutes: Int): SunSetRiseRule =
            SunSetRiseRule(listOf(mapOf("cityId" to cityId, "type" to sunType?.type, sunType?.type to minutes)))
    }
}
