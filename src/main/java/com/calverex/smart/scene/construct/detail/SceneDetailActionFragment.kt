package com.calverex.smart.scene.construct.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.calverex.smart.scene.construct.databinding.SceneDetailActionFragmentBinding
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.recommend.detail.RecommendActionAdapter
import kotlinx.coroutines.launch

/** The edited scene's actions on its detail screen, and the button that adds one. */
class SceneDetailActionFragment : Fragment() {
    private val viewModel: NormalSceneDetailViewModel by activityViewModels()
    private lateinit var binding: SceneDetailActionFragmentBinding
    private val adapter = RecommendActionAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = SceneDetailActionFragmentBinding.inflate(inflater, container, false)
        binding.rvSceneDetailAction.adapter = adapter
        binding.ivActionAdd.setOnClickListener { (requireActivity() as SceneDetailActivity).addAction() }
        binding.tvEmptyAction.setOnClickListener { (requireActivity() as SceneDetailActivity).addAction() }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewLifecycleOwner.lifecycleScope.launch { viewModel.sceneDetail.collect { show(it) } }
    }

    /** The screens that add an action change the edited scene while this one is hidden. */
    override fun onResume() {
        super.onResume()
        show(viewModel.sceneDetail.value)
    }

    private fun show(scene: NormalScene?) {
        val actions = scene?.actions.orEmpty()
        adapter.submitList(actions.toList())
        binding.tvEmptyAction.visibility = if (actions.isEmpty()) View.VISIBLE else View.GONE
    }
}
