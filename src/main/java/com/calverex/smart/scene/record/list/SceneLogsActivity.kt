package com.calverex.smart.scene.record.list

import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.calverex.smart.scene.business.util.MicroServiceUtil
import com.calverex.smart.scene.business.util.TitleRowAdapter
import com.calverex.smart.scene.record.R
import com.calverex.smart.scene.record.databinding.SceneExceptionDetailActivityBinding
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/** The current home's scene runs, newest first: scene, time and outcome; a tap opens the run's steps. */
@AndroidEntryPoint
class SceneLogsActivity : Hilt_SceneLogsActivity() {
    private val viewModel: SceneLogsViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = SceneExceptionDetailActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.toolbar.setTitle(R.string.scene_log_title).addBackAction { finish() }
        val outcomes = mapOf(
            ExecuteStatus.EXECUTE_FAILURE_TYPE.value to getString(R.string.scene_log_failure),
            ExecuteStatus.EXECUTE_SUCCESS_TYPE.value to getString(R.string.scene_log_success),
            ExecuteStatus.EXECUTE_RUNNING_TYPE.value to getString(R.string.scene_log_running)
        )
        val adapter = TitleRowAdapter<LogStatus>({
            it.executeMessage to "${it.date} ${it.weekend} · ${outcomes[it.executeResult]}"
        }) { MicroServiceUtil.logService?.launchLogDetail(this, it.eventId) }
        binding.rvMessage.adapter = adapter
        viewModel.loadLogs()
        lifecycleScope.launch { viewModel.logs.collect { adapter.items = it } }
    }
}
