package com.calverex.smart.scene.construct.detail

import androidx.activity.viewModels
import com.calverex.smart.scene.business.SceneBaseActivity

class SceneDetailActivity : SceneBaseActivity() {
    val viewModel: NormalSceneDetailViewModel by viewModels()
}
