package com.calverex.smart.scene.condition.position

import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import androidx.activity.viewModels
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.business.util.TitleRowAdapter
import com.calverex.smart.scene.condition.R
import com.calverex.smart.widget.common.toolbar.ThingCommonToolbar
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/**
 * The city of a weather condition or of an effective period; a tapped city is answered as
 * "extra_location_result". A row shows the city's province, or for the phone's city the
 * positioning section's name.
 */
@AndroidEntryPoint
class ChooseCityActivity : Hilt_ChooseCityActivity() {
    private val viewModel: ChooseCityViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.choose_city_activity)
        findViewById<ThingCommonToolbar>(R.id.toolbar).setTitle(R.string.scene_choose_city).addBackAction { finish() }
        val adapter = TitleRowAdapter<CustomCityEntity>({ city ->
            city.city to if (city.pinYin == "-") city.section else city.province
        }) { city ->
            setResult(RESULT_OK, Intent().putExtra("extra_location_result", city))
            finish()
        }
        findViewById<RecyclerView>(R.id.rv_city_list).adapter = adapter
        findViewById<EditText>(R.id.et_city_search).doAfterTextChanged { viewModel.search(it.toString()) }
        lifecycleScope.launch { viewModel.cityList.collect { adapter.items = it } }
        viewModel.loadCityList()
        viewModel.locate()
    }
}
