package com.calverex.smart.scene.record.detail

import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.calverex.smart.scene.business.util.TitleRowAdapter
import com.calverex.smart.scene.model.constant.ExecuteResult
import com.calverex.smart.scene.model.log.ExecuteLogDetail
import com.calverex.smart.scene.record.R
import com.calverex.smart.scene.record.databinding.SceneExceptionDetailActivityBinding
import com.calverex.smart.scene.record.exception.ExceptionDetailActivity
import com.calverex.smart.scene.record.list.SceneLogsViewModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/** The steps of one scene run (extra "logId"): what each acted on and how it ended; a failed one opens its error details. */
@AndroidEntryPoint
class SceneLogDetailActivity : Hilt_SceneLogDetailActivity() {
    private val viewModel: SceneLogsViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = SceneExceptionDetailActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.toolbar.setTitle(R.string.scene_log_title).addBackAction { finish() }
        val failed = ExecuteResult.EXECUTE_RESULT_FAILURE.value
        val adapter = TitleRowAdapter<ExecuteLogDetail>({
            it.entityName to if (it.execStatus == failed) getString(R.string.scene_log_failure) else getString(R.string.scene_log_success)
        }) { step ->
            if (step.execStatus == failed) {
                step.actionId?.let { ExceptionDetailActivity.launchExceptionDetailActivity(this, it) }
            }
        }
        binding.rvMessage.adapter = adapter
        intent.getStringExtra("logId")?.let { viewModel.loadLogDetail(it) }
        lifecycleScope.launch { viewModel.logSteps.collect { adapter.items = it } }
    }
}
