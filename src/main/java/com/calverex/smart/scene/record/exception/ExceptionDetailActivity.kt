/*
 * Shows the log detail entries for one action, whose id arrives as an intent extra. The activity
 * passes the id to the view model to start a load. It then collects the view model's state flow
 * and submits each emitted list to the recycler adapter. The toolbar's left text action finishes
 * the screen.
 */
package com.calverex.smart.scene.record.exception

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.calverex.smart.scene.record.R
import com.calverex.smart.scene.record.databinding.SceneExceptionDetailActivityBinding
import com.calverex.smart.widget.common.toolbar.bean.TextType
import com.calverex.smart.widget.common.toolbar.bean.ToolbarActionType
import com.calverex.smart.widget.common.toolbar.bean.ToolbarBean
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collect

@AndroidEntryPoint
class ExceptionDetailActivity : Hilt_ExceptionDetailActivity() {

    companion object {
        const val EXTRA_ACTION_ID = "extra_action_id"

        /**
         * Stores actionId under EXTRA_ACTION_ID, which onCreate reads back with the same key.
         */
        fun launchExceptionDetailActivity(context: Context, actionId: String) {
            val intent = Intent(context, ExceptionDetailActivity::class.java)
            intent.putExtra(EXTRA_ACTION_ID, actionId)
            context.startActivity(intent)
        }
    }

    private val viewModel: ExceptionDetailViewModel by viewModels()
    private lateinit var binding: SceneExceptionDetailActivityBinding
    private var actionId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SceneExceptionDetailActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // This is null when the extra is absent, and then no load is requested.
        actionId = intent.getStringExtra(EXTRA_ACTION_ID)
        initView()
    }

    private fun initView() {
        binding.toolbar.setTitle(R.string.thing_scene_error_detail)
            .addLeftAction(
                ToolbarBean(
                    ToolbarActionType.Text,
                    R.string.done,
                    TextType.Normal
                ) { finish() })
        val adapter = ExceptionDetailAdapter()
        binding.rvMessage.adapter = adapter
        // This runs on each onCreate, so a recreated activity requests the load again from the
        // retained view model.
        actionId?.let {
            viewModel.loadLogDetail(it)
        }
        // The StateFlow replays its current value, so the adapter first receives the empty initial
        // list and then each loaded list.
        lifecycleScope.launchWhenCreated {
            viewModel.logDetailList.collect { logDetailList ->
                adapter.submitList(logDetailList)
            }
        }
    }
}
