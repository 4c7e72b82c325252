package com.calverex.smart.scene.condition.position

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calverex.smart.scene.business.util.MapUtil
import com.calverex.smart.scene.core.domain.condition.LoadCityListUseCase
import com.calverex.smart.scene.core.domain.condition.LocateCityByCoordinateUseCase
import com.calverex.smart.scene.core.domain.edit.FamilySettingUseCase
import com.calverex.smart.scene.model.condition.LocationCity
import com.calverex.smart.scene.model.result.getData
import com.calverex.smart.scene.model.result.successOr
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * The city list: the phone's city first (when the phone knows its place), then the cloud's cities
 * by pinyin; a typed keyword keeps the cities whose name holds it or whose pinyin starts with it.
 */
@HiltViewModel
class ChooseCityViewModel @Inject constructor(
    private val locateCityByCoordinateUseCase: LocateCityByCoordinateUseCase,
    private val loadCityListUseCase: LoadCityListUseCase,
    private val familySettingUseCase: FamilySettingUseCase,
    @ApplicationContext private val context: Context
) : ViewModel() {
    private var cities = emptyList<CustomCityEntity>()
    private var located: CustomCityEntity? = null
    private var keyword = ""
    private val _cityList = MutableStateFlow(emptyList<CustomCityEntity>())
    val cityList: StateFlow<List<CustomCityEntity>> = _cityList

    fun loadCityList() {
        viewModelScope.launch {
            cities = loadCityListUseCase(Unit).successOr(emptyList()).map { entity(it, it.pinyin) }.sortedBy { it.pinYin }
            show()
        }
    }

    /** The phone's city, in the positioning section (pinyin "-"). */
    fun locate() {
        MapUtil.getLocation { lon, lat ->
            viewModelScope.launch {
                located = locateCityByCoordinateUseCase(lon to lat).getData()?.let { entity(it, "-") }
                show()
            }
        }
    }

    fun search(text: String) {
        keyword = text.trim()
        show()
    }

    private fun show() {
        _cityList.value = if (keyword.isEmpty()) listOfNotNull(located) + cities else cities.filter {
            it.city.orEmpty().contains(keyword, true) || it.pinYin.orEmpty().startsWith(keyword, true)
        }
    }

    private fun entity(city: LocationCity, pinyin: String?) = CustomCityEntity().also {
        it.cityId = city.cityId
        it.city = city.city
        it.province = city.province
        it.pinyin = pinyin
    }
}
