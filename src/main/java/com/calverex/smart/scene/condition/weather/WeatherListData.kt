package com.calverex.smart.scene.condition.weather

import androidx.annotation.IntDef
import com.calverex.smart.scene.model.constant.CONDITION_STYLE_STATUS
import com.calverex.smart.scene.model.constant.CONDITION_STYLE_TRIGGER

/**
 * A row of the weather list; [isTop] marks a kind the edited scene already watches.
 */
data class WeatherListData(
    val entitySubId: String?,
    val entityName: String?,
    val isTop: Boolean = false
) {
    /** The app's names of [entityName] and [isTop] (a kind that conflicts with the scene's conditions). */
    fun getWeatherTypeName(): String? = entityName

    fun isConflict(): Boolean = isTop
}

@IntDef(CONDITION_STYLE_TRIGGER, CONDITION_STYLE_STATUS)
@Retention(AnnotationRetention.SOURCE)
annotation class ConditionStyle
