package com.calverex.smart.scene.home.device

import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.calverex.smart.scene.business.util.TitleRowAdapter
import com.calverex.smart.scene.record.R
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.scene.record.databinding.SceneExceptionDetailActivityBinding
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/**
 * The scenes that use a device (extra "devId") or group ("groupId"): tap-to-run scenes and
 * automations; a tap runs the scene or switches the automation.
 */
@AndroidEntryPoint
class DeviceScenesActivity : Hilt_DeviceScenesActivity() {
    private val viewModel: DeviceScenesVieModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = SceneExceptionDetailActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.toolbar.setTitle(R.string.scene_device_scenes).addBackAction { finish() }
        val adapter = TitleRowAdapter<NormalScene>({
            it.name to getString(if (it.sceneType() == SceneType.SCENE_TYPE_MANUAL) R.string.tap_to_run else R.string.automation)
        }) { scene -> scene.id?.let { viewModel.clickScene(it) } }
        binding.rvMessage.adapter = adapter
        (intent.getStringExtra("devId") ?: intent.getStringExtra("groupId"))?.let { viewModel.loadScenes(it) }
        lifecycleScope.launch { viewModel.scenes.collect { adapter.items = it } }
    }
}
