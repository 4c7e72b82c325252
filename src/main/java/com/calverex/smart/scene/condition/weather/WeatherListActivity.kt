package com.calverex.smart.scene.condition.weather

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.calverex.smart.scene.business.util.TitleRowAdapter
import com.calverex.smart.scene.business.util.UIUtil
import com.calverex.smart.scene.condition.R
import com.calverex.smart.scene.condition.databinding.WeatherListActivityBinding
import com.calverex.smart.scene.condition.weather.detail.WeatherDetailActivity
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/** The weather kinds a condition of the edited scene can watch; a kind that conflicts with its conditions is marked. */
@AndroidEntryPoint
class WeatherListActivity : Hilt_WeatherListActivity() {
    private val viewModel: WeatherListViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = WeatherListActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.toolbar.setTitle(R.string.scene_weather_change).addBackAction { finish() }
        val conflict = getString(R.string.thing_scene_not_support_and_multi_condition)
        val adapter = TitleRowAdapter<WeatherListData>({ it.entityName to if (it.isTop) conflict else null }) {
            if (it.isTop) UIUtil.showToast(this, conflict)
            else startActivity(Intent(this, WeatherDetailActivity::class.java).putExtra("extra_weather_type", it.entitySubId))
        }
        binding.rvWeatherList.adapter = adapter
        lifecycleScope.launch { viewModel.loadWeatherListData() }
        lifecycleScope.launch { viewModel.weatherList.collect { adapter.items = it } }
    }
}
