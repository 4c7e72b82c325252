package com.calverex.smart.scene.construct.detail

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.calverex.smart.scene.construct.databinding.SceneDetailActivityBinding
import com.calverex.smart.scene.model.NormalScene
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

@AndroidEntryPoint
class SceneDetailActivity : Hilt_SceneDetailActivity() {
    val viewModel: NormalSceneDetailViewModel by viewModels()

    val binding: SceneDetailActivityBinding by lazy { SceneDetailActivityBinding.inflate(layoutInflater) }

    /** The scene shown; empty for a new one. */
    val sceneId: String
        get() = intent.getStringExtra("sceneId").orEmpty()

    /** The operation the gateway check runs for (0 save, 1 delete). */
    var operateSchema: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        lifecycleScope.launch { viewModel.deleteResult.filterNotNull().collect(SceneDeleteResultCollector(this@SceneDetailActivity)) }
    }

    /** Hands what became of [scene] ([action], and whether it succeeded) back to the panel that opened this screen. */
    fun sendScenePanelAction(scene: NormalScene, action: String, success: Boolean) {
        setResult(RESULT_OK, Intent().putExtra("sceneId", scene.id).putExtra("action", action).putExtra("success", success))
    }
}
