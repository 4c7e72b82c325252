package com.calverex.smart.scene.construct.detail

import android.os.Bundle
import androidx.activity.viewModels
import com.calverex.smart.scene.business.SceneBaseActivity
import com.calverex.smart.scene.construct.databinding.SceneDetailActivityBinding

class SceneDetailActivity : SceneBaseActivity() {
    val viewModel: NormalSceneDetailViewModel by viewModels()

    val binding: SceneDetailActivityBinding by lazy { SceneDetailActivityBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
    }
}
