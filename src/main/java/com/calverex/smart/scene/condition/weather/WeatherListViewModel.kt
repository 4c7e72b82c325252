/*
 * Loads the weather entries for a scene condition picker and publishes them through weatherList.
 * For status conditions the sun type is removed from the list, while trigger conditions keep every
 * entry. Each result from the weather use case is emitted once as plain entries and then again
 * with isTop set. For triggers, isTop comes from the scene being edited, and for other genres it
 * is false.
 */
package com.calverex.smart.scene.condition.weather

import androidx.lifecycle.ViewModel
import com.calverex.smart.scene.business.extensions.judgeEntityTypeIsConflict
import com.calverex.smart.scene.core.domain.condition.LoadWeatherListUseCase
import com.calverex.smart.scene.core.domain.edit.LoadEditSceneUseCase
import com.calverex.smart.scene.model.constant.CONDITION_STYLE_STATUS
import com.calverex.smart.scene.model.constant.CONDITION_STYLE_TRIGGER
import com.calverex.smart.scene.model.constant.ConditionMatch
import com.calverex.smart.scene.model.constant.WeatherType
import com.calverex.smart.scene.model.result.getData
import com.calverex.smart.scene.model.result.successOr
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

@HiltViewModel
internal class WeatherListViewModel @Inject constructor(
    private val loadWeatherListUseCase: LoadWeatherListUseCase,
    private val loadEditSceneUseCase: LoadEditSceneUseCase
) : ViewModel() {
    /**
     * Starts empty, and each emit replaces the whole list rather than merging into it.
     */
    private val _weatherList = MutableStateFlow(emptyList<WeatherListData>())
    val weatherList: StateFlow<List<WeatherListData>> = _weatherList
    /**
     * Suspends for as long as the use-case flows keep emitting, so callers should launch it in a
     * coroutine scope.
     */
    suspend fun loadWeatherListData(@ConditionStyle conditionGenre: Int = CONDITION_STYLE_TRIGGER) {
        loadWeatherListUseCase(Unit).collect { result ->
            val weatherList = if (conditionGenre == CONDITION_STYLE_STATUS) {
                // A failed result becomes an empty list, and entries whose entitySubId equals the
                // sun type are dropped.
                result.successOr(emptyList())
                    .filter { it.entitySubId != WeatherType.WEATHER_TYPE_SUN.type }
            } else {
                result.successOr(emptyList())
            }
            // Publishes the list before any scene lookup, so it still appears if the scene flow
            // yields nothing.
            _weatherList.emit(weatherList.map {
                WeatherListData(
                    entitySubId = it.entitySubId,
                    entityName = it.entityName
                )
            })
            if (conditionGenre == CONDITION_STYLE_TRIGGER) {//trigger  check value
                loadEditSceneUseCase(Unit).collect { data ->
                    val scene = data.getData()
                    // When there is no scene, this emission is skipped and the previous list stays
                    // in place.
                    if (scene == null) return@collect
                    val matchType = ConditionMatch.getByValue(scene.matchType)
                    // isTop is true only for an AND-matched scene where judgeEntityTypeIsConflict
                    // reports true for that entitySubId, so an OR scene gives false for every
                    // entry.
                    _weatherList.emit(weatherList.map {
                        WeatherListData(
                            entitySubId = it.entitySubId,
                            entityName = it.entityName,
                            isTop = matchType == ConditionMatch.MATCH_TYPE_AND && judgeEntityTypeIsConflict(
                                entitySubId = it.entitySubId,
                                conditions = scene.conditions
                            )
                        )
                    })
                }

            } else {
                // Status genres re-emit the same entries with isTop explicitly false.
                _weatherList.emit(weatherList.map {
                    WeatherListData(
                        entitySubId = it.entitySubId,
                        entityName = it.entityName,
                        isTop = false
                    )
                })
            }
        }
    }
}
